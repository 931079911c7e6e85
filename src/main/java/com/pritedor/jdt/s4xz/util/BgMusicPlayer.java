/*
 * Wraps one MediaPlayer and a main-thread Handler. start prepares the current file synchronously
 * when needed, starts playback and schedules progressTask, which reschedules itself while playing.
 * The prepared flag is the shared state: setFilePath and stop clear it so the next start resets
 * and prepares again, and progress and seeking only touch the player while it is set. pause and
 * stop cancel the pending task.
 */
package com.pritedor.jdt.s4xz.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays one audio file with a MediaPlayer that lives as long as this object; stop() keeps it for
 * the next file. While playing it moves the seek bar and reports the position every 500 ms.
 */
public class BgMusicPlayer {

    public interface OnProgressListener {
        void onProgress(long currentTimeMs, long totalTimeMs);
    }

    public MediaPlayer mediaPlayer;
    private String filePath;
    private SeekBar seekBar;
    private OnProgressListener progressListener;
    private boolean looping;
    private boolean prepared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop when playback stops or the file changes; start posts the task again.
            if (!prepared || !mediaPlayer.isPlaying()) return;
            long current = mediaPlayer.getCurrentPosition();
            long total = mediaPlayer.getDuration();
            if (seekBar != null && total > 0) {
                // Scales the position to the bar's range, e.g. 30000 of 120000 ms with a max of
                // 100 gives 25; a zero total is skipped to avoid dividing by zero.
                seekBar.setProgress((int) (current * seekBar.getMax() / total));
            }
            if (progressListener != null) {
                progressListener.onProgress(current, total);
            }
            handler.postDelayed(this, 500);
        }
    };

    public BgMusicPlayer(String filePath, SeekBar seekBar, OnProgressListener progressListener) {
        this.mediaPlayer = new MediaPlayer();
        this.filePath = filePath;
        setSeekBar(seekBar);
        this.progressListener = progressListener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Playback already running is left alone, its progress updates stop at their next tick,
        // and the next start loads the new file from its beginning.
        prepared = false;
    }

    public void setDataSource(String filePath) {
        setFilePath(filePath);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Also kept in the field because start applies it again after each reset.
        mediaPlayer.setLooping(looping);
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (seekBar == null) return;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && prepared) {
                    // Maps the bar back to milliseconds and widens to long before multiplying, so
                    // a long file cannot overflow int, e.g. 25 of 100 on 120000 ms seeks to 30000.
                    mediaPlayer.seekTo((int) ((long) progress * mediaPlayer.getDuration() / bar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Starts the file set last from its beginning, or resumes it after pause(). With no file set
     * there is nothing to play.
     */
    public void start() {
        if (filePath == null) return;
        if (!prepared) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.setLooping(looping);
                mediaPlayer.prepare();
                prepared = true;
            } catch (IOException e) {
                Log.e("BgMusicPlayer", "start: " + filePath, e);
                // On an IOException prepared stays false and nothing plays; the error is only
                // logged.
                return;
            }
        }
        mediaPlayer.start();
        // Removing before posting keeps a single progress loop when start is called while already
        // playing.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void play() {
        start();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public void stop() {
        if (prepared) {
            // A stopped player must be prepared again, and clearing the flag forces that on the
            // next start.
            mediaPlayer.stop();
            prepared = false;
        }
        handler.removeCallbacks(progressTask);
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }
}
