/*
 * Shows a static layout with the status bar set up; tapping the back control, which ButterKnife
 * binds, closes the screen.
 */
package com.pritedor.jdt.s4xz;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

public class CallUsActivity extends BaseActivity {
    @OnClick({R.id.ivPageBack})
    protected void onClick() {
        finish();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_us;
    }
}
