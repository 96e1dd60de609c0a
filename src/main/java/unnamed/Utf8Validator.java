package unnamed;

public final class Utf8Validator extends Utf8Decoder {
  /**
   * Returns 0 when the range holds well-formed UTF-8 and -1 when it is malformed;
   * other values come from an unfinished sequence at the end of the range.
   */
  @Override
  public final int validateUtf8(int initial, byte[] bArr, int i, int limit) {
    // skip the leading ASCII run
    while (i < limit && bArr[i] >= 0) {
      i++;
    }
    int i2 = 0;
    if (i < limit) {
      while (i < limit) {
        int i3 = i + 1;
        byte b = bArr[i];
        if (b < 0) {
          if (b < -32) {
            if (i3 >= limit) {
              // A two-byte lead byte is the last byte in the range, so its own negative value is
              // returned as the unfinished state.
              return b;
            }
            // In UTF-8, -62 is 0xC2, the lowest lead byte that is not overlong. A continuation
            // byte must be at most -65 (0xBF).
            if (b >= -62) {
              i = i3 + 1;
              if (bArr[i3] <= -65) {
                continue;
              }
            }
            return -1;
          }
          if (b < -16) {
            if (i3 >= limit - 1) {
              return Utf8Utils.validatePartial(bArr, i3, limit);
            }
            int i4 = i3 + 1;
            byte b2 = bArr[i3];
            // Rejects overlong 0xE0 forms whose second byte is below 0xA0, and surrogates encoded
            // after 0xED with a second byte of 0xA0 or above.
            if (b2 <= -65 && (b != -32 || b2 >= -96) && (b != -19 || b2 < -96)) {
              i = i4 + 1;
              if (bArr[i4] <= -65) {
                continue;
              }
            }
            return -1;
          }
          if (i3 >= limit - 2) {
            return Utf8Utils.validatePartial(bArr, i3, limit);
          }
          int i5 = i3 + 1;
          int b3 = bArr[i3];
          if (b3 > -65) {
            return -1;
          }
          b3 += 112;
          // A single shift test rejects overlong 0xF0 forms, code points above U+10FFFF and lead
          // bytes above 0xF4.
          if ((b << 28) + b3 >> 30 != 0) {
            return -1;
          }
          int i6 = i5 + 1;
          if (bArr[i5] > -65) {
            return -1;
          }
          i3 = i6 + 1;
          if (bArr[i6] > -65) {
            return -1;
          }
        }
        i = i3;
      }
      return i2;
    }
    return i2;
  }
}
