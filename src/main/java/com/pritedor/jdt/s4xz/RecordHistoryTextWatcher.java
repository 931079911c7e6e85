/*
 * Keeps a clear button and a length counter in step with a text field. The button is visible only
 * while the field is non-empty, and the counter always shows the current length. Work happens only
 * in afterTextChanged.
 */
package com.pritedor.jdt.s4xz;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RecordHistoryTextWatcher implements TextWatcher {
    final RecordHistoryActivity activity;
    final ImageView clearButton;
    final TextView countText;

    RecordHistoryTextWatcher(RecordHistoryActivity activity, ImageView clearButton, TextView countText) {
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
        // A length of zero hides the button with GONE, so it takes no space in the layout.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        // The counter is set on every edit, including to 0, e.g. deleting the last of 5 characters
        // shows 0.
        countText.setText(String.valueOf(s.length()));

    }
}
