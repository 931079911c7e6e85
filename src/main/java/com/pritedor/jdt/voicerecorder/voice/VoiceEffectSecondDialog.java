package com.pritedor.jdt.voicerecorder.voice;

import com.pritedor.jdt.s4xz.BaseActivity;
import com.pritedor.jdt.s4xz.R;

/**
 * The voice-change effects: the same dialog as the beautify one, with its own title, request
 * code and listener.
 */
public class VoiceEffectSecondDialog extends VoiceEffectDialog {

    public interface OnEffectSelectedListener {
        void onEffectSelected(String effect);
    }

    private final OnEffectSelectedListener listener;

    public VoiceEffectSecondDialog(BaseActivity activity, String[] effects, OnEffectSelectedListener listener) {
        super(activity, effects, null, R.string.voice_change_title, 8);
        this.listener = listener;
    }

    @Override
    protected void onSelected(String effect) {
        listener.onEffectSelected(effect);
    }
}
