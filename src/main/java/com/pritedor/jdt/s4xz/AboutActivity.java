/*
 * Shows the running app's version name and handles two taps: back closes the screen and the
 * contact row opens CallUsActivity. BaseActivity binds the views before initView runs, so
 * tvVersion is ready there.
 */
package com.pritedor.jdt.s4xz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;

/**
 * Shows the app version and leads to the contact page.
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @OnClick({R.id.ivPageBack, R.id.flCallUs})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.flCallUs:
                startActivity(new Intent(this, CallUsActivity.class));
                break;
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initStatusBar();
        // getString fills the version_name format with the version name as its one argument.
        tvVersion.setText(getString(R.string.version_name, AppUtils.getAppVersionName()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
