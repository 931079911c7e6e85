/*
 * Shows a fixed array of effect names as tappable tiles, highlights one selected tile and shows a
 * VIP badge on locked effects. Taps only report the position. The caller chooses the new
 * selection, sets it with setSelectedPosition and refreshes the list.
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
import com.pritedor.jdt.s4xz.util.AppUtil;

public class VoiceEffectAdapter extends RecyclerView.Adapter<VoiceEffectAdapter.ViewHolder> {

    public interface OnEffectSelectedListener {
        void onEffectClick(int position);
    }

    private String[] effectNames;
    private OnEffectSelectedListener listener;
    /**
     * Defaults to 0, so the first effect is highlighted until the caller sets another one.
     */
    private int selectedPosition;

    public VoiceEffectAdapter(String[] effectNames, OnEffectSelectedListener listener) {
        this.effectNames = effectNames;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvCategory.setText(effectNames[position]);
        // There is no null check here, so the constructor must receive a listener.
        holder.tvCategory.setOnClickListener(v -> listener.onEffectClick(position));

        // Both branches set a background, so a reused tile never keeps the highlight from another
        // position.
        if (selectedPosition == position) {
            holder.tvCategory.setBackgroundResource(R.mipmap.ic_bg_select_s);
        } else {
            holder.tvCategory.setBackgroundResource(R.mipmap.ic_bg_select_n);
        }

        // Effect 0 never shows the badge; the others show it only when AppUtil.isPaid() returns
        // false. Example: with four names and isPaid() false, tiles 1 to 3 show the badge.
        if (position == 0 || AppUtil.isPaid()) {
            holder.ivVip.setVisibility(View.GONE);
        } else {
            holder.ivVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return effectNames.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCategory)
        TextView tvCategory;
        @BindView(R.id.ivVip)
        ImageView ivVip;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
