/*
 * Shows recordings as rows with a name, a formatted duration and a selection icon, and reports
 * taps on that icon to a listener the caller supplies. The adapter only draws the selection. The
 * caller decides which row is selected, sets it through setSelectedPosition and must then refresh
 * the list so rows are bound again, because the setter redraws nothing itself.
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

import com.pritedor.jdt.s4xz.R;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onMediaClick(int position, RecordResult result);
    }

    private OnItemClickListener listener;

    private List<RecordResult> records;
    /**
     * Index of the row drawn with the selected icon; -1 matches no position, so nothing is marked
     * until the caller sets a value.
     */
    private int selectedPosition = -1;

    public MediaAdapter(List<RecordResult> records, OnItemClickListener listener) {
        this.records = records;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final RecordResult result = records.get(position);
        holder.tvRecordTitle.setText(result.getFileName());
        holder.tvDuration.setText(AppUtil.formatDuration(result.getFileDuration()));
        // Example: with selectedPosition 2, row 2 gets ic_select_s and every other row gets
        // ic_select_n. Each bind sets one of the two, so a reused holder never keeps an old icon.
        holder.ivSelect.setImageResource(selectedPosition == position ? R.mipmap.ic_select_s : R.mipmap.ic_select_n);

        // Only the icon is clickable. A tap reports the position this row was bound with and its
        // record, and it is dropped when no listener was given.
        holder.ivSelect.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMediaClick(position, result);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRecordTitle)
        TextView tvRecordTitle;

        @BindView(R.id.tvDuration)
        TextView tvDuration;

        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
