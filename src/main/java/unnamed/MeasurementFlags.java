package unnamed;

/**
 * Shared instance whose provider is built once in the constructor from FlagFactory. Every static
 * accessor reads Flags through it.
 */
public final class MeasurementFlags implements FlagSupplier {
    public static final MeasurementFlags instance = new MeasurementFlags();
    public final FlagSupplier provider;

    public MeasurementFlags() {
        FlagSupplier supplier = Suppliers.b(new FlagFactory());
        this.provider = Suppliers.a(supplier);
    }

    /**
     * Always returns true. The flag is still read, but its value is not used.
     */
    public static boolean isDefaultEnabled() {
        instance.get().isDefaultEnabled();
        return true;
    }

    public static boolean isAnalyticsEnabled() {
        return instance.get().isAnalyticsEnabled();
    }

    public static boolean isLoggingEnabled() {
        return instance.get().isLoggingEnabled();
    }

    public static boolean isDataEnabled() {
        return instance.get().isDataEnabled();
    }

    public static boolean isEventEnabled() {
        return instance.get().isEventEnabled();
    }

    @Override
    public final Flags get() {
        return (Flags) this.provider.get();
    }
}
