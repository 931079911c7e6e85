/*
 * Shows the list of transcription orders and runs the flow that creates them. Orders are
 * RecordResult rows in Realm with hasChange true, held in the live orderResults query that the
 * adapter, the title count and the empty view all read. Audio to transcribe comes from the
 * device's mp3 files or from rows with hasChange false, chosen in a picker that sets
 * selectedRecord. Unpaid users must pass the pay dialog, through a reward ad or an upgrade, before
 * startTranscribe hands the file path to AliyunFileTranscriber; saveTranscribeResult then stores
 * the text as a new order and opens OrderDetailActivity. The Realm opened in initView stays open
 * until onDestroy, because every query result here depends on it.
 */
package com.pritedor.jdt.s4xz;

import android.animation.Animator;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pritedor.jdt.s4xz.adapter.MediaAdapter;
import com.pritedor.jdt.s4xz.adapter.RecordToTextAdapter;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AliyunFileTranscriber;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.RecordFileUtil;
import com.pritedor.jdt.s4xz.util.SpeechRecognizerHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.f_2;
import per.goweii.anylayer.g_2;
import per.goweii.anylayer.i_2;

public class RecordToTextActivity extends BaseActivity implements MediaAdapter.OnItemClickListener, RecordToTextAdapter.OnTextActionListener, SpeechRecognizerHelper.ResultCallback {
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private RecordToTextAdapter recordAdapter;
    private MediaAdapter mediaAdapter;
    private SpeechRecognizerHelper transcribeHelper;

    /**
     * This is a live result, so after a commit on this thread it already reflects inserts, renames
     * and deletes. That is why the handlers below only notify the adapter and never query again.
     */
    private RealmResults<RecordResult> orderResults;   // 录音转文字的记录
    private RealmResults<RecordResult> existRecords;   // 录音变声记录
    private List<RecordResult> mediaRecords;    // 本地录音文件(从设备中筛选)

