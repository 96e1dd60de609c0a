/*
 * Shows a cache's image files as one expanded, checkable group of rows with thumbnails. The flow
 * matches the plain file section: zero-size files are skipped, the rest become FileItems bound to
 * a CheckableGroupItem whose size text is their total, and getItems returns the checked files.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.clean.booster.junk.cleaner.R

class ImageCacheSection(private val context: Context, private val titleRes: Int, private val cacheInfo: CacheInfo): ItemAdapter() {
    /**
     * Holds the theme's card corner radius, or 0 when the theme lacks it, and passes it to
     * LegalPages.loadImage for every thumbnail.
     */
    @SuppressLint("PrivateResource")
    private val cornerRadius = getDimensionOrDefault(R.attr.cardCornerRadius, context, 0)

    override fun getItems(): List<FileBean> = cacheInfo.files.filter {
        it.isChecked
    }

    override fun getItemSize(item: CheckableItem): Long = (item as FileBean).size

    override fun getItemName(item: CheckableItem): String = (item as FileBean).name

    override fun bindGroups(viewModel: SectionViewModel) {
        if (cacheInfo.files.size < 1) return
        val group = CheckableItem()
        val groupItem = CheckableGroupItem(group, getAppString(titleRes), "", viewModel::onGroupItemCheckedChanged, true)
        val groupList = ItemWrapper(groupItem).apply {
            isExpanded = true
        }
        var totalSize = 0L
        cacheInfo.files.forEach {
            if (it.size == 0L) return@forEach
            // The name text is empty because image rows use layout_item_image and show the picture
            // instead.
            val fileItem = FileItem(it, "", formatBytesShort(it.size), R.layout.layout_item_image, this)
            fileItem.setShowImage()
            totalSize += it.size
            fileItem.bindGroup(groupItem)
            groupList.add(fileItem)
        }
        groupItem.setSizeText(formatBytes(totalSize))
        viewModel.bindAdapter(groupList)
    }

    override fun onItemClick(item: CheckableItem?) {
        super.onItemClick(item)
        FileOpener.openFile(context, item as FileBean)
    }

    override fun loadImage(view: ImageView?, checkableItem: CheckableItem) {
        view?.let {
            val path = (checkableItem as FileBean).path
            // Loads the thumbnail from the file's path; a null view is skipped.
            LegalPages.loadImage(context, path, it, cornerRadius)
        }
    }

}
