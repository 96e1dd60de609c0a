/*
 * Top-level helpers that read strings, colors and dimensions from the app's resources through
 * BaseApp.get(), read theme values and format byte sizes through AppUtils, convert dp to pixels
 * and format floats.
 */
@file:JvmName("ResourceUtilsKt")

package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

fun getAppColor(colorRes: Int): Int = BaseApp.get().resources.getColor(colorRes)

fun getAppDimensionPixelSize(dimenRes: Int): Int = BaseApp.get().resources.getDimensionPixelSize(dimenRes)

fun getAppString(stringRes: Int): String = BaseApp.get().resources.getString(stringRes)

fun getStringFormatted(stringRes: Int, vararg formatArgs: Any): String = BaseApp.get().resources.getString(stringRes, *formatArgs)

fun getColorDrawable(colorRes: Int): Drawable = ColorDrawable(getAppColor(colorRes))

fun getColorOrDefault(attr: Int, context: Context, defaultColorRes: Int = android.R.color.transparent): Int = AppUtils.getThemeColor(context, attr, defaultColorRes)

fun getDimensionOrDefault(attr: Int, context: Context, defaultDimen: Int): Int = AppUtils.getThemeDimension(context, attr, defaultDimen)

fun getHtmlString(stringRes: Int): CharSequence = Html.fromHtml(getAppString(stringRes))

fun formatBytes(size: Long): String = AppUtils.formatSize(size)

fun formatBytesShort(size: Long): String = AppUtils.formatSizeCompact(size)

fun formatBytesLong(size: Long): String = AppUtils.formatGigabytes(size)

/**
 * Cached display density; 0 means it has not been read yet, and dpToPx fills it on first use.
 */
var density: Float = 0f

fun dpToPx(dp: Int): Int {
    if (density < 0.01) {
        val wm = BaseApp.get().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        density = outMetrics.density
    }
    // The result is truncated: with density 2.75, 10 dp gives 27.5, returned as 27.
    return (dp * density).toInt()
}

fun formatFloat(n: Float, decimal: Int): String {
    // Only decimal 1 is handled specially; any other value prints six decimals.
    return if (decimal == 1) {
        var n = n
        if (n < 0.1f) { // 不足0.1只显示0.1
            n = 0.1f
        }
        // Prints no decimals when the first decimal digit is 0: 3.04 gives 30 both ways and prints
        // "3", while 3.4 gives 30 against 34 and prints "3.4". Negative inputs were already raised
        // to 0.1.
        if ((n.toInt() * 10) == ((n * 10).toInt())) "%.0f".format(n) else "%.1f".format(n)
    } else {
        "%f".format(n)
    }
}

fun View.setClickAction(onClick: ((View) -> Unit)?) {
    // A null action clears the listener instead of installing one that does nothing.
    when (onClick) {
        null -> setOnClickListener(null)
        else -> setOnClickListener { onClick(it) }
    }
}