    private SPUtils spUtils = SPUtils.getInstance();
    /**
     * Set in onResult before saving, so a repeated result does not save a second record.
     */
    private boolean transcribing;       // 转写中的标识
    private long lastClickTime;     // 上次点击时间，用于控制快速点击
    /**
     * Set only by onMediaClick and reset to null whenever a picker opens. startTranscribe and
     * saveTranscribeResult read it later, including from the ad and activity-result callbacks, so
     * it must still be set when those fire.
     */
    private RecordResult selectedRecord;    // 媒体资源dialog中被选中的录音
    /**
     * Read by shareRecordAsText, including when sharing resumes in onActivityResult after the menu
     * has gone.
     */
    private RecordResult menuRecord;    // 更多菜单对应的录音文件
    /**
     * The three dialog fields stay null until their dialog has been shown once. onRewardAdComplete
     * and onActivityResult use them.
     */
    private g_2 noChanceDialog;     // 没有免费机会提示弹窗
    private g_2 moreMenuDialog;     // 更多菜单弹窗
    private g_2 payTypeDialog;      // 支付方式dialog
    private Realm realm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_to_text;
    }

    /**
     * 加载本地录音文件
     */
    private List<RecordResult> loadLocalAudio() {
        List<RecordResult> records = new ArrayList<>();

        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DISPLAY_NAME};
        // The query has no selection and sorts newest first by DATE_MODIFIED, so every external
        // audio entry is read and then filtered in the loop.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.DATE_MODIFIED + " desc");
        // A null cursor gives an empty list, which the picker shows as its empty state.
        if (cursor == null) return records;

        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            // The mp3 check below is case-sensitive, so a path ending in ".MP3" is dropped.
            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));

            // 过滤：只保留 mp3 文件
            if (!filePath.endsWith(".mp3")) continue;

            RecordResult record = new RecordResult();
            record.setFilePath(filePath);
            record.setFileName(fileName);
            record.setFileDuration(duration);
            records.add(record);
        }

        cursor.close();
        return records;
    }

    /**
     * 开始转写
     */
    private void startTranscribe() {
        // selectedRecord must be set. On error only the message is shown: no record is saved and
        // selectedRecord is kept for a retry.
        AliyunFileTranscriber.transcribe(this, selectedRecord.getFilePath(), new AliyunFileTranscriber.TranscribeCallback() {
            @Override public void onSuccess(String result) {
                Log.i("4856545", "onSuccess: "+result);
                saveTranscribeResult(result);
            }
            @Override public void onError(String message) {
                Log.i("4856545", "onError: "+message);
                ToastUtils.showShort(message);
            }
        });
    }

    // 保存转录结果
    private void saveTranscribeResult(String result) {
        String fileName;
        // The order name comes from the source file name. A name longer than 14 characters keeps
        // its first 10 ("meeting_recording.mp3", 21 characters, becomes "meeting_re"). A shorter
        // name gets "-订单" appended ("voice.mp3" becomes "voice.mp3-订单"). A name of exactly 14
        // characters takes the second branch.
        if (selectedRecord.getFileName().length() > 14) {
            fileName = selectedRecord.getFileName().substring(0, 10);
        } else {
            fileName = selectedRecord.getFileName()+"-订单";
        }

        // If an order with that name exists, the SPUtils counter "orderIndex" is raised, appended
        // and saved. With 3 stored, "voice.mp3-订单" becomes "voice.mp3-订单4" and 4 is stored. One
        // counter serves all names and persists across launches.
        RealmQuery<RecordResult> query = realm.where(RecordResult.class);
        query.equalTo("fileName",fileName);
        query.equalTo("hasChange",true);
        RecordResult existing = query.findFirst();
        if (existing!=null){
            long orderIndex = spUtils.getLong("orderIndex", 0L) + 1;
            fileName = fileName + orderIndex;
            spUtils.put("orderIndex", orderIndex);
        }

        // Fields are copied from selectedRecord. changeTime is set to now, which puts the new
        // order first in the changeTime-descending orderResults.
        realm.beginTransaction();
        RecordResult orderResult = realm.createObject(RecordResult.class);
        orderResult.setChangeTime(System.currentTimeMillis());
        orderResult.setFileDuration(selectedRecord.getFileDuration());
        orderResult.setFileName(fileName);
        orderResult.setFilePath(selectedRecord.getFilePath());
        orderResult.setFileTime(selectedRecord.getFileTime());
        orderResult.setHasChange(true);
        orderResult.setContent(result);
        realm.commitTransaction();

        // orderResults already contains the new row, so the list, the empty view and the
        // "label(n)" title count all include it.
        recordAdapter.notifyDataSetChanged();
        if (orderResults.isEmpty())
            tvEmpty.setVisibility(View.VISIBLE);
        else
            tvEmpty.setVisibility(View.GONE);
        tvPageTitle.setText(String.format("%s(%s)", getString(R.string.record_text_order), orderResults.size()));

        // Cleared so a later onResult can save again. The record is already committed, so skipping
        // the navigation below loses nothing.
        transcribing = false;
        if (ActivityUtils.getTopActivity() instanceof OrderDetailActivity) return;
        Intent toDetail = new Intent(this, OrderDetailActivity.class);
        toDetail.putExtra("recordResult", orderResult);
        startActivity(toDetail);
    }

    // 分享转录结果(将文本另存到txt文件)
    private void shareRecordAsText() {
        // Calls within 1000 ms of the last accepted one are ignored. If a call at 5000 was
        // accepted, a call at 5600 returns, and one at 6200 runs and becomes the new mark.
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();

        String dir = RecordFileUtil.getRecordDir(this).getAbsolutePath();
        File txtFile = new File(dir, menuRecord.getFileName() + ".txt");
        // Any earlier export with the same name is deleted first, so its old text does not remain
        // before the content is written. delete() just returns false when no file exists.
        txtFile.delete();
        RecordFileUtil.appendToFile(menuRecord.getContent(), txtFile);
        AppUtil.shareFile(this, txtFile.getAbsolutePath());
    }

    /**
     * 删除dialog
     */
    private void showDeleteDialog(RecordResult record, int pos) {
        // pos is only logged; the deletion acts on the record object itself.
        Log.i("4648694856", "showDeleteDialog: "+pos);
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_delete);
        dialog.e(false);
        dialog.d(false);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.c(layer -> {
            TextView tvContent = layer.j(R.id.tvContent);
            tvContent.setText(R.string.delete_order_tip);
        });
        dialog.p(R.id.tvCancel);
        // The delete runs in a Realm transaction. Because orderResults is live, its size read
        // right after already excludes the removed order, so the title count and empty view stay
        // correct.
        dialog.m(R.id.tvDelete, (layer, v) -> {
            realm.executeTransaction(realm -> record.deleteFromRealm());
            recordAdapter.notifyDataSetChanged();
            tvPageTitle.setText(String.format("%s(%s)", getString(R.string.record_text_order), orderResults.size()));
            tvEmpty.setVisibility(orderResults.isEmpty() ? View.VISIBLE : View.GONE);
            layer.i();
        });
        dialog.t();
    }

    /**
     * 重命名dialog
     */
    private void showRenameDialog(String title, int pos) {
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
        dialog.s(new i_2.r() {
            @Override
            public void d(g_2 layer) {
                com.blankj.utilcode.util.KeyboardUtils.showSoftInput(RecordToTextActivity.this);
            }

            @Override
            public void k(g_2 layer) {
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(RecordToTextActivity.this);
            }
        });
        dialog.c(layer -> {
            TextView tvWordCount = layer.j(R.id.tvWordCount);
            EditText etFileTitle = layer.j(R.id.etFileTitle);
            ImageView ivDeleteWord = layer.j(R.id.ivDeleteWord);
            // Focus is forced, the cursor is placed after the old title, and the title's length
            // seeds the count. The watcher receives the clear icon and the count view.
            etFileTitle.setFocusable(true);
            etFileTitle.setFocusableInTouchMode(true);
            etFileTitle.requestFocus();
            etFileTitle.setText(title);
            etFileTitle.setSelection(title.length());
            tvWordCount.setText(String.valueOf(title.length()));
            etFileTitle.addTextChangedListener(new RecordToTextTextWatcher(this, ivDeleteWord, tvWordCount));
        });

        dialog.p(R.id.ivDismiss);
        // Clearing resets the count to "0" and hides the clear icon directly.
        dialog.n((layer, v) -> {
            TextView tvWordCount = layer.j(R.id.tvWordCount);
            EditText etFileTitle = layer.j(R.id.etFileTitle);
            tvWordCount.setText("0");
            etFileTitle.setText("");
            ImageView ivDeleteWord = layer.j(R.id.ivDeleteWord);
            ivDeleteWord.setVisibility(View.GONE);
        }, R.id.ivDeleteWord);
        dialog.n((layer, v) -> {
            EditText etFileTitle = layer.j(R.id.etFileTitle);
            // Checks run in this order: a blank trimmed title shows a hint and returns; text
            // identical to the old title writes nothing; a name already used by any order is
            // refused with a toast.
            String updateTitle = etFileTitle.getText().toString().trim();
            if (TextUtils.isEmpty(updateTitle)) {
                ToastUtils.showShort(R.string.hint_input_title);
                return;
            }
            if (etFileTitle.getText().toString().equals(title)) {
                layer.i();
                return;
            }
            RecordResult existing = realm.where(RecordResult.class).equalTo("hasChange",true).equalTo("fileName",updateTitle).findFirst();
            if (existing!=null){
                ToastUtils.showShort(R.string.toast_exist_record);
                return;
            }
            // pos indexes the live, changeTime-sorted orderResults, so it must match the adapter
            // position. Only that row is renamed and redrawn.
            realm.executeTransaction(realm -> {
                RecordResult recordResult = orderResults.get(pos);
                if (recordResult == null) return;
                recordResult.setFileName(updateTitle);
                recordAdapter.notifyItemChanged(pos);
            });
            layer.i();
        }, R.id.ivSure);
        dialog.t();
    }

    /**
     * 所有可选择的录音列表dialog
     */
    private void showMediaPicker(List<RecordResult> records) {
        // Reset so a choice from an earlier picker is not transcribed without a new tap.
        selectedRecord = null;
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_media);
        dialog.k(Gravity.BOTTOM);
        dialog.b(R.color.cl_90000);
        dialog.e(false);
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
        dialog.c(layer -> {
            RecyclerView rvRecords = layer.j(R.id.rvContent);
            TextView tvEmpty = layer.j(R.id.tvEmpty);

            // A new adapter is created each time and stored in the field, so onMediaClick can mark
            // the tapped row.
            mediaAdapter = new MediaAdapter(records, this);
            rvRecords.setAdapter(mediaAdapter);
            if (records.size() == 0) {
                rvRecords.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                rvRecords.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
            }
        });
        dialog.p(R.id.ivDismiss);
        dialog.m(R.id.ivSure, (layer, v) -> {
            // A tapped item is required. Then unpaid users get the pay dialog and paid users
            // transcribe at once.
            if (selectedRecord==null) {
                ToastUtils.showShort(R.string.toast_import_record);
                return;
            }
            layer.i();
            if (!AppUtil.isPaid()) {
                showPayDialog();
            } else {
                startTranscribe();
            }
        });
        dialog.t();
    }

    /**
     * 没有转换机会dialog
     */
    private void showNoChanceDialog() {
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_no_chance);
        dialog.e(false);
        dialog.d(false);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.p(R.id.tvClose);
        dialog.m(R.id.tvUpdatePro, (layer, v) -> startProActivity("", 5));
        noChanceDialog = dialog;
        dialog.t();
    }

    /**
     * 支付方式dialog
     */
    private void showPayDialog() {
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_pay_type);
        dialog.k(Gravity.BOTTOM);
        dialog.b(R.color.cl_90000);
        dialog.e(false);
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
        dialog.c(layer -> {
            TextView tvSingMoney = layer.j(R.id.tvSingMoney);
            // The shown price comes from BFYConfig under "singleMoney", with "2" passed as the
            // default.
            String singlePrice = BFYConfig.getOtherParamsForKey("singleMoney", "2");
            tvSingMoney.setText(String.format(getString(R.string.single_buy), singlePrice));
        });
        dialog.p(R.id.ivDismiss);
        dialog.o(R.id.tvSingPay, (layer, v) -> {
            // change_ad_count is raised each time a type-1 ad is shown. At 5 or more, the
            // no-chance dialog is shown instead of another ad. Nothing in this class resets the
            // count.
            int adCount = SPUtils.getInstance().getInt("change_ad_count", 0);
            if (adCount > 4) {
                showNoChanceDialog();
                return;
            }
            showRewardAd(1);
        });
        dialog.m(R.id.tvOpenPro, (layer, v) -> startProActivity("", 1));
        payTypeDialog = dialog;
        dialog.t();
    }

    /**
     * 更多菜单dialog
     */
    private void showMoreMenu(RecordResult recordResult, int position) {
        menuRecord = recordResult;
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_order_more_menu);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.k(Gravity.BOTTOM);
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
        dialog.c(layer -> {
            ImageView ivPro = layer.j(R.id.ivPro);
            ivPro.setVisibility(AppUtil.isPaid() ? View.GONE : View.VISIBLE);
        });
        // Unpaid users go to startProActivity with 2 instead of sharing. onActivityResult resumes
        // the share when request code 2 returns RESULT_OK.
        dialog.m(R.id.flShareRecord, (layer, v) -> {
            if (!AppUtil.isPaid()) {
                startProActivity("", 2);
                return;
            }
            shareRecordAsText();
            layer.i();
        });
        // Rename and delete receive the adapter position so they act on the same row of
        // orderResults.
        dialog.o(R.id.tvRenameRecord, (layer, v) -> {
            showRenameDialog(recordResult.getFileName(), position);
        });
        dialog.o(R.id.tvDeleteRecord, (layer, v) -> {
            showDeleteDialog(recordResult, position);
        });
        moreMenuDialog = dialog;
        dialog.t();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues. Code 1 resumes transcription of selectedRecord through
        // AppUtil.showVipDialog, code 2 resumes sharing menuRecord, and other codes are ignored.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1:
                // 开通会员后继续转录
                if (payTypeDialog != null) {
                    payTypeDialog.i();
                }
                AppUtil.showVipDialog(this, this::startTranscribe);
                break;
            case 2:
                // 开通会员后继续分享
                if (moreMenuDialog != null) {
                    moreMenuDialog.i();
                }
                shareRecordAsText();
                break;
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initStatusBar();
        // Closed in onDestroy. Every query result below is tied to this instance.
        realm = Realm.getDefaultInstance();

        // 加载已完成的订单
        orderResults = realm.where(RecordResult.class).sort("changeTime", Sort.DESCENDING).equalTo("hasChange",true).findAll();
        recordAdapter = new RecordToTextAdapter(orderResults, this);
        rvContent.setAdapter(recordAdapter);

        // 加载变声记录
        RealmQuery<RecordResult> query = realm.where(RecordResult.class);
        // These rows feed the existing-records picker: records not yet transcribed (hasChange
        // false), newest fileTime first.
        query.sort("fileTime", Sort.DESCENDING);
        existRecords = query.equalTo("hasChange", false).findAll();
        // 加载本机录音文件
        mediaRecords = loadLocalAudio();

        // The helper reports through this activity's onResult.
        transcribeHelper = new SpeechRecognizerHelper(this, this);
    }

    @OnClick({R.id.ivPageBack, R.id.flImportMedia, R.id.flBeginRecord, R.id.flExistRecord
    })
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPageBack:
                this.finish();
                break;
            case R.id.flImportMedia:
                // 所有可选择的录音
                showMediaPicker(mediaRecords);
                break;
            case R.id.flBeginRecord:
                // 开始录制
                if (ActivityUtils.getTopActivity() instanceof RecordChangeActivity) return;
                startActivity(new Intent(this, RecordChangeActivity.class));
                break;
            case R.id.flExistRecord:
                // 变声结果里的记录
                List<RecordResult> records = realm.copyFromRealm(existRecords);
                showMediaPicker(records);
                break;
        }
    }

    @Override
    public void onMoreClick(int position, RecordResult recordResult) {
        showMoreMenu(recordResult, position);
    }

    @Override
    public void onMediaClick(int position, RecordResult recordResult) {
        // A new tap replaces the previous choice, and the whole list is redrawn for the new
        // position.
        selectedRecord = recordResult;
        mediaAdapter.setSelectedPosition(position);
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String result) {
        if (transcribing) return;

        transcribing = true;
        saveTranscribeResult(result);
    }

    @Override
    public void onRecordClick(RecordResult recordResult) {
        if (ActivityUtils.getTopActivity() instanceof OrderDetailActivity) return;
        Intent toDetail = new Intent(this, OrderDetailActivity.class);
        toDetail.putExtra("recordResult", recordResult);
        startActivity(toDetail);
    }

    @Override
    protected void onRewardAdComplete(int type) {
        super.onRewardAdComplete(type);
        // Type 1 matches showRewardAd(1) from the pay dialog's single-purchase action. Completing
        // that ad transcribes selectedRecord.
        switch (type) {
            case 1:
                if (noChanceDialog != null)
                    noChanceDialog.i();
                startTranscribe();
                break;
        }
    }

    @Override
    protected void onRewardAdShow(int type) {
        super.onRewardAdShow(type);
        switch (type) {
            case 1:
                // 记录已使用的次数
                int adCount = SPUtils.getInstance().getInt("change_ad_count", 0);
                SPUtils.getInstance().put("change_ad_count", adCount + 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transcribeHelper != null) {
            transcribeHelper.release();
        }
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes from the live orderResults to pick up changes made while another screen was in
        // front. With three orders the title reads "label(3)".
        tvPageTitle.setText(String.format("%s(%s)", getString(R.string.record_text_order), orderResults.size()));
        recordAdapter.notifyDataSetChanged();
        if (orderResults.isEmpty())
            tvEmpty.setVisibility(View.VISIBLE);
        else
            tvEmpty.setVisibility(View.GONE);
    }
}
