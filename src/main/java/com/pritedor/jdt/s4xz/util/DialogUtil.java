/*
 * Shows a privacy consent dialog and reports the choice through OnPrivacyListener: agreeing passes
 * false and declining passes true.
 */
package com.pritedor.jdt.s4xz.util;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.pritedor.jdt.s4xz.NetWebActivity;
import com.pritedor.jdt.s4xz.R;

import per.goweii.anylayer.g_2;

public class DialogUtil {

    public interface OnPrivacyListener {
        void onResult(boolean isDecline);
    }

    /**
     * Asks for consent to the terms of use and the privacy policy, both readable from the dialog.
     */
    public static void showPrivacyDialog(Activity activity, OnPrivacyListener listener) {
        g_2.u(activity)
                .g(R.layout.dialog_privacy)
                .e(false)
                .d(false)
                .a(ContextCompat.getColor(activity, R.color.cl_90000))
                .m(R.id.tvTermUse, (layer, view) -> activity.startActivity(
                        new Intent(activity, NetWebActivity.class).putExtra("pageValue", 1)))
                .m(R.id.tvPrivacyPolicy, (layer, view) -> activity.startActivity(
                        new Intent(activity, NetWebActivity.class).putExtra("pageValue", 2)))
                .o(R.id.tvAgree, (layer, view) -> listener.onResult(false))
                .o(R.id.tvDecline, (layer, view) -> listener.onResult(true))
                .t();
    }
}
