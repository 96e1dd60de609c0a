/*
 * files is a raw List, so its entries carry no type and readers must cast each one to the kind
 * they expect. setFiles keeps the given list itself, not a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of CleanActivity scene 1: the junk entries to clean. fromScanResult marks entries taken
 * from the stored scan result, which is cleared after the clean.
 */
public class CleanInfo {
    public boolean fromScanResult;
    private List files = new ArrayList();

    public void setFiles(List files) {
        this.files = files;
    }

    public List getFiles() {
        return files;
    }
}
