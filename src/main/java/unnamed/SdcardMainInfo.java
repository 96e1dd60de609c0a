package unnamed;

/**
 * Final result of the junk scan: total bytes of junk found.
 */
public class SdcardMainInfo {
    public long size;

    public SdcardMainInfo(long size) {
        this.size = size;
    }
}
