/*
 * Image cleaner presenter. Every startScan runs a new FileScanner, with no cache. onItemsLoaded
 * takes only the imageInfo of a FileCategoryResult: ImageCacheSection builds the groups, all image
 * files go into the info list, and the header shows the category size. onCleanSelected sends the
 * checked files to CleanActivity as scene 19.
 */
package unnamed;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;

/**
 * Image cleaner page (ImageCleanerActivity): the images found on storage as thumbnails in one
 * group; the checked ones are deleted by CleanActivity scene 19.
 */
public final class WechatCleanPresenter extends BaseCleanPresenter<FileBean> {
    public WechatCleanPresenter(AppComponent component) {
        super(component);
        setCleanEventName("clk_image_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new BigFileAdapter(getContext());
    }

    @Override
    public void startScan(CleaningView callback) {
        new FileScanner().scan(callback);
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        // A page already gone, or any extra other than a FileCategoryResult, is ignored.
        if (!AppUtils.INSTANCE.isActivityAlive(this) || !(extra instanceof FileCategoryResult)) {
            return;
        }
        CacheInfo images = ((FileCategoryResult) extra).imageInfo;
        new ImageCacheSection(getContext(), R.string.wechat_type_image, images).bindGroups(getGroupManager());
        getInfoList().addAll(images.files);
        // The header uses the category's own size rather than a sum over the rows.
        showTotalSize(images.size);
    }

    @Override
    public void onCleanSelected() {
        CleanActivity.Companion.startWithType(getContext(), 19, getCheckedItems());
    }
}
