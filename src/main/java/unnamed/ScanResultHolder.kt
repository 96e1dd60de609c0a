package unnamed

/**
 * Items of the last junk scan, kept for 5 minutes. getScannedFiles gives the checked ones.
 */
object ScanResultHolder {
    private val age = ExpiringTimer().apply { timeout = 300_000L }
    private var items: List<ScanInfo> = emptyList()

    @JvmStatic
    @Synchronized
    fun getScannedFiles(): List<ScanInfo> {
        if (age.isExpired()) return emptyList()
        return items.filter { it.isChecked }
    }

    @JvmStatic
    @Synchronized
    fun store(list: List<ScanInfo>) {
        items = ArrayList(list)
        age.reset()
    }

    @JvmStatic
    @Synchronized
    fun clear() {
        items = emptyList()
    }
}
