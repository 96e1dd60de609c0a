/*
 * Renders one category row of the large-file list on the shared layout_item_wechat layout.
 * BigFileCleanPresenter builds it with an icon resource, itself as presenter and a check listener,
 * and the row never expands. bind lets the base class fill the row first, then hides the check box
 * and title suffix, shows the call-to-action text, sets the icon and colours the title from the
 * presenter's context.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.clean.booster.junk.cleaner.R;

public final class BigFileJunkItem extends CheckableGroupItem<CacheInfo> {
    /**
     * Drawable resource id applied to itemIcon on every bind.
     */
    public final int icon;
    /**
     * Used only to reach a context for resolving the title colour during bind.
     */
    public final BigFileCleanPresenter presenter;

    public BigFileJunkItem(int icon, BigFileCleanPresenter presenter, CacheInfo data, String title, String sizeText, BigFileCheckListener listener, ItemAdapter parentAdapter) {
        super(data, title, sizeText, listener, false, parentAdapter);
        this.icon = icon;
        this.presenter = presenter;
        // Called after super, so the row is non-expandable from construction on.
        setExpandable(false);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_item_wechat;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        // The base bind runs first, so the visibility, icon and colour changes below are applied
        // on top of what it set.
        super.bind(viewHolder, position);

        View containerView = viewHolder.getContainerView();
        AppCompatCheckBox itemCheckBox = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemCheckBox);
        if (itemCheckBox != null) {
            itemCheckBox.setVisibility(View.GONE);
        }

        // Convert it to cta
        containerView = viewHolder.getContainerView();
        TextView itemTitleSuffix = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemTitleSuffix);
        if (itemTitleSuffix != null) {
            itemTitleSuffix.setVisibility(View.GONE);
        }

        containerView = viewHolder.getContainerView();
        TextView itemCtaText = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemCtaText);
        if (itemCtaText != null) {
            itemCtaText.setVisibility(View.VISIBLE);
        }

        containerView = viewHolder.getContainerView();
        ImageView itemIcon = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemIcon);
        itemIcon.setImageResource(icon);

        containerView = viewHolder.getContainerView();
        TextView itemTitle = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemTitle);
        itemTitle.setTextColor(presenter.getContext().getColor(R.color.textColorPrimary));
    }
}
