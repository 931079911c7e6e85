/*
 * Binds each stored recording to a row with its name, creation time and duration. A row also shows
 * either a small player or, for voice-changed recordings, a label and a second duration, plus a
 * check icon in batch mode. Play, menu and transcribe taps are only forwarded to the listener; the
 * check toggle is kept here and then reported. Callers change the play position and batch mode
 * through the setters and must then refresh the list, because neither the setters nor
 * clearSelected redraw rows.
 */
package com.pritedor.jdt.s4xz.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.pritedor.jdt.s4xz.R;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;

import io.realm.RealmResults;

/**
 * Recording rows with playback controls and an optional multi-select mode. playPosition marks
 * the row drawn with the pause icon. selectedItems holds the checked state of each row, keyed by
 * position.
 */
public class RecordHistoryAdapter extends RecyclerView.Adapter<RecordHistoryAdapter.ViewHolder> {

    public interface OnRecordActionListener {
        void onPlayClick(RecordResult recordResult, int position, ViewHolder holder);

        void onMoreMenuClick(RecordResult recordResult, int position);

        void onRecordToTextClick(ViewHolder holder, RecordResult recordResult);

        void onItemSelected(boolean selected, RecordResult recordResult);
    }

    private RealmResults<RecordResult> records;
    /**
     * -1 matches no position, so every row starts with the play icon.
     */
    private int playPosition = -1;
    private OnRecordActionListener listener;
    private boolean batchMode;
    /**
     * A position missing from the map reads as false, so rows start unchecked without the map
     * being filled.
     */
    private SparseBooleanArray selectedItems;

    public RecordHistoryAdapter(RealmResults<RecordResult> records, OnRecordActionListener listener) {
        this.records = records;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
    }

    public void clearSelected() {
        // Only empties the map. Rows on screen keep their checked icons until they are bound
        // again.
        selectedItems.clear();
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    @Override
    public int getItemCount() {
        return records.size();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RecordResult result = records.get(position);

        // A null entry leaves the holder unchanged and attaches no click handlers for this bind.
        if (result == null) {
            return;
        }

        holder.tvRecordTitle.setText(result.getFileName());
        holder.tvCreateDate.setText(TimeUtils.millis2String(result.getFileTime(), "yyyy年MM月dd日 HH:mm"));
        holder.tvDuration.setText(AppUtil.formatDuration(result.getFileDuration()));
        // Playback widgets are reset on every bind because holders are reused. A holder last used
        // for the playing row would otherwise carry its progress and time into another row. The
        // play callback receives the holder, whose seekBar, tvCurrentDuration and ivPlay are
        // public.
        holder.seekBar.setProgress(0);
        holder.tvCurrentDuration.setText("00:00");
        holder.ivPlay.setImageResource(playPosition == position ? R.mipmap.ic_pause : R.mipmap.ic_play);
        holder.seekBar.setEnabled(false);

        holder.tvChangeDuration.setText(AppUtil.formatDuration(result.getFileDuration()));
        // All three visibilities depend on one flag. A voice-changed record shows the label and
        // tvChangeDuration and hides clPlayer; any other record shows only clPlayer.
        holder.tvVoiceChange.setVisibility(result.isVoiceChange() ? View.VISIBLE : View.GONE);
        holder.tvChangeDuration.setVisibility(result.isVoiceChange() ? View.VISIBLE : View.GONE);
        holder.clPlayer.setVisibility(!result.isVoiceChange() ? View.VISIBLE : View.GONE);

        // The check icon is visible only while batchMode is true, but its image is taken from
        // selectedItems either way.
        holder.ivSelect.setVisibility(!batchMode ? View.GONE : View.VISIBLE);
        holder.ivSelect.setImageResource(selectedItems.get(position) ? R.mipmap.ic_select_s : R.mipmap.ic_select_n);


        // position is captured when the row is bound, so every callback reports the index from
        // that bind.
        holder.ivPlay.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick(result, position, holder);
            }
        });

        holder.ivMoreMenu.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreMenuClick(result, position);
            }
        });

        holder.tvRecordToText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecordToTextClick(holder, result);
            }
        });


        // Example: position 3 is absent and reads false, so the first tap stores true, shows
        // ic_select_s and reports onItemSelected(true, record). A second tap stores false and
        // reports false. The icon is updated directly, so the tap needs no rebind.
        holder.ivSelect.setOnClickListener(v -> {
            selectedItems.put(position, !selectedItems.get(position));
            holder.ivSelect.setImageResource(selectedItems.get(position) ? R.mipmap.ic_select_s : R.mipmap.ic_select_n);

            if (listener != null) {
                listener.onItemSelected(selectedItems.get(position), result);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record_history, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRecordTitle)
        TextView tvRecordTitle;

        @BindView(R.id.tvDuration)
        public TextView tvDuration;

        @BindView(R.id.tvCreateDate)
        TextView tvCreateDate;

        @BindView(R.id.seekBar)
        public SeekBar seekBar;

        @BindView(R.id.tvCurrentDuration)
        public TextView tvCurrentDuration;

        @BindView(R.id.ivMoreMenu)
        ImageView ivMoreMenu;

        @BindView(R.id.ivPlay)
        public ImageView ivPlay;

        @BindView(R.id.tvRecordToText)
        TextView tvRecordToText;

        @BindView(R.id.tvVoiceChange)
        TextView tvVoiceChange;

        @BindView(R.id.tvChangeDuration)
        TextView tvChangeDuration;

        @BindView(R.id.clPlayer)
        ConstraintLayout clPlayer;

        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    /**
     * The previous and new play rows keep their icons until both are bound again.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
