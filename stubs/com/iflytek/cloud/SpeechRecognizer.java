/*
 * Stand-in for the iFlytek speech recognizer (MSC, not served here; its cloud service is out of
 * reach). It keeps its parameters and delivers each listening session on the main thread: by
 * itself it recognises nothing and reports "no speech" through onError; when a test's own call
 * to giveNextSessionResults has handed it the service's result JSON for the next session, it
 * delivers those through onResult instead. Live listening and a file (audio_source -2 with
 * asr_source_path) are served alike.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {

    public static final int NO_SPEECH = 1;

    private static final List<List<String>> givenSessions = new ArrayList<>();

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;
    /** Sessions begun before the latest cancel deliver nothing. */
    private int cancels;

    /** For tests only: the service's results for the next listening session, in order. */
    public static synchronized void giveNextSessionResults(String... results) {
        givenSessions.add(Arrays.asList(results));
    }

    private static synchronized List<String> takeSession() {
        return givenSessions.isEmpty() ? new ArrayList<>() : givenSessions.remove(0);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listening = true;
        int generation = cancels;
        List<String> results = takeSession();
        handler.post(() -> {
            if (generation != cancels) return;
            listening = false;
            if (results.isEmpty()) {
                listener.onError(new SpeechError(NO_SPEECH, "未检测到语音"));
                return;
            }
            listener.onBeginOfSpeech();
            for (int i = 0; i < results.size() && generation == cancels; i++) {
                listener.onResult(new RecognizerResult(results.get(i)), i == results.size() - 1);
            }
            if (generation == cancels) {
                listener.onEndOfSpeech();
            }
        });
        return 0;
    }

    /** Stops taking audio; what was heard until now is still recognised and delivered. */
    public void stopListening() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    /** Drops the sessions under way, with their results. */
    public void cancel() {
        listening = false;
        cancels++;
    }

    public void destroy() {
        cancel();
        handler.removeCallbacksAndMessages(null);
    }
}
