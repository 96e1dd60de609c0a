package unnamed;

/**
 * Shared INSTANCE; memoize caches the delegate's first result, which get returns cast to
 * ServiceApi.
 */
public final class ServiceHolder implements FlagSupplier {
    public final FlagSupplier delegate;
    public static final ServiceHolder INSTANCE = new ServiceHolder();

    public ServiceHolder() {
        FlagSupplier supplier = Suppliers.ofInstance(new ServiceFactory());
        delegate = Suppliers.memoize(supplier);
    }

    @Override
    public final ServiceApi get() {
        return (ServiceApi) delegate.get();
    }

    /**
     * Returns true whenever initialize() completes without throwing.
     */
    public static boolean initializeService() {
        INSTANCE.get().initialize();
        return true;
    }

    public static boolean isServiceEnabled() {
        return INSTANCE.get().isEnabled();
    }
}
