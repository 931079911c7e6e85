/*
 * Plain stand-in for the FMOD audio engine (native, not rebuilt here): nothing to start or stop.
 */
package org.fmod;

import android.content.Context;

public class FMOD {

    public static void init(Context context) {
    }

    public static void close() {
    }
}
