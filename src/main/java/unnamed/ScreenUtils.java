package unnamed;

public class ScreenUtils {

    /** Dp to pixels, truncated; see ResourceUtilsKt.dpToPx. */
    public static int dp2px(float dp) {
        return ResourceUtilsKt.dpToPx((int) dp);
    }
}
