/*
 * Decodes one UTF-8 sequence of one to four bytes into UTF-16 chars at a given index, and rejects
 * malformed input by throwing zzig.h(). The public wrappers delegate to signed-byte range tests
 * and checked decoders; a four-byte sequence writes a surrogate pair at index and index + 1.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzig;

public final class Utf8Codec {
    public static void decodeFourByte(byte b0, byte b1, byte b2, byte b3, char[] charArray, int index)
            throws zzig {
        decodeFourByteChecked(b0, b1, b2, b3, charArray, index);
    }

    public static void decodeThreeByte(byte b0, byte b1, byte b2, char[] charArray, int index)
            throws zzig {
        decodeThreeByteChecked(b0, b1, b2, charArray, index);
    }

    public static boolean isTwoByteLead(byte b) {
        return isTwoByteLeadRange(b);
    }

    public static void decodeTwoByte(byte b0, byte b1, char[] charArray, int index) throws zzig {
        decodeTwoByteChecked(b0, b1, charArray, index);
    }

    public static boolean isThreeByteLead(byte b) {
        return isThreeByteLeadRange(b);
    }

    public static void decodeOneByte(byte b0, char[] charArray, int index) {
        decodeAscii(b0, charArray, index);
    }

    public static boolean isOneByte(byte b) {
        return isAsciiByte(b);
    }

    /**
     * For signed bytes, below -32 means unsigned below 0xE0, below -16 means below 0xF0, and
     * non-negative means one byte.
     */
    public static boolean isTwoByteLeadRange(byte b) {
        return b < -32;
    }

    public static boolean isThreeByteLeadRange(byte b) {
        return b < -16;
    }

    public static boolean isAsciiByte(byte b) {
        return b >= 0;
    }

    /**
     * Continuation bytes 0x80 to 0xBF are -128 to -65 signed, so false here marks a valid
     * continuation byte.
     */
    public static boolean isNotTrailingByte(byte b) {
        return b > -65;
    }

    public static void decodeFourByteChecked(byte b0, byte b1, byte b2, byte b3, char[] charArray, int index) throws zzig {
        // The shift keeps the lead's low nibble in the top bits and adds b1 + 112. Only F0 with b1
        // at least 0x90, F1 to F3, or F4 with b1 at most 0x8F stay below 2^30. For example, F0 8F
        // gives -1 and throws.
        if (!isNotTrailingByte(b1) && (((b0 << 28) + (b1 + 112)) >> 30) == 0 && !isNotTrailingByte(b2) && !isNotTrailingByte(b3)) {
            int value = ((b0 & 7) << 18) | ((b1 & 63) << 12) | ((b2 & 63) << 6) | (b3 & 63);
            // For U+1F600, value is 0x1F600, so the chars are 0x7D + 0xD7C0 = 0xD83D and 0x200 +
            // 0xDC00 = 0xDE00.
            charArray[index] = (char) ((value >>> 10) + 0xD7C0);
            charArray[index + 1] = (char) ((value & 0x3ff) + 0xDC00);
        } else {
            throw zzig.h();
        }
    }

    public static void decodeThreeByteChecked(byte b0, byte b1, byte b2, char[] charArray, int index) throws zzig {
        // Besides bad continuation bytes, this rejects E0 followed by a byte below 0xA0, and ED
        // followed by 0xA0 or above.
        if (isNotTrailingByte(b1) || ((b0 == -32 && b1 < -96) || ((b0 == -19 && b1 >= -96) || isNotTrailingByte(b2)))) {
            throw zzig.h();
        }
        charArray[index] = (char) ((b0 & 15) << 12 | ((b1 & 63) << 6) | (b2 & 63));
    }

    public static void decodeTwoByteChecked(byte b0, byte b1, char[] charArray, int index) throws zzig {
        // Lead bytes C0 and C1, which are below -62, are rejected.
        if (b0 < -62 || isNotTrailingByte(b1)) {
            throw zzig.h();
        } else {
            charArray[index] = (char) ((b0 & 31) << 6 | (b1 & 63));
        }
    }

    public static void decodeAscii(byte b, char[] charArray, int index) {
        charArray[index] = (char) b;
    }
}
