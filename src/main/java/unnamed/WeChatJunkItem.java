/*
 * Renders one file-category row for WeChatCleanPresenter on layout_item_wechat, without expanding.
 * After the base bind it hides the check box and title suffix, shows the call-to-action text and
 * sets the icon. Unlike BigFileJunkItem, it holds no presenter and leaves the title colour as the
 * layout or the base bind sets it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.clean.booster.junk.cleaner.R;

public final class WeChatJunkItem extends CheckableGroupItem<CacheInfo> {

    /**
     * Drawable resource id set on itemIcon at every bind; it comes from the iconRes passed to
     * addGroupItem.
     */
    public final int icon;

    public WeChatJunkItem(int icon, CacheInfo data, String title, String size, WeChatCheckListener checkListener, ItemAdapter parentAdapter) {
        super(data, title, size, checkListener, false, parentAdapter);
        this.icon = icon;
        // Runs after the base constructor, so every row of this type is non-expandable.
        setExpandable(false);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_item_wechat;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        // The base bind fills the row first, and the changes below override it on the same holder.
        super.bind(viewHolder, position);

        View containerView = viewHolder.getContainerView();
        AppCompatCheckBox itemCheckBox = (AppCompatCheckBox) (containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemCheckBox));
        if (itemCheckBox != null) {
            itemCheckBox.setVisibility(View.GONE);
        }

        // Convert it to cta
        containerView = viewHolder.getContainerView();
        TextView itemTitleSuffix = (TextView) (containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemTitleSuffix));
        if (itemTitleSuffix != null) {
            itemTitleSuffix.setVisibility(View.GONE);
        }

        containerView = viewHolder.getContainerView();
        TextView itemCtaText = (TextView) (containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemCtaText));
        if (itemCtaText != null) {
            itemCtaText.setVisibility(View.VISIBLE);
        }

        containerView = viewHolder.getContainerView();
        ImageView itemIcon = (ImageView) (containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemIcon));
        itemIcon.setImageResource(icon);
    }
}
