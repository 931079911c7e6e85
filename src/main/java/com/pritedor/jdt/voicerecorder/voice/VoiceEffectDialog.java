/*
 * Shows a list of effect names and reports the chosen one through onSelected, which a subclass can
 * override to send it to its own listener. A tap on a locked row only stores pendingPosition and
 * starts the pro page with this dialog's request code. The host activity must pass its results to
 * handleActivityResult, which checks the code and the result, clears the pending row and selects
 * it in the callback given to AppUtil.showVipDialog. layer is set only by show(), so select() run
 * before show() skips the layer call.
 */
package com.pritedor.jdt.voicerecorder.voice;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritedor.jdt.s4xz.BaseActivity;
import com.pritedor.jdt.s4xz.R;
import com.pritedor.jdt.s4xz.adapter.VoiceEffectAdapter;
import com.pritedor.jdt.s4xz.util.AppUtil;

import per.goweii.anylayer.g_2;

/**
 * The beautify effects. The first effect is free; the others need membership and open the pro
 * page, and the effect is applied when that page returns OK.
 */
public class VoiceEffectDialog implements VoiceEffectAdapter.OnEffectSelectedListener {

    public interface OnEffectSelectedListener {
        void onBeautyVoiceSelected(String effect);
    }

    private final BaseActivity activity;
    private final String[] effects;
    private final OnEffectSelectedListener listener;
    private final int titleRes;
    private final int requestCode;
    private final VoiceEffectAdapter adapter;
    private g_2 layer;
    /**
     * -1 means no locked row is waiting on the pro page; while it is -1, handleActivityResult
     * ignores every result.
     */
    private int pendingPosition = -1;

    public VoiceEffectDialog(BaseActivity activity, String[] effects, OnEffectSelectedListener listener) {
        // The beautify variant uses request code 7; the package-private constructor lets a
        // subclass supply its own title and code.
        this(activity, effects, listener, R.string.beauty_voice_title, 7);
    }

    VoiceEffectDialog(BaseActivity activity, String[] effects, OnEffectSelectedListener listener, int titleRes, int requestCode) {
        this.activity = activity;
        this.effects = effects;
        this.listener = listener;
        this.titleRes = titleRes;
        this.requestCode = requestCode;
        this.adapter = new VoiceEffectAdapter(effects, this);
    }

    public void show() {
        layer = g_2.u(activity);
        layer.g(R.layout.dialog_voice_effect)
                .a(ContextCompat.getColor(activity, R.color.cl_90000))
                .c(l -> {
                    ((TextView) l.j(R.id.tvTitle)).setText(titleRes);
                    ((RecyclerView) l.j(R.id.rvContent)).setAdapter(adapter);
                })
                .p(R.id.ivDismiss)
                .t();
    }

    @Override
    public void onEffectClick(int position) {
        // Row 0 is open to everyone and paid users get any row at once; for example, a free user
        // tapping row 2 stores 2 and opens the pro page.
        if (position == 0 || AppUtil.isPaid()) {
            select(position);
            return;
        }
        pendingPosition = position;
        activity.startProActivity("", requestCode);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || pendingPosition < 0) return;
        int position = pendingPosition;
        // Reset before the callback, so a second OK result with the same code finds -1 and returns
        // without selecting the row again.
        pendingPosition = -1;
        AppUtil.showVipDialog(activity, () -> select(position));
    }

    private void select(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // Runs after the adapter update, so the row is already marked when the listener reacts.
        onSelected(effects[position]);
        if (layer != null) {
            layer.i();
        }
    }

    protected void onSelected(String effect) {
        listener.onBeautyVoiceSelected(effect);
    }
}
