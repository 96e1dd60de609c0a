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
     * Returns early once the activity is finishing. Ids 1 and 3 become single rows, and 11, 2 and
     * 23 become groups. Any other id is dropped. Only the app-cache group (2) starts checked and
     * expanded.
     */
    override fun onItemsLoaded(id: Int, title: String, o: Any?) {
        if(!AppUtils.isActivityAlive(this)){
            return
        }
        // Category ids as delivered by the scanner
        when(id){
            1
            -> addSingleItem(getString(R.string.junk_type_memory), o)

            3
            -> addSingleItem(getString(R.string.junk_type_log), o)

            11
            -> addGroupSection(getString(R.string.apk_cleanable), false, id, false, o)

            2
            -> addGroupSection(getString(R.string.junk_type_app_cache), true, id, true, o)

            23
            -> addGroupSection(getString(R.string.temp_file), false, id, false, o)
        }
    }

    override fun onItemsChanged(list: List<ScanInfo>) {

    }

    override fun onResult(o: Any?) {
        // A payload that is not a SdcardMainInfo throws ClassCastException here.
        val info = o as SdcardMainInfo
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

    fun addGroupSection(title: String?, isChecked: Boolean, id: Int, isExpanded: Boolean, o: Any?): Unit {
        val categorys: CheckableItem = ScanInfo(id)
        categorys.isChecked = isChecked

        // The payload must be a list of ScanInfo. An empty list still adds a group, with a total
        // of 0.
        val infoList: List<ScanInfo> = o as List<ScanInfo>

        val groupCheck = CheckableGroupItem(categorys, title, "", groupManager::onGroupItemCheckedChanged, true)

        val ec = ItemWrapper(groupCheck)
        ec.setExpanded(isExpanded)

        var totalSize: Long = 0
        for (info in infoList) {
            val item = FileItem(info, info.title, formatBytes(info.size),
                R.layout.layout_item_common, adapter)

            // The group's size label is the sum of its children, e.g. 300 + 700 bytes shows 1000.
            totalSize += info.size
            item.bindGroup(groupCheck)
            ec.add(item)

            // Every child goes into checkList, whatever the group's checked state.
            this.infoList.add(info)
        }
        groupCheck.setChecked(isChecked)
        groupCheck.setSizeText(formatBytes(totalSize))
        groupManager.add(ec)
    }

    fun addSingleItem(title: String?, o: Any?): Unit {
        val info = o as ScanInfo
        infoList.add(info)

        val singleItem = CheckableGroupItem(info, title, "",
            groupManager::onGroupItemCheckedChanged)
        singleItem.setSizeText(formatBytes(info.size))
        groupManager.add(ItemWrapper(singleItem))
        groupManager.refresh()
    }
}
