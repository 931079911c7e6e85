/*
 * Tracks a text field's length, showing a clear button while text is present and writing the
 * character count to a counter view. beforeTextChanged and onTextChanged do nothing;
 * afterTextChanged updates both views.
 */
package com.pritedor.jdt.s4xz;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RecordToTextTextWatcher implements TextWatcher {
    final RecordToTextActivity activity;
    final ImageView clearButton;
    final TextView countText;

    RecordToTextTextWatcher(RecordToTextActivity activity, ImageView clearButton, TextView countText) {
        this.activity = activity;
        this.clearButton = clearButton;
        this.countText = countText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the length after the edit, so the button's visibility matches the final text, not
        // the text in the middle of a change.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        // Pasting 12 characters into an empty field shows 12 in one step.
        countText.setText(String.valueOf(s.length()));

    }
}
