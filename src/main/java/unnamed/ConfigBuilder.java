package unnamed;

/**
 * Builder that starts from the default {@link Config} instance.
 */
public final class ConfigBuilder extends kc0 implements ud0 {

    public ConfigBuilder(ConfigBuilderAccess access) {
        super(Config.getDefaultInstance());
    }
}
