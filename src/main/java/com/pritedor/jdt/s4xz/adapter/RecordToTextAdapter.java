/*
 * Lists recordings on a transcription screen. Each row shows the name, change time and duration,
 * marks real-time recordings, and forwards menu and result taps to the listener together with the
 * record. The adapter keeps no state beyond the results and the listener, so a row depends only on
 * its record.
 */
package com.pritedor.jdt.s4xz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.pritedor.jdt.s4xz.R;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;

import io.realm.RealmResults;

public class RecordToTextAdapter extends RecyclerView.Adapter<RecordToTextAdapter.ViewHolder> {

    public interface OnTextActionListener {
        void onMoreClick(int position, RecordResult recordResult);

        void onRecordClick(RecordResult recordResult);
    }

    private RealmResults<RecordResult> records;
    private OnTextActionListener listener;

    /**
     * The click handlers call the listener without a null check, so a non-null listener must be
     * passed here.
     */
    public RecordToTextAdapter(RealmResults<RecordResult> records, OnTextActionListener listener) {
        this.records = records;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record_to_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RecordResult result = records.get(position);
        // A null record leaves the holder as it was and attaches no handlers.
        if (result == null) {
            return;
        }

        holder.tvRecordTitle.setText(result.getFileName());
        // Uses the record's change time rather than its file time, formatted with the year, month,
        // day, hour and minute pattern given.
        holder.tvFileTime.setText(TimeUtils.millis2String(result.getChangeTime(), "yyyy年MM月dd日 HH:mm"));
        holder.tvDuration.setText(AppUtil.formatDuration(result.getFileDuration()));

        holder.ivMoreMenu.setOnClickListener(v -> {
            listener.onMoreClick(position, result);
        });
        holder.tvWatchResult.setOnClickListener(v -> {
            listener.onRecordClick(result);
        });

        // Set on every bind, so a reused holder from a real-time row does not keep showing the
        // marker on an ordinary row.
        holder.tvRealTimeRecord.setVisibility(result.isRealTime() ? View.VISIBLE : View.GONE);


    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRecordTitle)
        TextView tvRecordTitle;

        @BindView(R.id.ivMoreMenu)
        ImageView ivMoreMenu;

        @BindView(R.id.tvFileTime)
        TextView tvFileTime;

        @BindView(R.id.tvDuration)
        TextView tvDuration;

        @BindView(R.id.tvWatchResult)
        TextView tvWatchResult;

        @BindView(R.id.tvRealTimeRecord)
        TextView tvRealTimeRecord;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
