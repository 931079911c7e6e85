package com.pritedor.jdt.s4xz.util;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a recording with a voice effect: the effect at an index of the voice_change array is a
 * pitch applied through MediaPlayer's playback params; the speed stays, so the sound lasts as
 * long as the file. Called on worker threads.
 */
public class VoiceTools {

    /**
     * The pitch for each entry of voice_change; entry 0 is the original sound. An index outside
     * the table plays the original sound.
     */
    private static final float[] PITCHES = {1.0f, 1.6f, 0.7f, 0.8f, 1.9f, 1.2f};

    private static MediaPlayer player;

    public static synchronized void changeVoice(String path, int voiceChangeIndex, boolean loop) {
        pauseVoice();
        float pitch = voiceChangeIndex >= 0 && voiceChangeIndex < PITCHES.length ? PITCHES[voiceChangeIndex] : PITCHES[0];
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(loop);
            mediaPlayer.prepare();
            mediaPlayer.setPlaybackParams(new PlaybackParams().setPitch(pitch));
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
