package unnamed;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;

import java.util.List;

/**
 * Image cleaner page (ImageCleanerActivity): the images found on storage as thumbnails in one
 * group; the checked ones are deleted by CleanActivity scene 19.
 */
public final class WechatCleanPresenter extends BaseCleanPresenter<FileBean> {
    private ImageCacheSection section;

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
    public void onItemsLoaded(int id, String title, Object extra) {
        if (!AppUtils.INSTANCE.isActivityAlive(this) || !(extra instanceof FileCategoryResult)) {
            return;
        }
        CacheInfo images = ((FileCategoryResult) extra).imageInfo;
        section = new ImageCacheSection(getContext(), R.string.wechat_type_image, images);
        section.bindGroups(getGroupManager());
        getInfoList().addAll(images.files);
        setSummary(new SummaryItem(0, ResourceUtilsKt.formatBytesLong(images.size),
                ResourceUtilsKt.getString2(R.string.total_size_in_use)));
    }

    @Override
    public void onCleanSelected() {
        if (section == null) {
            return;
        }
        List<FileBean> items = section.getItems();
        CleanActivity.Companion.startWithType(getContext(), 19, items);
    }
}
