package unnamed;

/**
 * Boolean flag read from the measurement package's flag source, declared with default false.
 */
public final class SyntheticDataFlag implements BooleanFlag {
    public static final FlagValue syntheticDataMitigation;

    static {
        syntheticDataMitigation = new FlagBuilder(FlagSources.forPackage("com.google.android.gms.measurement")).configure()
                .createBoolean("measurement.collection.synthetic_data_mitigation", false);
    }

    @Override
    public final boolean isEnabled() {
        // Unboxes the value, so a null from get() would throw a NullPointerException.
        return (Boolean) syntheticDataMitigation.get();
    }
}
