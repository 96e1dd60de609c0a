package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.clean.booster.junk.cleaner.R

// The two modes of the power-saver screen: 16 battery saver and 17 CPU cooler. Both stop the
// background apps and report what that did.

/** Mode 16, battery saver. */
class PowerSaveOperator : PowerSaverPresenter.SaverOperator<Any>() {
    override val animationRes: Int
        get() = R.raw.anim_scanning_v2

    override val backgroundColor: Int
        get() = getAppColor(R.color.colorAccent)

    override fun bind(view: CleaningView) {
        cleanInBackground(view) {
            val context = BaseApp.get()
            val (stopped, freed) = stopAppsMeasuringMemory(context)
            val battery = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            CleanResultInfo(plural(R.plurals.result_apps_hibernated, stopped),
                getStringFormatted(R.string.result_battery_summary, battery, formatBytes(freed)))
        }
    }
}

/** Mode 17, CPU cooler. */
class ChargeSaveOperator : PowerSaverPresenter.SaverOperator<Any>() {
    override val animationRes: Int
        get() = R.raw.anim_scanning_v2

    override val backgroundColor: Int
        get() = getAppColor(R.color.colorPrimary)

    override fun bind(view: CleaningView) {
        cleanInBackground(view) {
            val context = BaseApp.get()
            val (stopped, freed) = stopAppsMeasuringMemory(context)
            val tenths = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0
            CleanResultInfo(getStringFormatted(R.string.result_cpu_title, tenths / 10f),
                getStringFormatted(R.string.result_cpu_summary, stopped, formatBytes(freed)))
        }
    }
}
