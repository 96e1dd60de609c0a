/*
 * Holds one public CacheInfo per category, each created with its own type number. WeChatScanTask
 * fills them in place, and the type, not the field name, decides which row the page builds.
 */
package unnamed;

/**
 * WhatsApp media scan result, one CacheInfo per media folder.
 */
public class WeChatExtra {
    public CacheInfo emojiInfo = new CacheInfo(6);
    public CacheInfo audioInfo = new CacheInfo(3);
    public CacheInfo otherInfo = new CacheInfo(5);
    public CacheInfo videoInfo = new CacheInfo(4);
    public CacheInfo documentInfo = new CacheInfo(7);
    public CacheInfo zipInfo = new CacheInfo(11);
    public CacheInfo statusInfo = new CacheInfo(12);
    public CacheInfo profileInfo = new CacheInfo(13);
    public CacheInfo wallpaperInfo = new CacheInfo(14);
}
