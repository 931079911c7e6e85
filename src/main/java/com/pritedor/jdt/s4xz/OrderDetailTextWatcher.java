/*
 * Shows a clear button while the watched field holds text and hides it when the field is empty. It
 * also writes the current character count into a counter view. Only afterTextChanged does any
 * work; the other two callbacks are empty.
 */
package com.pritedor.jdt.s4xz;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OrderDetailTextWatcher implements TextWatcher {
    final OrderDetailActivity activity;
    final ImageView clearButton;
    final TextView countText;

    OrderDetailTextWatcher(OrderDetailActivity activity, ImageView clearButton, TextView countText) {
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
        // GONE, not INVISIBLE, so an empty field also gives back the button's layout space.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        // Shows the full length after the edit, so typing a third character gives 3 and clearing
        // the field gives 0.
        countText.setText(String.valueOf(s.length()));
    }
}
