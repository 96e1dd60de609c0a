/*
 * Copies a FileBean's name, path, type, size and selected flag into a VideoInfo row, one field at
 * a time.
 */
package unnamed;

/**
 * Row data of VideoCacheSection.
 */
public class VideoInfo extends NotifyInfo {
    public VideoInfo(FileBean file) {
        this.name = file.name;
        this.path = file.path;
        this.type = file.type;
        this.size = file.size;
        this.selected = file.selected;
    }
}
