/*
 * Logging contract for clicks, plain events, exceptions and screens. The nested helper supplies
 * the Kotlin default argument for logClick's params.
 */
package unnamed;

public interface EventLogger {
    void logClick(String name, EventParams params);

    void logEvent(String name);

    void logException(Throwable th);

    void logScreen(String name, EventParams params);

    public static final class EventLoggerDefaults {
        /**
         * Bit 2 of mask marks params as omitted, and it is then replaced by null. A non-null
         * handler signals a super call, which this helper rejects.
         */
        public static void logClick$default(EventLogger eventLogger, String name, EventParams eventParams, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    eventParams = null;
                }
                eventLogger.logClick(name, eventParams);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logClick");
        }
    }
}
