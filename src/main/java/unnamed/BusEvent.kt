/*
 * A plain value pair; receivers pick the code from index and cast value to the type that code
 * carries.
 */
package unnamed

/**
 * One message on the app's event bus (BaseApp.eventBus). Codes: 12089301 background colour
 * (value: ARGB colour, laid over colorPrimaryDark), 12089303 widget hidden, JUNK_RESULT junk scan
 * result (value: CleanInfo).
 */
class BusEvent(@JvmField val index: Int, @JvmField val value: Any?) {
    companion object {
        const val JUNK_RESULT = 12089305
    }
}
