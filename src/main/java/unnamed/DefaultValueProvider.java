package unnamed;

public final class DefaultValueProvider implements ValueSupplier {
    public static final DefaultValueProvider instance = new DefaultValueProvider();

    /**
     * Delegates to DefaultValues.create() on every call.
     */
    @Override
    public final Object get() {
        Config config = ConfigHolder.config;
        return DefaultValues.create();
    }
}
