package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvolor.CleanActivity;
import com.melvolor.MainActivity;
import com.melvolor.R;

import java.util.ArrayList;
import java.util.List;

public final class CleanFileFragment extends BaseCleanFragment<CacheInfo> {
    public long totalSize;

    public CleanFileFragment(AppComponent component) {
        super(component);
        setEventKey("clk_app_data_file_clr");
    }

    @Override
    public ItemAdapterFactory createAdapter() {
        return new FileAdapterFactory(h());
    }

    @Override
    public void onDataLoaded(int progress, String fileName, Object listObj) {
        Intrinsics.checkNotNullParameter(fileName, "title");
        if (!AppUtils.INSTANCE.isActivityAlive(this)) {
            return;
        }
        if (listObj instanceof FileCategoryResult) {
            getItemList().add(((FileCategoryResult) listObj).apkInfo);
            getItemList().add(((FileCategoryResult) listObj).zipInfo);
            getItemList().add(((FileCategoryResult) listObj).documentInfo);
            getItemList().add(((FileCategoryResult) listObj).audioInfo);
            getItemList().add(((FileCategoryResult) listObj).videoInfo);
            getItemList().add(((FileCategoryResult) listObj).imageInfo);
            getItemList().add(((FileCategoryResult) listObj).otherInfo);

            for (CacheInfo info : new CacheInfo[]{
                    ((FileCategoryResult) listObj).apkInfo,
                    ((FileCategoryResult) listObj).zipInfo,
                    ((FileCategoryResult) listObj).documentInfo,
                    ((FileCategoryResult) listObj).audioInfo,
                    ((FileCategoryResult) listObj).videoInfo,
                    ((FileCategoryResult) listObj).imageInfo,
                    ((FileCategoryResult) listObj).otherInfo}) {
                totalSize += info.size;
                info.selected = true;
                // Category type code selects the title and icon
                switch (info.type) {
                    case 1:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.apk,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_apk, info);
                        break;
                    case 2:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.zip,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_zip, info);
                        break;
                    case 3:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.audio,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_audio, info);
                        break;
                    case 4:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.whatsapp_video,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_video, info);
                        break;
                    case 5:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.wechat_type_image,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_image, info);
                        break;
                    case 9:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.whatsapp_documents,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_document, info);
                        break;
                    case 10:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.other,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_other, info);
                        break;
                    default:
                        break;
                }
            }
        }

        setHeader(new BaseCleanFragment.HeaderInfo(0, ResourceUtilsKt.formatBytesLong(totalSize),
                ResourceUtilsKt.getString2(com.clean.booster.junk.cleaner.R.string.total_size_in_use), null, false,
                24, null));
        View view = getView();
        ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.cleanBottomSheet))).setVisibility(View.GONE);
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
    }

    @Override
    public void onConfirmClean() {
        List<BaseItem> selectItems = new ArrayList<>();
        for (CacheInfo topItem : getItemList()) {
            if (topItem.hasSelected()) {
                for (BaseItem filebean : topItem.files) {
                    filebean.selected = true;
                    Intrinsics.checkNotNullExpressionValue(filebean, "filebean");
                    selectItems.add(filebean);
                }
            }
        }
        CleanActivity.Companion.start(h(), selectItems);
    }

    @Override
    public void onListChanged(List<? extends CacheInfo> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void scanFiles(CleaningView view) {
        Intrinsics.checkNotNullParameter(view, "callback");
        new FileScanner().scan(view);
    }

    @Override
    public boolean onBackPressed() {
        MainActivity.Companion.start(h());
        g();
        R();
        return true;
    }

    public final void addCategoryItem(int categoryTitleRes, int iconRes, CacheInfo cacheInfo) {
        Intrinsics.checkNotNullParameter(cacheInfo, "cacheInfo");
        cacheInfo.selected = false;
        cacheInfo.expanded = false;

        String title = ResourceUtilsKt.getString2(categoryTitleRes);
        String size = ResourceUtilsKt.formatBytes(cacheInfo.size);
        GroupCheckListener groupCheckListener = new GroupCheckListener(getGroupAdapter());
        ItemAdapterFactory adapterFactory = getAdapterFactory();

        WeChatFileItem wechatFileItem = new WeChatFileItem(iconRes, cacheInfo, title, size, groupCheckListener, adapterFactory);
        ExpandableGroupItem groupItem = new ExpandableGroupItem(wechatFileItem);

        getGroupAdapter().addGroup(groupItem);
    }

}
