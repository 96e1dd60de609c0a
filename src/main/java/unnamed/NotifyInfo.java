package unnamed;

/**
 * Element of CleanActivity scene 9 and of ScanCache: a video file picked on the video page.
 */
public class NotifyInfo extends FileBean {
}
