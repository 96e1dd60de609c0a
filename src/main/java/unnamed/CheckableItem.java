/*
 * The fields are public; adapters and groups read and write them directly.
 */
package unnamed;

/**
 * Data behind one list row: the check flag, whether the row's group is open, and its size in bytes.
 */
public class CheckableItem extends BaseItem {
    public boolean expanded;
    public long size;
}
