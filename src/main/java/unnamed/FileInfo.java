/*
 * Adds an empty constructor for scanners to fill, and one built from text.
 */
package unnamed;

public class FileInfo extends FileBean {
    public FileInfo() {
    }

    /**
     * Entry made from a piece of text (a clipboard item): name and path both hold the text.
     */
    public FileInfo(String text) {
        this.name = text;
        this.path = text;
    }
}
