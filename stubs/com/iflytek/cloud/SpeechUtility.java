/*
 * Stand-in for the iFlytek speech SDK (MSC, not served here; its cloud service is out of reach):
 * createUtility starts the SDK, without which SpeechRecognizer.createRecognizer gives null.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
