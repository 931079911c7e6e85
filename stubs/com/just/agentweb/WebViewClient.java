/*
 * Stand-in for the AgentWeb library, which no registry here serves: a small working replacement
 * with the members this app calls. This client loads http/https links in place and hands other
 * schemes to other apps in the way AgentWeb passed in.
 */
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    private static final String TAG = "WebViewClient";

    private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;

    void setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
        this.openOtherPageWays = openOtherPageWays;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Context context = view.getContext();
        switch (openOtherPageWays) {
            case ASK:
                new AlertDialog.Builder(context)
                        .setMessage("是否允许打开外部应用？")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> openOutside(context, uri))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
        }
        return true;
    }

    private static void openOutside(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app on the device takes this link.
            Log.w(TAG, "No app to open " + uri, e);
        }
    }
}
