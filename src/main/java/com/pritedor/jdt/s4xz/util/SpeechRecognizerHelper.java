/*
 * Creates a speech recognizer for an activity on construction and frees it in release, which
 * cancels any session, destroys the recognizer and drops the reference.
 */
package com.pritedor.jdt.s4xz.util;

import android.app.Activity;

import com.iflytek.cloud.SpeechRecognizer;

/**
 * Holds the speech recognizer of one screen until the screen releases it.
 */
public class SpeechRecognizerHelper {

    public interface ResultCallback {
        void onResult(String result);
    }

    private SpeechRecognizer recognizer;

    public SpeechRecognizerHelper(Activity activity, ResultCallback callback) {
        this.recognizer = SpeechRecognizer.createRecognizer(activity, null);
    }

    public void release() {
        // The null check makes a second release do nothing.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }
}
