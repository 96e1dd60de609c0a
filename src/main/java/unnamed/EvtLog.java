package unnamed;

/** Short name of ActionLogger.log: records that a tool was opened. */
public final class EvtLog {
    private EvtLog() {
    }

    public static void log(int functionId) {
        ActionLogger.log(functionId);
    }
}
