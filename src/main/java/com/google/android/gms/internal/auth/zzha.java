package com.google.android.gms.internal.auth;

final class zzha {
    // Decodes a four-byte UTF-8 sequence into a surrogate pair
    static void access$1700(byte b, byte b1, byte b2, byte b3, char[] cs, int i) throws zzew {
        // The second term rejects lead and second byte pairs whose code point is below U+10000 or
        // above U+10FFFF.
        if (zze(b1) || (b << 28) + (b1 + 112) >> 30 != 0 || zze(b2) || zze(b3)) {
            throw zzew.zzb();
        }
        int codePoint = (b & 7) << 18 | (b1 & 0x3f) << 12 | (b2 & 0x3f) << 6 | b3 & 0x3f;
        // 55232 folds the 0x10000 offset into the high-surrogate base: 0xD800 minus 64.
        cs[i] = (char) ((codePoint >>> 10) + 55232);
        cs[i + 1] = (char) ((codePoint & 0x3ff) + 56320);
    }

    // Decodes a two-byte UTF-8 sequence
    static void access$3300(byte b, byte b1, char[] cs, int i) throws zzew {
        // Lead bytes below -62 would encode overlong forms of one-byte characters.
        if (b < -62 || zze(b1)) {
            throw zzew.zzb();
        }
        cs[i] = (char) ((b & 0x1f) << 6 | b1 & 0x3f);
    }

    // Decodes a three-byte UTF-8 sequence, rejecting overlong forms and surrogates
    static void access$3400(byte b, byte b1, byte b2, char[] cs, int i) throws zzew {
        if (!zze(b1)) {
            if (b == -32) {
                if (b1 < -96) {
                    throw zzew.zzb();
                }
                b = -32;
            }
            if (b == -19) {
                if (b1 >= -96) {
                    throw zzew.zzb();
                }
                b = -19;
            }
            if (!zze(b2)) {
                cs[i] = (char) ((b & 0xf) << 12 | (b1 & 0x3f) << 6 | b2 & 0x3f);
                return;
            }
        }
        throw zzew.zzb();
    }

    /**
     * True for a single-byte ASCII character.
     */
    static boolean access$3500(byte b) {
        return b >= 0;
    }

    // True when the byte is not a UTF-8 continuation byte
    static boolean zze(byte b) {
        return b > -65;
    }
}
