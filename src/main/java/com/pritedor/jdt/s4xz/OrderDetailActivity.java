/*
 * Opens a default Realm for the life of the screen, shows the order passed in the intent and lets
 * the user rename it through a bottom dialog. The order from the intent is a copy, so a rename
 * updates both the shown copy and the stored order found by the old title, in one transaction. The
 * Realm opened in initView is closed in onDestroy.
 */
package com.pritedor.jdt.s4xz;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pritedor.jdt.s4xz.bean.RecordResult;

import io.realm.Realm;

import per.goweii.anylayer.f_2;
import per.goweii.anylayer.g_2;
import per.goweii.anylayer.i_2;

/**
 * Shows one text order (extra "recordResult") and renames it.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    private RecordResult recordResult;
    private Realm realm;

    @OnClick({R.id.ivPageBack, R.id.ivEditTitle})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivEditTitle:
                showRenameDialog();
                break;
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initStatusBar();
        realm = Realm.getDefaultInstance();
        // The extra arrives deserialized, not as a live Realm object, so changes to it never reach
        // the database by themselves.
        recordResult = (RecordResult) getIntent().getSerializableExtra("recordResult");
        tvPageTitle.setText(recordResult.getFileName());
        tvContent.setText(recordResult.getContent());
    }

    /**
     * Same rules as the order list: a blank title is refused, an unchanged one closes the dialog,
     * and order titles stay unique.
     */
    private void showRenameDialog() {
        // Captured once, so every check in the dialog compares against the title as it was when
        // the dialog opened.
        String title = recordResult.getFileName();
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_editor_title);
        dialog.k(Gravity.BOTTOM);
        dialog.e(false);
        dialog.b(R.color.cl_90000);
        dialog.f(new i_2.m() {
            @Override
            public Animator inAnim(View target) {
                return f_2.c(target);
            }

            @Override
            public Animator outAnim(View target) {
                return f_2.d(target);
            }
        });
        // The keyboard is shown by one callback and hidden by the other, tying it to the life of
        // the dialog.
        dialog.s(new i_2.r() {
            @Override
            public void d(g_2 layer) {
                KeyboardUtils.showSoftInput(OrderDetailActivity.this);
            }

            @Override
            public void k(g_2 layer) {
                KeyboardUtils.hideSoftInput(OrderDetailActivity.this);
            }
        });
        dialog.c(layer -> {
            TextView tvWordCount = layer.j(R.id.tvWordCount);
            EditText etFileTitle = layer.j(R.id.etFileTitle);
            ImageView ivDeleteWord = layer.j(R.id.ivDeleteWord);
            etFileTitle.requestFocus();
            etFileTitle.setText(title);
            // The cursor goes to the end and the count starts at the title length, e.g. "Meeting"
            // gives 7.
            etFileTitle.setSelection(title.length());
            tvWordCount.setText(String.valueOf(title.length()));
            etFileTitle.addTextChangedListener(new OrderDetailTextWatcher(this, ivDeleteWord, tvWordCount));
        });
        dialog.p(R.id.ivDismiss);
        dialog.n((layer, v) -> ((EditText) layer.j(R.id.etFileTitle)).setText(""), R.id.ivDeleteWord);
        dialog.n((layer, v) -> {
            // Trimmed first, so "  Notes  " becomes "Notes", and a title of spaces alone counts as
            // blank.
            String newTitle = ((EditText) layer.j(R.id.etFileTitle)).getText().toString().trim();
            if (TextUtils.isEmpty(newTitle)) {
                ToastUtils.showShort(R.string.hint_input_title);
                return;
            }
            if (newTitle.equals(title)) {
                layer.i();
                return;
            }
            // Only orders (hasChange true) block a name; a recording with the same name does not.
            if (realm.where(RecordResult.class).equalTo("hasChange", true).equalTo("fileName", newTitle).findFirst() != null) {
                ToastUtils.showShort(R.string.toast_exist_record);
                return;
            }
            // Matched by the old name, because the copy in recordResult has no link to its stored
            // row.
            RecordResult stored = realm.where(RecordResult.class).equalTo("hasChange", true).equalTo("fileName", title).findFirst();
            realm.executeTransaction(r -> {
                // If no stored order has the old title, only the shown copy and the page title
                // change.
                if (stored != null) {
                    stored.setFileName(newTitle);
                }
                recordResult.setFileName(newTitle);
            });
            tvPageTitle.setText(newTitle);
            layer.i();
        }, R.id.ivSure);
        dialog.t();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with getDefaultInstance in initView; each instance that is taken must be closed.
        realm.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
