/*
 * Presents junk-scan results as checkable rows and groups, then hands them to the clean screen.
 * startScan registers the callback with JunkCleaner. Each category then arrives through
 * onItemsLoaded, which builds rows in groupManager and appends their ScanInfo objects to infoList.
 * onCleanSelected passes that shared list to CleanActivity, and onResult sets the summary from the
 * scan's total size.
 */
package unnamed

import com.clean.booster.junk.cleaner.R
import com.melvolor.CleanActivity

class JunkCleanPage(component: AppComponent) : BaseCleanPresenter<ScanInfo>(component)  {
    init {
        setCleanEventName("clk_jkcln_clr")
    }


    override fun createAdapter(): ItemAdapter {
        return BigFileAdapter(activity)
    }

    /**
     * Returns early once the activity is finishing. Types 1 and 3 become single rows, and 11, 2 and
     * 23 become groups. Any other type is dropped. Only the app-cache group (2) starts checked and
     * expanded.
     */
    override fun onItemsLoaded(type: Int, title: String, extra: Any?) {
        if(!AppUtils.isActivityAlive(this)){
            return
        }
        // Category types as delivered by the scanner
        when(type){
            1
            -> addSingleItem(getString(R.string.junk_type_memory), extra)

            3
            -> addSingleItem(getString(R.string.junk_type_log), extra)

            11
            -> addGroupSection(getString(R.string.apk_cleanable), false, type, false, extra)

            2
            -> addGroupSection(getString(R.string.junk_type_app_cache), true, type, true, extra)

            23
            -> addGroupSection(getString(R.string.temp_file), false, type, false, extra)
        }
    }

    override fun onItemsChanged(list: List<ScanInfo>) {

    }

    /**
     * The result must be an SdcardMainInfo, or the cast throws. Only its size is shown, formatted
     * by formatBytesLong.
     */
    override fun onResult(result: Any?) {
        val info = result as SdcardMainInfo
        setSummary(
            SummaryItem(
                0,
                formatBytesLong(info.size),
                ""
            ))
    }

    override fun onCleanSelected() {
        CleanActivity.Companion.startWithInfo(activity, CleanInfo().apply { setFiles(infoList) })
    }

    override fun startScan(callback: CleaningView) {
         JunkCleaner.addCallback(callback, true)
    }

    /**
     * Builds one expandable section. A ScanInfo holding the category id serves as the group's
     * data, and extra must be a List<ScanInfo> of children.
     */
    fun addGroupSection(title: String?, isChecked: Boolean, id: Int, isExpanded: Boolean, extra: Any?): Unit {
        val category: CheckableItem = ScanInfo(id)
        category.isChecked = isChecked

        val children: List<ScanInfo> = extra as List<ScanInfo>

        val groupCheck = CheckableGroupItem(category, title, "", groupManager::onGroupItemCheckedChanged, true)

        val group = ItemWrapper(groupCheck)
        group.setExpanded(isExpanded)

        // Example: children of 1 MB and 3 MB give a totalSize of 4 MB, which is shown on the group
        // header.
        var totalSize: Long = 0
        for (info in children) {
            val item = FileItem(info, info.title, formatBytes(info.size),
                R.layout.layout_item_common, adapter)

            totalSize += info.size
            item.bindGroup(groupCheck)
            group.add(item)

            // Every child goes into infoList, whatever the group's checked state.
            this.infoList.add(info)
        }
        // The checked state is applied after the loop, once every child has been bound to
        // groupCheck.
        groupCheck.setChecked(isChecked)
        groupCheck.setSizeText(formatBytes(totalSize))
        groupManager.add(group)
    }

    /**
     * extra must be a single ScanInfo. Unlike addGroupSection, this method refreshes groupManager
     * after adding the row.
     */
    fun addSingleItem(title: String?, extra: Any?): Unit {
        val info = extra as ScanInfo
        infoList.add(info)

        val singleItem = CheckableGroupItem(info, title, "",
            groupManager::onGroupItemCheckedChanged)
        singleItem.setSizeText(formatBytes(info.size))
        groupManager.add(ItemWrapper(singleItem))
        groupManager.refresh()
    }
}
