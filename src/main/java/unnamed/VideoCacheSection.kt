/*
 * Adapter for VideoInfo items: it reports each video's size and name, and it opens the file
 * through FileOpener on click. It also loads a thumbnail from the video's path with the theme's
 * card corner radius, which defaults to 0.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.clean.booster.junk.cleaner.R

class VideoCacheSection(private val context: Context):ItemAdapter() {

    private val cornerRadius = getDimensionOrDefault(R.attr.cardCornerRadius, context, 0)
    override fun bindGroups(viewModel: SectionViewModel) {
    }

    override fun getItemSize(item: CheckableItem): Long = (item as VideoInfo).size

    override fun getItemName(item: CheckableItem): String  = (item as VideoInfo).name

    override fun onItemClick(item: CheckableItem?) {
        super.onItemClick(item)
        // The clicked item must be a VideoInfo; any other item fails this cast.
        FileOpener.openFile(context, item as VideoInfo)
    }

    override fun loadImage(view: ImageView?, checkableItem: CheckableItem) {
        view?.let {
            val path = (checkableItem as VideoInfo).path
            LegalPages.loadVideoThumbnail(context, path, it, cornerRadius)
        }

    }

}
