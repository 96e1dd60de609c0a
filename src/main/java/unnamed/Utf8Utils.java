package unnamed;

public final class Utf8Utils {
    private Utf8Utils() {
    }

    /**
     * The range ends inside a multi-byte sequence: bytes[index - 1] is its lead byte and at most
     * two continuation bytes follow it before limit. Returns -1 when the lead byte is above 0xF4
     * or a continuation byte is above 0xBF, otherwise the bytes seen so far packed as
     * lead ^ (second << 8) ^ (third << 16).
     */
    public static int validatePartial(byte[] bytes, int index, int limit) {
        int lead = bytes[index - 1];
        if (lead > -12) {
            return -1;
        }
        int state = lead;
        for (int i = index, shift = 8; i < limit; i++, shift += 8) {
            if (bytes[i] > -65) {
                return -1;
            }
            state ^= bytes[i] << shift;
        }
        return state;
    }
}
