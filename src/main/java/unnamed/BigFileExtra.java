/*
 * guideInfo starts with no files; tapping its row turns deep scan on.
 */
package unnamed;

/**
 * Big-file scan result: the categories plus the deep-scan guide entry (type 999).
 */
public class BigFileExtra extends FileCategoryResult {
    public CacheInfo guideInfo = new CacheInfo(999);
}
