package com.pritedor.jdt.s4xz.util;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a recording with a voice effect: the effect at an index of the voice_change array is a
 * pitch and a speed applied through MediaPlayer's playback params. Called on worker threads.
 */
public class VoiceTools {

    /**
     * {pitch, speed} for each entry of voice_change; entry 0 is the original sound. An index
     * outside the table plays the original sound.
     */
    private static final float[][] EFFECTS = {
            {1.0f, 1.0f},
            {1.6f, 1.0f},
            {0.7f, 1.0f},
            {0.8f, 0.9f},
            {1.9f, 1.2f},
            {1.2f, 0.8f},
    };

    private static MediaPlayer player;

    public static synchronized void changeVoice(String path, int voiceChangeIndex, boolean loop) {
        pauseVoice();
        float[] effect = voiceChangeIndex >= 0 && voiceChangeIndex < EFFECTS.length ? EFFECTS[voiceChangeIndex] : EFFECTS[0];
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(loop);
            mediaPlayer.prepare();
            mediaPlayer.setPlaybackParams(new PlaybackParams().setPitch(effect[0]).setSpeed(effect[1]));
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (IOException e) {
            Log.e("VoiceTools", "changeVoice: " + path, e);
            mediaPlayer.release();
        }
    }

    public static synchronized void pauseVoice() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
