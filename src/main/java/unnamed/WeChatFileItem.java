/*
 * Non-expandable checkable group row with an icon, built over a CacheInfo with the title, size
 * text, check listener and parent adapter passed to CheckableGroupItem. bind lets the base class
 * fill the row first, then hides the checkbox and title suffix, shows the call-to-action text and
 * sets the icon.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.melvolor.R;

import kotlin.jvm.internal.Intrinsics;

public final class WeChatFileItem extends CheckableGroupItem {
    public final int iconRes;

    public WeChatFileItem(int iconRes, CacheInfo cacheInfo,
                          String title, String size,
                          GroupCheckListener checkListener,
                          ItemAdapter parentAdapter) {
        super(cacheInfo, title, size, checkListener, false, parentAdapter);

        this.iconRes = iconRes;
        setExpandable(false);
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The base binding runs first, so the visibility and icon changes below come after it and
        // take precedence for those views.
        super.bind(viewHolder, position);

        View checkBoxContainer = viewHolder.getContainerView();
        CheckBox itemCheckBox = (AppCompatCheckBox) (checkBoxContainer == null ? null
                : checkBoxContainer.findViewById(R.id.itemCheckBox));
        // A missing container or checkbox just skips this step; the suffix and call-to-action
        // lookups below follow the same pattern.
        if (itemCheckBox != null) {
            itemCheckBox.setVisibility(View.GONE);
        }
        View suffixContainer = viewHolder.getContainerView();
        TextView itemTitleSuffixText = (TextView) (suffixContainer == null ? null
                : suffixContainer.findViewById(R.id.itemTitleSuffix));
        if (itemTitleSuffixText != null) {
            itemTitleSuffixText.setVisibility(View.GONE);
        }
        View ctaContainer = viewHolder.getContainerView();
        TextView itemCtaText = (TextView) (ctaContainer == null ? null : ctaContainer.findViewById(R.id.itemCtaText));
        if (itemCtaText != null) {
            itemCtaText.setVisibility(View.VISIBLE);
        }

        // The icon resource given at construction is applied on every bind.
        View iconContainer = viewHolder.getContainerView();
        ((ImageView) (iconContainer == null ? null : iconContainer.findViewById(R.id.itemIcon))).setImageResource(iconRes);
    }

    @Override
    public int getLayout() {
        // The ids looked up in bind are searched inside the row inflated from this layout.
        return com.clean.booster.junk.cleaner.R.layout.layout_item_wechat;
    }
}
