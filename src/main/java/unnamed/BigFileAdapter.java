/*
 * Maps file-category codes to titles and icons and handles taps on rows the presenter builds.
 * Sizes come straight from each item's size field. A tap on a category that has files opens
 * FileListActivity with a model holding just that category. A tap on the guide entry stores deep
 * scan as on and restarts the big-file page, so the scan runs again with it. Icons for app rows
 * come from the package manager by package name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.BigFileCleanerActivity;
import com.melvolor.FileListActivity;

import java.util.Collections;

/**
 * Item callbacks of the pages whose rows the presenter builds itself. A category row opens its
 * files in FileListActivity; the deep-scan guide row (999) turns deep scan on and scans again.
 */
public class BigFileAdapter extends ItemAdapter {
    private final Context context;

    public BigFileAdapter(Context context) {
        this.context = context;
    }

    /**
     * Codes 7 and 9 share the documents title; 10, 999 and unknown codes fall back to "other".
     */
    static int titleRes(int type) {
        switch (type) {
            case 1: return R.string.apk;
            case 2: return R.string.zip;
            case 3: return R.string.audio;
            case 4: return R.string.whatsapp_video;
            case 5: return R.string.wechat_type_image;
            case 6: return R.string.wechat_type_emoji;
            case 7:
            case 9: return R.string.whatsapp_documents;
            case 11: return R.string.whatsapp_voice_notes;
            case 12: return R.string.whatsapp_status_photo;
            case 13: return R.string.whatsapp_profile_photo;
            case 14: return R.string.whatsapp_wallpaper;
            default: return R.string.other;
        }
    }

    /**
     * Voice notes share the audio icon and all photo kinds share the image icon; 999 has its own
     * icon.
     */
    static int iconRes(int type) {
        switch (type) {
            case 1: return R.drawable.ic_file_apk;
            case 2: return R.drawable.ic_file_zip;
            case 3:
            case 11: return R.drawable.ic_file_audio;
            case 4: return R.drawable.ic_file_video;
            case 5:
            case 6:
            case 12:
            case 13:
            case 14: return R.drawable.ic_file_image;
            case 7:
            case 9: return R.drawable.ic_file_document;
            case 999: return R.drawable.ic_deep_scan;
            default: return R.drawable.ic_file_other;
        }
    }

    @Override
    public long getItemSize(CheckableItem item) {
        return item.size;
    }

    /**
     * Names the child rows built with this adapter: junk entries and the WhatsApp emoji category.
     */
    @Override
    public String getItemName(CheckableItem item) {
        if (item instanceof ScanInfo) {
            return ((ScanInfo) item).title;
        }
        if (item instanceof CacheInfo) {
            return ResourceUtilsKt.getAppString(titleRes(((CacheInfo) item).type));
        }
        // Any other item type gets an empty name.
        return "";
    }

    @Override
    public void bindGroups(SectionViewModel viewModel) {
    }

    @Override
    public void onItemClick(CheckableItem item) {
        if (!(item instanceof CacheInfo)) {
            return;
        }
        CacheInfo info = (CacheInfo) item;
        if (info.type == 999) {
            // The preference is stored even when the context is not an Activity, but then no new
            // page starts.
            CheckUtils.setDeepScanEnabled(context, true);
            if (context instanceof Activity) {
                // The new page starts before this one finishes, so only one big-file page stays on
                // the stack.
                BigFileCleanerActivity.Companion.launch((Activity) context);
                ((Activity) context).finish();
            }
        } else if (!info.files.isEmpty()) {
            FileListActivity.Companion.launch(context,
                    new FileListModel(info.type, titleRes(info.type), Collections.singletonList(info)));
        }
    }

    @Override
    public void loadImage(ImageView view, CheckableItem item) {
        if (item instanceof CacheInfo) {
            view.setImageResource(iconRes(((CacheInfo) item).type));
        } else if (item instanceof AppInfo) {
            try {
                // An app that is not installed throws NameNotFoundException and gets the APK icon
                // instead.
                view.setImageDrawable(context.getPackageManager().getApplicationIcon(((AppInfo) item).packageName));
            } catch (Exception e) {
                view.setImageResource(R.drawable.ic_file_apk);
            }
        }
    }
}
