/*
 * Holds two unrelated helpers. Legal pages open in WebViewActivity with a URL and title from app
 * strings. List thumbnails are decoded on a two-thread pool. Both image loaders go through load,
 * which tags the view with the path and clears it, then decodes in the background and rounds the
 * corners. The result is set on the main thread only if the tag still matches.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.clean.booster.junk.cleaner.R
import com.dorvavik.webview.WebViewActivity
import java.io.File
import java.util.concurrent.Executors

/**
 * Opens the legal pages (user agreement, privacy policy) in WebViewActivity; also loads the
 * thumbnails of the image and video lists.
 */
object LegalPages {
    private val executor = Executors.newFixedThreadPool(2)

    @JvmStatic
    fun openEula(activity: Activity) {
        WebViewActivity.start(activity, getAppString(R.string.url_user_agreement), getAppString(R.string.user_agreement))
    }

    @JvmStatic
    fun openPrivacyPolicy(activity: Activity) {
        WebViewActivity.start(activity, getAppString(R.string.url_privacy_policy), getAppString(R.string.privacy_policy))
    }

    /** Decodes the image file off the main thread, scaled down to the view, with rounded corners. */
    fun loadImage(context: Context, path: String, view: ImageView, cornerRadius: Int) {
        val target = targetSize(view)
        load(context, path, view, cornerRadius) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            // Doubles the sample while half the current size still covers the target on both
            // sides. Example: for 4000x3000 and target 500, sample goes to 2, then 4. At 8 the
            // height would be 375, so 4 is used and the bitmap is decoded at 1000x750.
            while (bounds.outWidth / (sample * 2) >= target && bounds.outHeight / (sample * 2) >= target) {
                sample *= 2
            }
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    }

    /** A frame of the video as thumbnail, made off the main thread, with rounded corners. */
    fun loadVideoThumbnail(context: Context, path: String, view: ImageView, cornerRadius: Int) {
        val target = targetSize(view)
        load(context, path, view, cornerRadius) {
            // The newer call sizes the frame to the target; the older one returns the fixed
            // MINI_KIND size and ignores target.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ThumbnailUtils.createVideoThumbnail(File(path), Size(target, target), null)
            } else {
                @Suppress("DEPRECATION")
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
            }
        }
    }

    /**
     * Width and height are 0 before layout, so an unmeasured view falls back to 256 pixels.
     */
    private fun targetSize(view: ImageView): Int = maxOf(view.width, view.height).takeIf { it > 0 } ?: 256

    /**
     * The view is tagged with the path; the result is shown only if the tag is unchanged by then,
     * so a recycled row never shows the picture of an earlier item.
     */
    private fun load(context: Context, path: String, view: ImageView, radius: Int, decode: () -> Bitmap?) {
        view.tag = path
        // Clearing first means a recycled view shows nothing, rather than its old picture, until
        // the new one is ready.
        view.setImageDrawable(null)
        val resources = context.applicationContext.resources
        executor.execute {
            // A decode that throws or returns null leaves the view empty.
            val bitmap = (try {
                decode()
            } catch (e: Exception) {
                null
            }) ?: return@execute
            val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            drawable.cornerRadius = radius.toFloat()
            // A zero delay just moves the update onto the main thread, where views must be
            // touched.
            MainThread.postDelayed({
                if (view.tag == path) view.setImageDrawable(drawable)
            }, 0)
        }
    }
}
