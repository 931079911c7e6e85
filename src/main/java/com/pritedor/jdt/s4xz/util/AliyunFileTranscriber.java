/*
 * Runs one file through the speech SDK. It checks the file, points the recognizer at that path,
 * then appends the text of each result until the last one arrives. Every outcome, including early
 * failures, is delivered through runOnUiThread, and the recognizer is destroyed after the last
 * result or after an error.
 */
package com.pritedor.jdt.s4xz.util;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.pritedor.jdt.s4xz.R;

import java.io.File;

/**
 * Turns a recording file into text with the speech SDK's file mode. The callback runs on the
 * main thread.
 */
public class AliyunFileTranscriber {

    public interface TranscribeCallback {
        void onSuccess(String result);

        void onError(String errorMsg);
    }

    public static void transcribe(Activity activity, String path, TranscribeCallback callback) {
        File file = path == null ? null : new File(path);
        // A null path, a directory, a missing file or an empty file all fail here, before any
        // recognizer is made.
        if (file == null || !file.isFile() || file.length() == 0) {
            activity.runOnUiThread(() -> callback.onError(activity.getString(R.string.file_not_exist)));
            return;
        }
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(activity, null);
        if (recognizer == null) {
            activity.runOnUiThread(() -> callback.onError("语音转换出现异常"));
            return;
        }
        recognizer.setParameter("engine_type", "cloud");
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("asr_ptt", "1");
        recognizer.setParameter("audio_source", "-2");
        // The recognizer reads its audio from this absolute path.
        recognizer.setParameter("asr_source_path", file.getAbsolutePath());
        // Collects the text of every result; ResultParser parses each result on its own, and one
        // that fails to parse adds nothing.
        StringBuilder text = new StringBuilder();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                text.append(ResultParser.parse(result.getResultString()));
                if (isLast) {
                    // Destroyed before the callback, so the recognizer is gone by the time the
                    // caller acts on the text.
                    recognizer.destroy();
                    activity.runOnUiThread(() -> callback.onSuccess(text.toString()));
                }
            }

            @Override
            public void onError(SpeechError error) {
                recognizer.destroy();
                activity.runOnUiThread(() -> callback.onError(error.getPlainDescription(true)));
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }
}
