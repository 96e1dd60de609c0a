/*
 * Walks WhatsApp's media folders inside the scan that executeScan runs. Every file is added to the
 * CacheInfo of the matching WeChatExtra field, and that WeChatExtra is returned as the scan
 * result. mediaFolder picks the root once per scan, and collect descends each folder depth first.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Sorts WhatsApp's media folders into the categories of the WhatsApp cleaner and delivers one
 * WeChatExtra.
 */
public class WeChatScanTask extends BaseScanner {
    public WeChatScanTask() {
        super(10, "");
    }

    public void start(CleaningView callback) {
        // The lambda builds a new WeChatExtra on every scan, so nothing carries over between runs.
        executeScan(callback, () -> {
            WeChatExtra result = new WeChatExtra();
            File media = mediaFolder();
            collect(new File(media, "WhatsApp Stickers"), result.emojiInfo);
            collect(new File(media, "WhatsApp Audio"), result.audioInfo);
            collect(new File(media, "WhatsApp Video"), result.videoInfo);
            collect(new File(media, "WhatsApp Documents"), result.documentInfo);
            collect(new File(media, ".Statuses"), result.statusInfo);
            collect(new File(media, "WhatsApp Profile Photos"), result.profileInfo);
            collect(new File(media, "WallPaper"), result.wallpaperInfo);
            // The page shows otherInfo as the images row (type 5) and zipInfo as voice notes (11).
            collect(new File(media, "WhatsApp Images"), result.otherInfo);
            collect(new File(media, "WhatsApp Voice Notes"), result.zipInfo);
            return result;
        });
    }

    /** Android/media/com.whatsapp/WhatsApp/Media from Android 11 on, else WhatsApp/Media. */
    private static File mediaFolder() {
        File root = Environment.getExternalStorageDirectory();
        File scoped = new File(root, "Android/media/com.whatsapp/WhatsApp/Media");
        // Build.VERSION_CODES.R is Android 11. There the scoped folder wins only if it exists;
        // otherwise the legacy one is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && scoped.isDirectory()) {
            return scoped;
        }
        File legacy = new File(root, "WhatsApp/Media");
        // If neither folder exists the scoped path is still returned; listFiles then yields null
        // and every category stays empty.
        return legacy.isDirectory() ? legacy : scoped;
    }

    private static void collect(File dir, CacheInfo info) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, so an absent category is
        // skipped without error.
        if (children == null) {
            return;
        }
        for (File file : children) {
            // Subfolders are walked recursively, so files in nested folders count toward the same
            // category.
            if (file.isDirectory()) {
                collect(file, info);
            } else if (!file.getName().equals(".nomedia")) {
                FileScanner.add(info, file);
            }
        }
    }
}
