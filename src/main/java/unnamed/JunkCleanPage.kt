package unnamed

import com.clean.booster.junk.cleaner.R
import com.melvolor.CleanActivity

class JunkCleanPage(component: AppComponent) : BaseScanPage<ScanInfo>(component)  {
    init {
        setClickEventName("clk_jkcln_clr")
    }


    override fun createPresenter(): ScanPresenter {
        return JunkScanPresenter(activity)
    }

    /**
     * Returns early once the activity is finishing. Ids 1 and 3 become single rows, and 11, 2 and
     * 23 become groups. Any other id is dropped. Only the app-cache group (2) starts checked and
     * expanded.
     */
    override fun showCategory(id: Int, title: String, o: Any?) {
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

    override fun onDataChanged(list: List<ScanInfo>) {

    }

    override fun bindSdcardInfo(o: Any?) {
        // A payload that is not a SdcardMainInfo throws ClassCastException here.
        val info = o as SdcardMainInfo
        showHeader(
            BaseScanPage.HeaderInfo(
                0,
                formatBytesLong(info.size),
                ""
            ))
    }

    override fun openCleanActivity() {
        CleanActivity.start(activity, checkList)
    }

    override fun registerCallback(callback: CleaningView) {
         JunkCleaner.addCallback(callback, true)
    }

    fun addGroupSection(title: String?, isChecked: Boolean, id: Int, isExpanded: Boolean, o: Any?): Unit {
        val categorys: CheckableInfo = ScanInfo(id)
        categorys.checked = isChecked

        // The payload must be a list of ScanInfo. An empty list still adds a group, with a total
        // of 0.
        val infoList: List<ScanInfo> = o as List<ScanInfo>

        val groupCheck = CheckableGroupItem(categorys, title, "", listAdapter::onGroupItemCheckedChanged, true)

        val ec = ExpandableGroup(groupCheck)
        ec.setExpanded(isExpanded)

        var totalSize: Long = 0
        for (info in infoList) {
            val item = CheckableChildItem(info, info.title, formatBytes(info.size),
                R.layout.layout_item_common, itemCheckListener)

            // The group's size label is the sum of its children, e.g. 300 + 700 bytes shows 1000.
            totalSize += info.size
            item.setParent(groupCheck)
            ec.addChild(item)

            // Every child goes into checkList, whatever the group's checked state.
            checkList.add(info)
        }
        groupCheck.setChecked(isChecked)
        groupCheck.setSizeText(SizeLabel.of(totalSize))
        listAdapter.addGroup(ec)
    }

    fun addSingleItem(title: String?, o: Any?): Unit {
        val info = o as ScanInfo
        checkList.add(info)

        val singleItem = CheckableGroupItem(info, title, "",
            listAdapter::onGroupItemCheckedChanged)
        singleItem.setSizeText(SizeLabel.of(info.size))
        listAdapter.addItem(SingleItem(singleItem))
        listAdapter.refresh()
    }
}
