package unnamed;

import com.clean.booster.junk.cleaner.R;

/**
 * Header of a list page: title, summary and the animation played beside them (0 = the default
 * completion animation).
 */
public final class SummaryItem {
    private final int animRes;
    private final String title;
    private final String summary;

    public SummaryItem(int animRes, String title, String summary) {
        this.animRes = animRes;
        this.title = title;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getAnimRes() {
        return animRes == 0 ? R.raw.anim_complete_v2 : animRes;
    }
}
