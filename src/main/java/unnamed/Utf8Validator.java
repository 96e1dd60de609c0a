/*
 * Scans a byte range for well-formed UTF-8: skips ASCII, then steps through each multi-byte
 * sequence by its lead byte, checking continuation bytes, and stops at the first error or an
 * unfinished tail.
 */
package unnamed;

public final class Utf8Validator extends Utf8Decoder {
  /**
   * Returns 0 when the range holds well-formed UTF-8 and -1 when it is malformed;
   * other values come from an unfinished sequence at the end of the range.
   */
  @Override
  public final int validateUtf8(int state, byte[] bytes, int index, int limit) {
    // skip the leading ASCII run
    while (index < limit && bytes[index] >= 0) {
      index++;
    }
    int complete = 0;
    if (index < limit) {
      while (index < limit) {
        int next = index + 1;
        byte lead = bytes[index];
        if (lead < 0) {
          // Leads below -32 take one continuation byte; a lead in the final position is returned
          // as is, otherwise leads below -62 fail.
          if (lead < -32) {
            if (next >= limit) {
              return lead;
            }
            if (lead >= -62) {
              index = next + 1;
              if (bytes[next] <= -65) {
                continue;
              }
            }
            return -1;
          }
          if (lead < -16) {
            if (next >= limit - 1) {
              return Utf8Utils.validatePartial(bytes, next, limit);
            }
            int thirdIndex = next + 1;
            byte second = bytes[next];
            // Continuation bytes are at most -65; after lead -32 the second must be at least -96,
            // after lead -19 below -96.
            if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
              index = thirdIndex + 1;
              if (bytes[thirdIndex] <= -65) {
                continue;
              }
            }
            return -1;
          }
          if (next >= limit - 2) {
            return Utf8Utils.validatePartial(bytes, next, limit);
          }
          int thirdIndex = next + 1;
          int second = bytes[next];
          if (second > -65) {
            return -1;
          }
          second += 112;
          // For lead -16 the shift gives 0, so second -112 (adds to 0) passes while -128 (adds to
          // -16, shifts to -1) fails.
          if ((lead << 28) + second >> 30 != 0) {
            return -1;
          }
          int fourthIndex = thirdIndex + 1;
          if (bytes[thirdIndex] > -65) {
            return -1;
          }
          next = fourthIndex + 1;
          if (bytes[fourthIndex] > -65) {
            return -1;
          }
        }
        index = next;
      }
      return complete;
    }
    return complete;
  }
}
