/*
 * Stand-in for the lmp3recorder module, which no registry here serves: a small working
 * replacement with the members this app calls. It records the microphone with AudioRecord into a
 * 16 kHz mono 16-bit PCM .wav file.
 */
package com.londonx.lmp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class a {
    private static final String TAG = "WavRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int HEADER_SIZE = 44;

    private AudioRecord audioRecord;
    private Thread worker;
    private File file;
    private volatile boolean recording;
    private volatile boolean paused;

    /** Starts recording the microphone into the given .wav file; a recording still running is dropped. */
    public void m(File wavFile) {
        if (recording) {
            stopWorker();
        }
        file = wavFile;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        audioRecord = record;
        paused = false;
        recording = true;
        record.startRecording();
        worker = new Thread(() -> writePcm(record, wavFile, bufferSize));
        worker.start();
    }

    /** Pause: the worker keeps reading but stops writing. */
    public void k() {
        paused = true;
    }

    /** Resume writing. */
    public void l() {
        paused = false;
    }

    public boolean i() {
        return recording && paused;
    }

    /** True from start until stop, paused or not. */
    public boolean j() {
        return recording;
    }

    /** Stops recording, writes the WAV header with the real sizes and returns the file. */
    public File o() {
        stopWorker();
        writeHeader(file);
        return file;
    }

    /** Releases the microphone, stopping a recording still running. */
    public void f() {
        if (audioRecord != null) {
            stopWorker();
        }
    }

    private void stopWorker() {
        recording = false;
        paused = false;
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }

    private void writePcm(AudioRecord record, File target, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Room for the header, written once the sizes are known.
            out.write(new byte[HEADER_SIZE]);
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0 && !paused) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Writing " + target + " failed", e);
            recording = false;
        }
    }

    private static void writeHeader(File target) {
        try (RandomAccessFile raf = new RandomAccessFile(target, "rw")) {
            int dataSize = (int) (raf.length() - HEADER_SIZE);
            int channels = 1;
            int bitsPerSample = 16;
            int blockAlign = channels * bitsPerSample / 8;
            ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII));
            header.putInt(36 + dataSize);
            header.put("WAVE".getBytes(StandardCharsets.US_ASCII));
            header.put("fmt ".getBytes(StandardCharsets.US_ASCII));
            header.putInt(16);
            header.putShort((short) 1);
            header.putShort((short) channels);
            header.putInt(SAMPLE_RATE);
            header.putInt(SAMPLE_RATE * blockAlign);
            header.putShort((short) blockAlign);
            header.putShort((short) bitsPerSample);
            header.put("data".getBytes(StandardCharsets.US_ASCII));
            header.putInt(dataSize);
            raf.seek(0);
            raf.write(header.array());
        } catch (IOException e) {
            Log.e(TAG, "Writing the header of " + target + " failed", e);
        }
    }
}
