/*
 * Each CacheInfo gets its category code at creation; these match the codes FileScanner.categoryOf
 * sorts files into, and DeepScanTask passes a subclass.
 */
package unnamed;

/**
 * Result of the file-category scan, one CacheInfo per category.
 */
public class FileCategoryResult {
    public CacheInfo apkInfo = new CacheInfo(1);
    public CacheInfo zipInfo = new CacheInfo(2);
    public CacheInfo audioInfo = new CacheInfo(3);
    public CacheInfo videoInfo = new CacheInfo(4);
    public CacheInfo imageInfo = new CacheInfo(5);
    public CacheInfo documentInfo = new CacheInfo(9);
    public CacheInfo otherInfo = new CacheInfo(10);
}
