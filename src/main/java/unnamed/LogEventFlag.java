package unnamed;

public final class LogEventFlag implements LogEventFlagSource {
    /**
     * Created once at class load, with a default of true when no stored value exists.
     */
    public static final ConfigFlag logEventFlag;

    static {
        logEventFlag = new FlagFactory(ConfigUris.contentUriFor("com.google.android.gms.measurement")).prepare().createBooleanFlag("measurement.collection.log_event_and_bundle_v2", true);
    }

    @Override
    public final boolean isEnabled() {
        // Unboxing throws if the flag yields null.
        return (Boolean) logEventFlag.getValue();
    }
}
