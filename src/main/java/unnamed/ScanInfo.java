package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One junk entry of the junk scan (id = category: 1 memory, 3 log, 2 app cache, 11 apk, 23 temp).
 * paths are the files to delete.
 */
public class ScanInfo extends CheckableItem {
    public final int id;
    public String title;
    public List<String> paths = new ArrayList<>();

    public ScanInfo(int id) {
        this.id = id;
    }
}
