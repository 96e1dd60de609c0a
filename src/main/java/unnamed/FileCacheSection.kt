/*
 * Shows a cache's files as one expanded, checkable group and handles clicks and icons for those
 * files. bindGroups builds a CheckableGroupItem titled with the given string resource. It adds one
 * FileItem, bound to that group, for each file with a non-zero size, sets the group's size text to
 * their total and hands the list to the SectionViewModel. getItems, getItemSize and getItemName
 * all treat items as FileBean.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.clean.booster.junk.cleaner.R

class FileCacheSection(private val context: Context, private val titleRes: Int, private val cacheInfo: CacheInfo): ItemAdapter() {

    init {
        // The corner radius is resolved here but not kept
        getDimensionOrDefault(R.attr.cardCornerRadius, context, 0)
    }

    /**
     * Filters over every file in cacheInfo, including the zero-size files that bindGroups leaves
     * out.
     */
    override fun getItems(): List<FileBean> = cacheInfo.files.filter {
        it.isChecked
    }

    override fun getItemSize(item: CheckableItem): Long = (item as FileBean).size

    override fun getItemName(item: CheckableItem): String = (item as FileBean).name

    override fun bindGroups(viewModel: SectionViewModel) {
        // With no files nothing is bound, so no empty group header appears.
        if (cacheInfo.files.size < 1) return
        val group = CheckableItem()
        val groupItem = CheckableGroupItem(group, getAppString(titleRes), "", viewModel::onGroupItemCheckedChanged, true)
        val groupList = ItemWrapper(groupItem).apply {
            isExpanded = true
        }
        var totalSize = 0L
        cacheInfo.files.forEach {
            // Zero-byte files are left out of both the rows and the total; for example, sizes 0,
            // 2048 and 1024 give two rows and a total of 3072 bytes.
            if (it.size == 0L) return@forEach
            val fileItem = FileItem(it, it.name, formatBytesShort(it.size), R.layout.layout_item_common, this)
            totalSize += it.size
            fileItem.bindGroup(groupItem)
            groupList.add(fileItem)
        }
        groupItem.setSizeText(formatBytes(totalSize))
        viewModel.bindAdapter(groupList)
    }

    override fun onItemClick(item: CheckableItem?) {
        super.onItemClick(item)
        // The item must be a FileBean; a null or other item fails this cast after the base handler
        // has run.
        FileOpener.openFile(context, item as FileBean)
    }

    override fun loadImage(view: ImageView?, checkableItem: CheckableItem) {
        val file = checkableItem as FileBean
        // Picks an icon by the file's type code; any code not listed falls back to ic_file_other.
        when (file.type) {
            3 -> view?.setImageResource(R.drawable.ic_file_audio)
            9 -> view?.setImageResource(R.drawable.ic_file_document)
            4 -> view?.setImageResource(R.drawable.ic_file_video)
            1 -> view?.setImageResource(R.drawable.ic_file_apk)
            5 -> view?.setImageResource(R.drawable.ic_file_image)
            2 -> view?.setImageResource(R.drawable.ic_file_zip)
            11 -> view?.setImageResource(R.drawable.ic_file_audio)
            12 -> view?.setImageResource(R.drawable.ic_file_image)
            13 -> view?.setImageResource(R.drawable.ic_file_image)
            14 -> view?.setImageResource(R.drawable.ic_file_image)
            10 -> view?.setImageResource(R.drawable.ic_file_other)
            else -> {
                view?.setImageResource(R.drawable.ic_file_other)
            }
        }

    }

}
