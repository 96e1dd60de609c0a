package unnamed;

/**
 * Checks a byte range for well-formed UTF-8. The state is 0 for complete input, -1 for malformed
 * input, or the bytes of an unfinished sequence at the end of the range.
 */
public abstract class Utf8Decoder {
    public abstract int validateUtf8(int state, byte[] bytes, int index, int limit);
}
