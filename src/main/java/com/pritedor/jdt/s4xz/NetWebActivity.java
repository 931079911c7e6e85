/*
 * Shows one of two web documents in an embedded AgentWeb view, chosen by the integer extra
 * pageValue in the launching Intent. initView sets the title and builds the URL, then creates
 * AgentWeb inside lnWeb with this activity's page clients. Loading progress moves the progress
 * bar, and the start and end of each page show and hide it. The lifecycle overrides pass pause,
 * resume and destroy on to AgentWeb, which is assigned only in initView.
 */
package com.pritedor.jdt.s4xz;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class NetWebActivity extends BaseActivity {
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.lnWeb)
    LinearLayout lnWeb;
    private AgentWeb agentWeb;
    /**
     * Each progress value the page reports is copied into the bar; the null check skips the update
     * once ButterKnife has cleared progressBar.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            Log.i("webViewActivity", "onProgressChanged: " + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("webViewActivity", "onPageFinished: ");
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Log.i("webViewActivity", "onPageStarted: ");
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick({R.id.ivPageBack})
    protected void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initStatusBar();
        // If pageValue is missing or not 1 or 2, no case matches: the title is left unchanged and
        // webUrl stays empty.
        int pageValue = getIntent().getIntExtra("pageValue", -1);
        String webUrl = "";
        switch (pageValue) {
            case 1:
                tvPageTitle.setText(R.string.terms_of_use);
                webUrl = "https://h5.appdocs.example/privacy/service-protocol.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
            case 2:
                tvPageTitle.setText(R.string.privacy_policy);
                webUrl = "https://h5.appdocs.example/privacy/index-cn.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
        }
        // With ASK, the user must confirm before a link opens outside this page.
        agentWeb = AgentWeb.with(this).setAgentWebParent(lnWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator().setWebChromeClient(chromeClient).setWebViewClient(webViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .createAgentWeb().ready().go(webUrl);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_web;
    }
}
