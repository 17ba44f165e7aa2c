// Stand-in for Google Play services' com.google.android.gms.internal.auth.zzew, written for this project: the
// IOException that zzha (a UTF-8 decoder in this tree) throws for a malformed byte sequence; zzb() makes one.
package com.google.android.gms.internal.auth;

import java.io.IOException;

class zzew extends IOException {

    zzew(String message) {
        super(message);
    }

    static zzew zzb() {
        return new zzew("Invalid UTF-8 byte sequence");
    }
}
