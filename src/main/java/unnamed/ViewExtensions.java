package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Java name of the click helper View.setClickAction (ResourceUtilsKt). */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    public static void setOnClick(View view, Function1<? super View, Unit> onClick) {
        ResourceUtilsKt.setClickAction(view, onClick);
    }
}
