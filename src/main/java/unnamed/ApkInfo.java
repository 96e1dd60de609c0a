package unnamed;

/**
 * Element of CleanActivity scene 999: an APK record whose file (path) is deleted.
 */
public class ApkInfo extends AppInfo {
}
