/*
 * Walks shared storage recursively and files everything at least minSize bytes long into a
 * FileCategoryResult by extension. categorize drives the walk and sorts each category afterwards.
 * walk recurses under the depth and hidden-folder rules, and add records each file and grows its
 * category's total. Subclasses such as DeepScanTask reuse the walk with their own type, size
 * floor, depth and result object.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

/**
 * Sorts the files on shared storage into categories (1 apk, 2 archives, 3 audio, 4 video, 5 image,
 * 9 document, 10 other) and delivers them as one FileCategoryResult, biggest files first.
 */
public class FileScanner extends BaseScanner {
    private final long minSize;

    public FileScanner() {
        // Type 25 with no size floor, so every file is counted.
        this(25, 0);
    }

    protected FileScanner(int type, long minSize) {
        super(type, "");
        this.minSize = minSize;
    }

    public void scan(CleaningView callback) {
        // Depth is unlimited but deep is off, so hidden folders and Android/data and Android/obb
        // are still skipped.
        executeScan(callback, () -> categorize(new FileCategoryResult(), Integer.MAX_VALUE, false));
    }

    /**
     * Walks the storage root up to maxDepth folder levels. Without deep, hidden folders and the
     * private app folders Android/data and Android/obb are left out.
     */
    protected final FileCategoryResult categorize(FileCategoryResult result, int maxDepth, boolean deep) {
        File root = Environment.getExternalStorageDirectory();
        walk(root, root, 0, maxDepth, deep, result);
        for (CacheInfo info : new CacheInfo[]{result.apkInfo, result.zipInfo, result.audioInfo, result.videoInfo,
                result.imageInfo, result.documentInfo, result.otherInfo}) {
            // Biggest first; Long.compare avoids the overflow that subtracting sizes could give.
            Collections.sort(info.files, (a, b) -> Long.compare(b.size, a.size));
        }
        return result;
    }

    private void walk(File root, File dir, int depth, int maxDepth, boolean deep, FileCategoryResult result) {
        File[] children = dir.listFiles();
        // listFiles gives null for a folder that cannot be read; that folder is skipped rather
        // than failing the scan.
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                // Example with maxDepth 4: the root is depth 0, folders at depths 1 to 3 are
                // entered, and one at depth 4 is not.
                if (depth + 1 >= maxDepth) {
                    continue;
                }
                // Only folders are filtered by the leading dot; a hidden file in a scanned folder
                // is still counted.
                if (!deep && (file.getName().startsWith(".") || isPrivateAppFolder(root, file))) {
                    continue;
                }
                walk(root, file, depth + 1, maxDepth, deep, result);
            } else if (file.length() >= minSize) {
                add(categoryOf(result, file.getName()), file);
            }
        }
    }

    private static boolean isPrivateAppFolder(File root, File dir) {
        File android = new File(root, "Android");
        // Only the top-level Android/data and Android/obb under the scan root match, and equals
        // compares paths.
        return dir.equals(new File(android, "data")) || dir.equals(new File(android, "obb"));
    }

    static void add(CacheInfo info, File file) {
        FileInfo item = new FileInfo();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        item.size = file.length();
        item.type = info.type;
        info.files.add(item);
        // The category total grows with every file recorded here, so it tracks the sum of its
        // list.
        info.size += item.size;
    }

    private static CacheInfo categoryOf(FileCategoryResult result, String name) {
        int dot = name.lastIndexOf('.');
        // Only the last extension counts: backup.tar.gz goes to archives as gz, and a name without
        // a dot goes to other. Locale.ROOT keeps lowercasing the same in every locale.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "apk":
            case "xapk":
                return result.apkInfo;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return result.zipInfo;
            case "mp3":
            case "wav":
            case "aac":
            case "m4a":
            case "ogg":
            case "opus":
            case "flac":
            case "amr":
            case "wma":
                return result.audioInfo;
            case "mp4":
            case "mkv":
            case "avi":
            case "3gp":
            case "mov":
            case "webm":
            case "flv":
            case "wmv":
            case "m4v":
                return result.videoInfo;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "webp":
            case "bmp":
            case "heic":
                return result.imageInfo;
            case "pdf":
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "txt":
            case "rtf":
            case "odt":
            case "csv":
            case "epub":
                return result.documentInfo;
            default:
                return result.otherInfo;
        }
    }
}
