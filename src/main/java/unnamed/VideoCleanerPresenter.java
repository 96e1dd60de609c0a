/*
 * Builds the video cleaner list. startScan either replays the cached videos or runs a FileScanner,
 * and onItemsLoaded turns the result into one expanded, checkable group whose header shows the
 * summed size. The static cache is written only from a fresh FileCategoryResult, so a List extra
 * leaves it as it was. onCleanSelected hands the checked rows to CleanActivity.
 */
package unnamed;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Video cleaner page: the videos found on storage as thumbnails under one group; the checked ones
 * are deleted by CleanActivity scene 9. The list is kept for 5 minutes, so coming back within
 * that time shows it again without a new scan.
 */
public final class VideoCleanerPresenter extends BaseCleanPresenter<NotifyInfo> {
    /**
     * Static, so it outlives this presenter and is shared by every later visit in the same
     * process; it is null until the first full scan delivers a FileCategoryResult.
     */
    private static ScanCache cache;

    public VideoCleanerPresenter(AppComponent component) {
        super(component);
        setCleanEventName("clk_video_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new VideoCacheSection(getContext());
    }

    @Override
    public void startScan(CleaningView callback) {
        // A reused cache is filtered against the disk rather than updated. Files removed since the
        // scan, for example by a clean, are dropped from this copy while the cache itself still
        // holds them.
        if (cache != null && !cache.isExpired()) {
            List<NotifyInfo> kept = new ArrayList<>();
            for (NotifyInfo item : cache.getItems()) {
                if (new File(item.path).exists()) {
                    kept.add(item);
                }
            }
            // The filtered copy goes out as a plain List, the form onItemsLoaded uses without
            // rebuilding the cache. onFinished follows at once because no scan is running.
            callback.onProgress(9, "", kept);
            callback.onFinished();
            return;
        }
        new FileScanner().scan(callback);
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        // Results can arrive after the page is gone; nothing is built then.
        if (!AppUtils.INSTANCE.isActivityAlive(this)) {
            return;
        }
        List<NotifyInfo> videos;
        if (extra instanceof FileCategoryResult) {
            videos = new ArrayList<>();
            for (FileInfo file : ((FileCategoryResult) extra).videoInfo.files) {
                videos.add(new VideoInfo(file));
            }
            // Only a fresh scan result replaces the cache.
            cache = new ScanCache(videos);
        } else if (extra instanceof List) {
            videos = (List<NotifyInfo>) extra;
        } else {
            // Any other extra adds nothing to the page.
            return;
        }

        // The total sums every video, and a zero-size one adds nothing, so it matches the rows
        // below: videos of 0, 300 and 700 bytes give a 1000-byte header and two rows.
        long total = 0;
        for (NotifyInfo video : videos) {
            total += video.size;
        }
        CheckableGroupItem<CheckableItem> header = new CheckableGroupItem<>(new CheckableItem(),
                ResourceUtilsKt.getAppString(R.string.whatsapp_video), ResourceUtilsKt.formatBytes(total),
                new GroupCheckListener(getGroupManager()), true, null);
        ItemWrapper group = new ItemWrapper(header);
        group.setExpanded(true);
        for (NotifyInfo video : videos) {
            // Zero-byte videos get no row and stay out of the info list, so they can never be
            // checked or sent to a clean.
            if (video.size == 0L) {
                continue;
            }
            FileItem<NotifyInfo> item = new FileItem<>(video, video.name,
                    ResourceUtilsKt.formatBytesShort(video.size), R.layout.layout_item_image, getAdapter());
            item.setShowImage();
            item.bindGroup(header);
            group.add(item);
            getInfoList().add(video);
        }
        getGroupManager().add(group);
        showTotalSize(total);
    }

    @Override
    public void onCleanSelected() {
        // Only the checked rows go to CleanActivity. The cache is not cleared here; the existence
        // check in startScan hides the deleted files on the next visit.
        CleanActivity.Companion.startWithVideos(getContext(), getCheckedItems());
    }
}
