/*
 * Reads the device's audio rows from MediaStore into RecordResult objects, gives them to a
 * MediaAdapter and builds a dialog on the activity around that list. The dialog is also the
 * adapter's click listener, so a row tap lands in onMediaClick, which stores the chosen record and
 * redraws the list. show() has to run before any click, because it creates the adapter that
 * onMediaClick uses, and each call starts again with nothing chosen.
 */
package com.pritedor.jdt.voicerecorder.voice;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritedor.jdt.s4xz.R;
import com.pritedor.jdt.s4xz.adapter.MediaAdapter;
import com.pritedor.jdt.s4xz.bean.RecordResult;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.g_2;

/**
 * Lists the device's audio for the background music. Confirming hands the picked record to the
 * listener, or null when none is picked, which clears the music.
 */
public class MediaPickerDialog implements MediaAdapter.OnItemClickListener {

    public interface OnRecordSelectedListener {
        void onRecordSelected(RecordResult record);
    }

    private final Activity activity;
    private final OnRecordSelectedListener listener;
    private MediaAdapter adapter;
    /**
     * Set only by onMediaClick and reset to null by each show(), so confirming without a tap
     * reports null.
     */
    private RecordResult selected;

    public MediaPickerDialog(Activity activity, OnRecordSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        List<RecordResult> records = loadDeviceAudio();
        // Cleared before the dialog opens so a choice from an earlier showing does not carry over.
        selected = null;
        adapter = new MediaAdapter(records, this);
        g_2.u(activity)
                .g(R.layout.dialog_media)
                .a(ContextCompat.getColor(activity, R.color.cl_90000))
                .c(layer -> {
                    RecyclerView rvContent = layer.j(R.id.rvContent);
                    rvContent.setAdapter(adapter);
                    // Exactly one of the list and the empty text is visible: with zero rows the
                    // list is hidden and tvEmpty shown, otherwise the reverse.
                    rvContent.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
                    layer.j(R.id.tvEmpty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                })
                .p(R.id.ivDismiss)
                .o(R.id.ivSure, (layer, view) -> listener.onRecordSelected(selected))
                .t();
    }

    @Override
    public void onMediaClick(int position, RecordResult result) {
        selected = result;
        adapter.setSelectedPosition(position);
        // notifyDataSetChanged rebinds every row, so both the newly chosen row and the one chosen
        // before are redrawn against the new position.
        adapter.notifyDataSetChanged();
    }

    private List<RecordResult> loadDeviceAudio() {
        List<RecordResult> records = new ArrayList<>();
        // The column order fixes the indices read below: 0 is the path, 1 the duration in
        // milliseconds, 2 the display name.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DISPLAY_NAME};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.DATE_MODIFIED + " desc")) {
            // A null cursor skips the loop and yields an empty list; try-with-resources does not
            // close a null resource, so that case does not throw.
            while (cursor != null && cursor.moveToNext()) {
                RecordResult record = new RecordResult();
                record.setFilePath(cursor.getString(0));
                record.setFileDuration(cursor.getLong(1));
                record.setFileName(cursor.getString(2));
                records.add(record);
            }
        }
        return records;
    }
}
