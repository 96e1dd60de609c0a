package unnamed;

/**
 * Social and messaging apps; the notification cleaner lists them apart and leaves their
 * notifications alone by default. Callers match ignoring case.
 */
public class SocialAppList {
    public static final String[] PACKAGES = {
            "com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.instagram.android",
            "com.twitter.android", "org.telegram.messenger", "com.snapchat.android", "com.tencent.mm",
            "com.skype.raider", "jp.naver.line.android", "com.viber.voip", "com.discord"
    };
}
