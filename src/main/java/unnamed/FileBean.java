/*
 * Fields are public and filled directly, as FileScanner.add does.
 */
package unnamed;

/**
 * One file on storage; type is the category code of CacheInfo.
 */
public class FileBean extends CheckableItem {
    public String name;
    public String path;
    public int type;
}
