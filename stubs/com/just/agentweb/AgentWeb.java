/*
 * Stand-in for the AgentWeb library, which no registry here serves: a small working replacement
 * with the members this app calls. It builds a framework WebView inside the given parent and
 * forwards the page's lifecycle to it.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.webLifeCycle = new WebLifeCycle(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private AgentWeb agentWeb;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress indicator of its own; this stand-in never adds one. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public Builder createAgentWeb() {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(webChromeClient);
            webViewClient.setOpenOtherPageWays(openOtherPageWays);
            webView.setWebViewClient(webViewClient);
            // The WebView goes straight into the given parent, with no layer of its own and no
            // progress bar around it as AgentWeb adds.
            parent.addView(webView, layoutParams);
            agentWeb = new AgentWeb(webView);
            return this;
        }

        /**
         * Here ready() only hands back the same builder and prepares nothing, so all setup happens
         * in createAgentWeb; in AgentWeb, createAgentWeb and ready return a PreAgentWeb, and ready
         * does the setup there.
         */
        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public static class WebLifeCycle {
        private final WebView webView;

        private WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
