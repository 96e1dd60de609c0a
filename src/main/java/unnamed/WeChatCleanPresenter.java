/*
 * Builds a cleaning screen from a WeChatExtra scan result. onItemsLoaded walks nine file
 * categories in a fixed order. Each non-emoji category becomes its own row through addGroupItem,
 * while emoji entries become children of one expandable group that is inserted at the top at the
 * end. Every category's size is added to totalSize for the summary. onCleanSelected later gathers
 * the files of the selected entries in getInfoList for the clean activity.
 */
package unnamed;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;

import java.util.ArrayList;
import java.util.List;

public final class WeChatCleanPresenter extends BaseCleanPresenter<CacheInfo> {
    /**
     * Running byte total shown in the summary; onItemsLoaded adds to it without resetting it.
     */
    public long totalSize;

    public WeChatCleanPresenter(AppComponent component) {
        super(component);
        // Registers "clk_wccln_clr" with the base presenter as the event name for the clean
        // action.
        setCleanEventName("clk_wccln_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new BigFileAdapter(getContext());
    }

    @Override
    public void onItemsLoaded(int type, String scanTitle, Object extra) {
        // Returns when the activity is gone, which skips both the rows and the summary.
        if (!AppUtils.INSTANCE.isActivityAlive(this)) {
            return;
        }

        if (extra instanceof WeChatExtra) {
            // The emoji group is backed by a fresh CheckableItem rather than a CacheInfo. Its size
            // text starts empty and is filled in after the loop.
            CheckableItem emojiGroupInfo = new CheckableItem();
            String title = ResourceUtilsKt.getAppString(R.string.item_suffix_clean_safely);
            long emojiTotalSize = 0;
            GroupManager groupManager = getGroupManager();
            CheckableGroupItem emojiGroup = new CheckableGroupItem(emojiGroupInfo, title, "", new WeChatEmojiCheckListener(groupManager), true, null);
            // Emoji items are collected under one expandable group
            ItemWrapper emojiWrapper = new ItemWrapper(emojiGroup);
            // Expanded state is set on both the wrapper and the group item so the two agree.
            emojiWrapper.setExpanded(true);
            emojiGroup.setExpanded(true);

            // emojiInfo goes into getInfoList here; addGroupItem adds each row's entry.
            getInfoList().add(((WeChatExtra) extra).emojiInfo);
            // The array order sets the order of the rows that addGroupItem appends.
            for (CacheInfo listItem : new CacheInfo[]{
                    ((WeChatExtra) extra).emojiInfo,
                    ((WeChatExtra) extra).audioInfo,
                    ((WeChatExtra) extra).otherInfo,
                    ((WeChatExtra) extra).videoInfo,
                    ((WeChatExtra) extra).documentInfo,
                    ((WeChatExtra) extra).zipInfo,
                    ((WeChatExtra) extra).statusInfo,
                    ((WeChatExtra) extra).profileInfo,
                    ((WeChatExtra) extra).wallpaperInfo}) {

                // Every category counts toward totalSize, emoji included; for example, emoji 200,
                // audio 300 and video 500 bytes give 1000.
                totalSize += listItem.size;
                listItem.selected = true;

                // A category whose type matches no case is still counted in totalSize but gets no
                // row. Unless it is emojiInfo, it also never enters getInfoList, so
                // onCleanSelected never reaches its files.
                switch (listItem.type) {
                    case 3: // Audio
                        addGroupItem(listItem, R.string.audio, R.drawable.ic_file_audio);
                        break;
                    case 4: // Video
                        addGroupItem(listItem, R.string.whatsapp_video, R.drawable.ic_file_video);
                        break;
                    case 5: // Image
                        addGroupItem(listItem, R.string.wechat_type_image, R.drawable.ic_file_image);
                        break;
                    case 7: // Document
                        addGroupItem(listItem, R.string.whatsapp_documents, R.drawable.ic_file_document);
                        break;
                    case 6: // Emoji
                        String itemTitle = ResourceUtilsKt.getAppString(R.string.wechat_type_emoji);
                        String itemSize = ResourceUtilsKt.formatBytes((listItem.size));
                        ItemAdapter itemAdapter = getAdapter();
                        FileItem emojiItem = new FileItem(listItem, itemTitle, itemSize, R.layout.layout_item_wechat, itemAdapter);
                        // Only emoji sizes feed the group's own size text. With emoji at 200
                        // bytes, the group shows formatBytes(200), while totalSize still covers
                        // every category.
                        emojiTotalSize += listItem.size;
                        // The child is bound to the group and added to the group's wrapper rather
                        // than to the group manager, so it only shows inside the emoji group.
                        emojiItem.bindGroup(emojiGroup);
                        emojiWrapper.add(emojiItem);
                        break;
                    case 11: // Voice
                        addGroupItem(listItem, R.string.whatsapp_voice_notes, R.drawable.ic_file_audio);
                        break;
                    case 12:
                        addGroupItem(listItem, R.string.whatsapp_status_photo, R.drawable.ic_file_image);
                        break;
                    case 13:
                        addGroupItem(listItem, R.string.whatsapp_profile_photo, R.drawable.ic_file_image);
                        break;
                    case 14:
                        addGroupItem(listItem, R.string.whatsapp_wallpaper, R.drawable.ic_file_image);
                }
            }

            emojiGroup.setSizeText(ResourceUtilsKt.formatBytes(emojiTotalSize));
            // Inserting at index 0 puts the emoji group above the rows that addGroupItem already
            // appended during the loop.
            getGroupManager().insert(emojiWrapper, 0);
        }

        String totalSizeStr = ResourceUtilsKt.formatBytesLong(totalSize);
        String totalSizeStrInUse = ResourceUtilsKt.getAppString(R.string.total_size_in_use);

        // The summary is set even when extra was not a WeChatExtra, using whatever totalSize
        // already holds.
        setSummary(new SummaryItem(0, totalSizeStr, totalSizeStrInUse));
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
    }

    @Override
    public void onItemsChanged(List<? extends CacheInfo> list) {

    }

    @Override
    public void onCleanSelected() {
        List<FileBean> beans = new ArrayList<>();

        for (CacheInfo info : getInfoList()) {
            if (info.isSelected()) {
                for (FileInfo fileInfo : info.files) {
                    fileInfo.selected = true;
                    beans.add(fileInfo);
                }
            }
        }

        CleanActivity.Companion.startWeChatClean(getContext(), beans);
    }

    @Override
    public void startScan(CleaningView callback) {
        // The callback goes straight to a new WeChatScanTask, with no toast or analytics on this
        // screen.
        new WeChatScanTask().start(callback);
    }

    /**
     * Resets info to unselected and collapsed, then adds a non-expandable row whose listener is
     * bound to the current group manager.
     */
    public final void addGroupItem(CacheInfo info, int titleRes, int iconRes) {
        info.selected = false;
        info.expanded = false;

        String title = ResourceUtilsKt.getAppString(titleRes);
        String size = ResourceUtilsKt.formatBytes(info.size);
        WeChatJunkItem row = new WeChatJunkItem(iconRes, info, title, size, new WeChatCheckListener(getGroupManager()), getAdapter());
        ItemWrapper wrapper = new ItemWrapper(row);
        getGroupManager().add(wrapper);
        // Without this add, the row would show but onCleanSelected would never collect its files.
        getInfoList().add(info);
    }
}
