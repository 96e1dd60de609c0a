package unnamed;

/**
 * Stand-in for the analytics service: records which tool was opened (1 boost, 8 safe scan,
 * 9 video, 10 WhatsApp, 12 app manager, 13 big file, 16 battery, 17 cooler, 19 image,
 * 21 clipboard, 22 notification clean, 997 settings) as a line in the Android log through
 * AnalyticsTracker.
 */
public class ActionLogger {

    public static void log(int functionId) {
        AnalyticsTracker.trackEvent(BaseApp.get(), "Function_Open", String.valueOf(functionId), AnalyticsTracker.levelThird);
    }
}
