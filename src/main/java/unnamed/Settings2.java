package unnamed;

public final class Settings2 extends GeneratedMessageLite implements ud0 {
    public static final Settings2 DEFAULT_INSTANCE;
    public int bitField0_;
    public boolean enabled_;
    public SettingsEntry primary_;
    public SettingsEntry secondary_;
    public int version_;

    static {
        Settings2 generatedMessageLite = new Settings2();
        DEFAULT_INSTANCE = generatedMessageLite;
        GeneratedMessageLite.registerDefaultInstance(Settings2.class, generatedMessageLite);
    }

    public static void setPrimary(Settings2 settings, SettingsEntry primary) {
        primary.getClass();
        settings.primary_ = primary;
        settings.bitField0_ |= 2;
    }

    public static Settings2Builder newBuilder() {
        return (Settings2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final SettingsEntry getPrimary() {
        SettingsEntry primary = this.primary_;
        return primary == null ? SettingsEntry.getDefaultInstance() : primary;
    }

    public final SettingsEntry getSecondary() {
        SettingsEntry secondary = this.secondary_;
        return secondary == null ? SettingsEntry.getDefaultInstance() : secondary;
    }

    // Generated-message operations, selected by operation index.
    @Override
    public final Object x(int method, Object arg0, Object arg1) {
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Settings2Builder(null);
                }
                return new Settings2();
            }
            Object[] objArr = {"", "", "", "", ""};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }

    public static Settings2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setVersion(Settings2 settings, int version) {
        settings.bitField0_ |= 1;
        settings.version_ = version;
    }

    public static void setSecondary(Settings2 settings, SettingsEntry secondary) {
        settings.secondary_ = secondary;
        settings.bitField0_ |= 4;
    }

    public static void setEnabled(Settings2 settings, boolean enabled) {
        settings.bitField0_ |= 8;
        settings.enabled_ = enabled;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasSecondary() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasVersion() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }
}
