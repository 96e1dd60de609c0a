/*
 * Immutable pair of display strings built by the clean operators; both are stored as given, with
 * no check for null.
 */
package unnamed;

/**
 * What a clean did, shown on the result screen.
 */
public class CleanResultInfo {
    private final String title;
    private final String summary;

    public CleanResultInfo(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
