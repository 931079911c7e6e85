/*
 * Shows the saved recordings (Realm rows with hasChange false, newest fileTime first) and lets the
 * user play, rename, delete, batch-delete, share and transcribe them. A transcription is saved as
 * a new row with hasChange true, which this list's query leaves out, and is then opened in
 * OrderDetailActivity. Actions that need a paid account open the pro screen via startProActivity
 * with a request code, and onActivityResult uses that code to resume the action. The adapter's
 * play position, isVoicePlaying, currentRecord, currentFilePath and selectedRecords are shared
 * between the click callbacks, the dialogs and the lifecycle methods. There are two playback
 * paths: voice-changed items go through VoiceTools on a background thread, timed by
 * PlayProgressTimer, and plain items go through BgMusicPlayer.
 */
package com.pritedor.jdt.s4xz;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.pritedor.jdt.s4xz.adapter.RecordHistoryAdapter;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AliyunFileTranscriber;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.BgMusicPlayer;
import com.pritedor.jdt.s4xz.util.SpeechRecognizerHelper;
import com.pritedor.jdt.s4xz.util.VoiceTools;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fmod.FMOD;

import per.goweii.anylayer.g_2;
import per.goweii.anylayer.i_2;

public class RecordHistoryActivity extends BaseActivity implements RecordHistoryAdapter.OnRecordActionListener,
        SpeechRecognizerHelper.ResultCallback {
    @BindView(R.id.clEditorMenu)
    ConstraintLayout clEditorMenu;
    @BindView(R.id.flSaveLimit)
    FrameLayout flSaveLimit;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.tvBatchDeletion)
    TextView tvBatchDeletion;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindArray(R.array.voice_change)
    String[] voice_change;
    /**
     * Plays recordings that are not voice-changed; created in initView with three null arguments.
     */
    private BgMusicPlayer voicePlayer;
    private RecordHistoryAdapter historyAdapter;
    private Realm realm;
    /**
     * Bound to the adapter; as Realm results update themselves, later calls to size() reflect rows
     * deleted through this realm.
     */
    private RealmResults<RecordResult> recordResults;
    /**
     * Records ticked in batch mode, kept in step with the adapter through onItemSelected; cleared
     * whenever batch mode ends.
     */
    private List<RecordResult> selectedRecords = new ArrayList<>();
    private SpeechRecognizerHelper transcribeHelper;
    private PlayProgressTimer playProgressTimer;
    /**
     * True while a voice-changed playback started through VoiceTools is taken to be running;
     * cleared by the pause paths, onStop and PlayProgressTimer.onFinish.
     */
    private boolean isVoicePlaying;
    /**
     * Set in onRecordToTextClick and read by transcribeRecord and createOrderFromRecord, so both
     * need a prior item click to have set it.
     */
    private RecordResult currentRecord;
    private g_2 payTypeDialog;
    private g_2 noChanceDialog;
    /**
     * List over the voice_change array; a record's voice change type is looked up here and its
     * index is passed to VoiceTools.changeVoice, so a type missing from the array gives -1.
     */
    private List<String> voiceTypes;
    /**
     * Path from the most recent more-menu open; request code 2 shares it once the pro screen
     * returns.
     */
    private String currentFilePath;
    /**
     * Set only in onResult and cleared in createOrderFromRecord once the new row is committed.
     */
    private boolean isOrderCreating;

    /**
     * Request codes: 1 comes from the tvOpenPro button, 2 from single share, 4 from multi share, 6
     * from the no-chance dialog and 16 from the pay-type dialog. Each code shows the VIP dialog,
     * and codes 2, 4, 6 and 16 pass an action to run through its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Runs for every OK result, whatever the request code, because the pay-type dialog may
        // still be open behind the pro screen.
        if (payTypeDialog != null) {
            payTypeDialog.i();
        }
        switch (requestCode) {
            case 1:
                AppUtil.showVipDialog(RecordHistoryActivity.this, null);
                break;
            case 2:
                // 分享单个文件
                AppUtil.showVipDialog(RecordHistoryActivity.this, () -> {
                    AppUtil.shareFile(RecordHistoryActivity.this, currentFilePath);
                });
                break;
            case 4:
                // 分享多个文件
                AppUtil.showVipDialog(RecordHistoryActivity.this, () -> {
                    shareSelectedRecords();
                });
                break;
            case 6:
                // noChanceDialog is touched only when its l() call returns true.
                if (noChanceDialog != null && noChanceDialog.l()) {
                    noChanceDialog.i();
                }
                AppUtil.showVipDialog(RecordHistoryActivity.this, () -> {
                    transcribeRecord();
                });
                break;
            case 16:
                AppUtil.showVipDialog(RecordHistoryActivity.this, () -> {
                    transcribeRecord();
                });
                break;
        }
    }

    /**
     * Turns each selected record's file path into a Uri through UriUtils.file2Uri and hands the
     * whole list to one share call, in selection order.
     */
    private void shareSelectedRecords() {
        ArrayList<Uri> files = new ArrayList<>();
        for (RecordResult result : selectedRecords) {
            files.add(UriUtils.file2Uri(new File(result.getFilePath())));
        }
        AppUtil.shareFiles(RecordHistoryActivity.this, files);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_history;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Realm must be opened before the query is built, and the query keeps only recordings that
        // are not orders, newest first.
        initStatusBar();
        getSwipeBackLayout().setEnableGesture(false);
        realm = Realm.getDefaultInstance();
        RealmQuery<RecordResult> query = realm.where(RecordResult.class);
        query.sort("fileTime", Sort.DESCENDING);
        query.equalTo("hasChange", false);
        recordResults = query.findAll();
        // Title has the form "<all_record>（n）" with full-width brackets; with 3 rows it ends in
        // （3）. The same format is rebuilt after each delete.
        tvPageTitle.setText(String.format("%s（%s）", getString(R.string.all_record), recordResults.size()));
        historyAdapter = new RecordHistoryAdapter(recordResults, this);
        rvContent.setAdapter(historyAdapter);
        voicePlayer = new BgMusicPlayer(null, null, null);
        transcribeHelper = new SpeechRecognizerHelper(this, this);
        // FMOD is started here and closed in onDestroy.
        FMOD.init(this);
        voiceTypes = Arrays.asList(voice_change);
        tvEmpty.setVisibility(recordResults.isEmpty() ? View.VISIBLE : View.GONE);
        // The delete button label starts with a count of 0 and is rewritten on every selection
        // change.
        tvDelete.setText(String.format(getString(R.string.delete_1), String.valueOf(0)));
    }

    /**
     * Type 1 is the rewarded ad started from the pay-type dialog; finishing it grants one
     * transcription of currentRecord.
     */
    @Override
    protected void onRewardAdComplete(int type) {
        super.onRewardAdComplete(type);
        if (type == 1) {
            if (null != noChanceDialog) {
                noChanceDialog.i();
            }
            transcribeRecord();
        }
    }

    /**
     * Counts each shown type-1 ad in watch_ad_count. The pay-type dialog refuses a new ad once the
     * count is above 4, so counts 0 to 4 allow five ads and the sixth attempt sees 5. Nothing in
     * this class resets the count.
     */
    @Override
    protected void onRewardAdShow(int type) {
        super.onRewardAdShow(type);
        if (type == 1) {
            int count = SPUtils.getInstance().getInt("watch_ad_count", 0);
            SPUtils.getInstance().put("watch_ad_count", (count + 1));
        }
    }

    @OnClick({R.id.ivPageBack, R.id.tvBatchDeletion, R.id.tvDelete,
            R.id.tvShare, R.id.tvOpenPro})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            // The mode is read before the flip below, so the first branch runs when leaving batch
            // mode and resets the selection and label, and the second runs when entering it.
            case R.id.tvBatchDeletion:
                if (historyAdapter.isBatchMode()) {
                    clEditorMenu.setVisibility(View.GONE);
                    tvBatchDeletion.setText(R.string.batch_deletion);
                    selectedRecords.clear();
                    historyAdapter.clearSelected();
                    tvDelete.setText(String.format(getString(R.string.delete_1), String.valueOf(0)));
                } else {
                    tvBatchDeletion.setText(R.string.cancel);
                    clEditorMenu.setVisibility(View.VISIBLE);
                }
                // Flipped after the UI update; notifyDataSetChanged makes every row redraw for the
                // new mode.
                historyAdapter.setBatchMode(!historyAdapter.isBatchMode());
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.tvDelete:
                if (selectedRecords.size() == 0) {
                    ToastUtils.showShort(R.string.toast_select_record);
                    return;
                }
                showBatchDeleteDialog();
                break;
            // Sharing needs a selection and a paid account; an unpaid user goes to the pro screen
            // with code 4, and onActivityResult then calls shareSelectedRecords.
            case R.id.tvShare:
                if (selectedRecords.size() == 0) {
                    ToastUtils.showShort(R.string.toast_select_record);
                    return;
                }
                if (!AppUtil.isPaid()) {
                    startProActivity("", 4);
                    return;
                }
                shareSelectedRecords();
                break;
            case R.id.tvOpenPro:
                startProActivity("", 1);
                break;
        }
    }


    /**
     * Needs currentRecord set. Success calls createOrderFromRecord directly, not through onResult,
     * so isOrderCreating is not set on this path. Errors are only logged and toasted.
     */
    private void transcribeRecord() {
        AliyunFileTranscriber.transcribe(this, currentRecord.getFilePath(),
                new AliyunFileTranscriber.TranscribeCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        Log.i("4856545", "onError: " + errorMsg);
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("4856545", "onSuccess: " + result);
                        createOrderFromRecord(result);
                    }
                }
        );
    }

    /**
     * Deletes every selected record after confirmation, then leaves batch mode and resets the
     * counters and labels.
     */
    private void showBatchDeleteDialog() {
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_batch_deletion);
        dialog.e(false);
        dialog.d(false);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.p(R.id.tvCancel);
        dialog.m(R.id.tvDelete, (layer, v) -> {
            // The play position is cleared before rows are removed so no row index stays marked as
            // playing.
            historyAdapter.setPlayPosition(-1);
            for (RecordResult record : selectedRecords) {
                // Each selection is found again by its filePath and content pair, and the first
                // match is deleted in its own transaction.
                RecordResult recordResult = realm.where(RecordResult.class)
                        .equalTo("filePath", record.getFilePath())
                        .equalTo("content", record.getContent())
                        .findFirst();
                if (recordResult != null) {
                    realm.executeTransaction(realm -> recordResult.deleteFromRealm());
                }
            }
            // recordResults already reflects the deletions, so the count in the title is the new
            // one.
            tvPageTitle.setText(String.format("%s（%s）", getString(R.string.all_record), recordResults.size()));
            historyAdapter.setBatchMode(false);
            tvBatchDeletion.setText(R.string.batch_deletion);
            clEditorMenu.setVisibility(View.GONE);
            selectedRecords.clear();
            historyAdapter.clearSelected();
            tvDelete.setText(String.format(getString(R.string.delete_1), String.valueOf(0)));
            historyAdapter.notifyDataSetChanged();
            layer.i();
            // When nothing is left, the recordIndex preference is reset to 0 and the screen
            // closes.
            if (recordResults.size() == 0) {
                SPUtils.getInstance().put("recordIndex", 0L);
                finish();
            }
        });
        dialog.t();
    }

    /**
     * Deletes one record; position is the adapter index the menu was opened for.
     */
    private void showDeleteDialog(RecordResult result, int position) {
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_delete);
        dialog.e(false);
        dialog.d(false);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.p(R.id.tvCancel);
        dialog.m(R.id.tvDelete, (layer, v) -> {
            int checkPosition = historyAdapter.getPlayPosition();
            // If the row being deleted is the one playing, both players are stopped and the play
            // position is cleared before the row is removed.
            if (checkPosition == position) {
                if (voicePlayer != null && voicePlayer.mediaPlayer.isPlaying()) {
                    voicePlayer.pause();
                }
                if (isVoicePlaying) {
                    isVoicePlaying = false;
                    new Thread(VoiceTools::pauseVoice).start();
                }
                historyAdapter.setPlayPosition(-1);
            }
            // Deletes the object passed in directly rather than querying for it again.
            realm.executeTransaction(realm1 -> result.deleteFromRealm());
            historyAdapter.notifyDataSetChanged();
            tvPageTitle.setText(String.format("%s（%s）", getString(R.string.all_record), recordResults.size()));
            layer.i();
            // tvEmpty is refreshed only here; the batch path finishes the activity instead when
            // the list empties.
            tvEmpty.setVisibility(recordResults.isEmpty() ? View.VISIBLE : View.GONE);
        });
        dialog.t();
    }

    /**
     * Checks run in this order: a blank trimmed name shows a toast; an untrimmed name equal to
     * oldName just closes; a trimmed name already used by a non-order recording shows a toast;
     * otherwise the rename is written. For example, oldName "A" and input "A " is not equal, trims
     * to "A", finds the record itself and shows the exists toast.
     */
    private void showRenameDialog(String oldName, int position) {
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_editor_title);
        dialog.k(Gravity.BOTTOM);
        dialog.e(false);
        dialog.b(R.color.cl_90000);
        dialog.f(new i_2.m() {
            @Override
            public Animator inAnim(View target) {
                return per.goweii.anylayer.f_2.c(target);
            }

            @Override
            public Animator outAnim(View target) {
                return per.goweii.anylayer.f_2.d(target);
            }
        });
        dialog.s(new i_2.r() {
            @Override
            public void d(g_2 anyLayer) {
                com.blankj.utilcode.util.KeyboardUtils.showSoftInput(RecordHistoryActivity.this);
            }

            @Override
            public void k(g_2 anyLayer) {
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(RecordHistoryActivity.this);
            }
        });
        // Prefills the field with oldName and puts the cursor at its end, so the counter starts at
        // oldName.length(), e.g. 5 for "Rec01"; the watcher updates it as the user types.
        dialog.c(layer -> {
            TextView tvWordCount = layer.j(R.id.tvWordCount);
            EditText etFileTitle = layer.j(R.id.etFileTitle);
            ImageView ivDeleteWord = layer.j(R.id.ivDeleteWord);
            etFileTitle.setFocusable(true);
            etFileTitle.setFocusableInTouchMode(true);
            etFileTitle.requestFocus();
            etFileTitle.setText(oldName);
            etFileTitle.setSelection(oldName.length());
            tvWordCount.setText(String.valueOf(oldName.length()));
            etFileTitle.addTextChangedListener(new RecordHistoryTextWatcher(this, ivDeleteWord, tvWordCount));
        });
        dialog.p(R.id.ivDismiss);
        // The clear button empties the field, sets the counter to 0 and hides itself.
        dialog.n((anyLayer, v) -> {
            TextView tvWordCount = anyLayer.j(R.id.tvWordCount);
            EditText etFileTitle = anyLayer.j(R.id.etFileTitle);
            ImageView ivDeleteWord = anyLayer.j(R.id.ivDeleteWord);
            tvWordCount.setText("0");
            etFileTitle.setText("");
            ivDeleteWord.setVisibility(View.GONE);
        }, R.id.ivDeleteWord);
        dialog.n((anyLayer, v) -> {
            EditText etFileTitle = anyLayer.j(R.id.etFileTitle);
            if (TextUtils.isEmpty(etFileTitle.getText().toString().trim())) {
                ToastUtils.showShort(R.string.hint_input_title);
                return;
            } else if (etFileTitle.getText().toString().equals(oldName)) {
                anyLayer.i();
                return;
            }
            // Uniqueness is checked only among recordings with hasChange false, so an order row
            // may share the name.
            RecordResult recordResult = realm.where(RecordResult.class).equalTo("hasChange", false).equalTo("fileName", etFileTitle.getText().toString().trim()).findFirst();
            if (recordResult != null) {
                ToastUtils.showShort(R.string.toast_exist_record);
                return;
            }
            String fileName = etFileTitle.getText().toString().trim();
            realm.executeTransaction(realm -> {
                // Uses the position captured when the dialog opened to fetch the row again from
                // recordResults inside the transaction.
                RecordResult record = recordResults.get(position);
                if (record == null) {
                    return;
                }
                record.setFileName(fileName);
                historyAdapter.notifyItemChanged(position);
                // Any playback is stopped and the play position cleared, so every row redraws as
                // idle after the rename.
                if (voicePlayer != null && voicePlayer.mediaPlayer.isPlaying()) {
                    voicePlayer.stop();
                }
                if (isVoicePlaying) {
                    isVoicePlaying = false;
                    new Thread(VoiceTools::pauseVoice).start();
                }
                historyAdapter.setPlayPosition(-1);
                historyAdapter.notifyDataSetChanged();
            });
            anyLayer.i();
        }, R.id.ivSure);
        dialog.t();
    }

    /**
     * Stored in noChanceDialog so onActivityResult (code 6) and onRewardAdComplete can act on it
     * later.
     */
    private void showNoChanceDialog() {
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_no_chance);
        dialog.e(false);
        dialog.d(false);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.p(R.id.tvClose);
        dialog.m(R.id.tvUpdatePro, (layer, v) -> {
            startProActivity("", 6);
        });
        noChanceDialog = dialog;
        dialog.t();
    }

    /**
     * Offers two ways to unlock a transcription: a rewarded ad of type 1 or the pro screen with
     * code 16. The single-purchase price comes from BFYConfig key singleMoney, falling back to
     * "2".
     */
    private void showPayTypeDialog() {
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_pay_type);
        dialog.k(Gravity.BOTTOM);
        dialog.b(R.color.cl_90000);
        dialog.e(false);
        dialog.f(new i_2.m() {
            @Override
            public Animator inAnim(View target) {
                return per.goweii.anylayer.f_2.c(target);
            }

            @Override
            public Animator outAnim(View target) {
                return per.goweii.anylayer.f_2.d(target);
            }
        });
        dialog.c(layer -> {
            TextView tvSingMoney = layer.j(R.id.tvSingMoney);
            String money = BFYConfig.getOtherParamsForKey("singleMoney", "2");
            tvSingMoney.setText(String.format(getString(R.string.single_buy), money));
        });
        dialog.p(R.id.ivDismiss);
        dialog.o(R.id.tvSingPay, (layer, v) -> {
            int count = SPUtils.getInstance().getInt("watch_ad_count", 0);
            // More than 4 recorded ads shows the no-chance dialog instead of another ad.
            if (count > 4) {
                showNoChanceDialog();
                return;
            }
            showRewardAd(1);
        });
        dialog.m(R.id.tvOpenPro, (layer, v) -> {
            startProActivity("", 16);
        });
        // Kept so onActivityResult can act on it after the pro screen returns OK.
        payTypeDialog = dialog;
        dialog.t();
    }

    /**
     * Builds the order name as the source file name plus "-订单". If an order row already has that
     * name, the global orderIndex preference is raised by one and appended. E.g. with "Rec1-订单"
     * taken and orderIndex 0, the new name is "Rec1-订单1" and 1 is stored; the next clash gives
     * "Rec1-订单2". Only the base name is checked, and the counter is shared by all records.
     */
    private void createOrderFromRecord(String orderContent) {
        // 检查是否已存在相同名称的订单，若存在则添加序码，自增处理
        String orderName = currentRecord.getFileName() + "-订单";
        RealmQuery<RecordResult> realmQuery = realm.where(RecordResult.class);
        realmQuery.equalTo("fileName", orderName);
        realmQuery.equalTo("hasChange", true);
        RecordResult recordResult = realmQuery.findFirst();
        if (recordResult != null) {
            long orderIndex = SPUtils.getInstance().getLong("orderIndex", 0L) + 1;
            orderName += orderIndex;
            // 存储新的orderIndex
            SPUtils.getInstance().put("orderIndex", orderIndex);
        }
        // The new row copies duration, path and file time from currentRecord, takes the
        // transcription as content and is marked hasChange true, which keeps it out of this
        // screen's list.
        realm.beginTransaction();
        RecordResult result = realm.createObject(RecordResult.class);
        result.setChangeTime(System.currentTimeMillis());
        result.setFileDuration(currentRecord.getFileDuration());
        result.setFileName(orderName);
        result.setFilePath(currentRecord.getFilePath());
        result.setFileTime(currentRecord.getFileTime());
        result.setHasChange(true);
        result.setContent(orderContent);
        realm.commitTransaction();
        // Clears the guard set in onResult.
        isOrderCreating = false;
        // If OrderDetailActivity is already on top no second one is started, but the row is still
        // saved.
        if (ActivityUtils.getTopActivity() instanceof OrderDetailActivity) {
            return;
        }
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("recordResult", result);
        startActivity(intent);
    }

    /**
     * Opens the per-item menu for share, rename and delete. currentFilePath is stored first so the
     * code 2 path can share the right file after the pro screen.
     */
    @Override
    public void onMoreMenuClick(RecordResult fileItem, int position) {
        currentFilePath = fileItem.getFilePath();
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_more_menu);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.k(Gravity.BOTTOM);
        dialog.f(new i_2.m() {
            @Override
            public Animator inAnim(View target) {
                return per.goweii.anylayer.f_2.c(target);
            }

            @Override
            public Animator outAnim(View target) {
                return per.goweii.anylayer.f_2.d(target);
            }
        });
        dialog.c(layer -> {
            ImageView ivPro = layer.j(R.id.ivPro);
            // The pro badge is shown only for unpaid users.
            ivPro.setVisibility(AppUtil.isPaid() ? View.GONE : View.VISIBLE);
        });
        dialog.m(R.id.flShareRecord, (layer, v) -> {
            // Sharing one file needs a paid account; an unpaid user goes to the pro screen with
            // code 2.
            if (!AppUtil.isPaid()) {
                startProActivity("", 2);
                return;
            }
            AppUtil.shareFile(RecordHistoryActivity.this, fileItem.getFilePath());
        });
        dialog.o(R.id.tvRenameRecord, (layer, v) -> {
            showRenameDialog(fileItem.getFileName(), position);
        });
        dialog.o(R.id.tvDeleteRecord, (layer, v) -> {
            showDeleteDialog(fileItem, position);
        });
        dialog.t();
    }

    @Override
    public void onRecordToTextClick(RecordHistoryAdapter.ViewHolder holder, RecordResult item) {
        currentRecord = item;
        if (!AppUtil.isPaid()) {
            showPayTypeDialog();
            return;
        }
        transcribeRecord();
    }

    @Override
    public void onItemSelected(boolean isSelected, RecordResult result) {
        if (isSelected) {
            if (!selectedRecords.contains(result)) {
                selectedRecords.add(result);
            }
        } else {
            selectedRecords.remove(result);
        }
        tvDelete.setText(String.format(getString(R.string.delete_1), String.valueOf(selectedRecords.size())));
    }

    @Override
    public void onPlayClick(RecordResult item, int position, RecordHistoryAdapter.ViewHolder holder) {
        if (item.isVoiceChange()) {
            if (voicePlayer != null && voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            String filePath = item.getFilePath();
            // A different row resets all rows, starts the voice change on a background thread and
            // starts a timer for the file's duration; the same row pauses and restores the play
            // icon.
            if (position != historyAdapter.getPlayPosition()) {
                historyAdapter.setPlayPosition(-1);
                historyAdapter.notifyDataSetChanged();
                isVoicePlaying = true;
                holder.ivPlay.setImageResource(R.mipmap.ic_pause);
                int index = voiceTypes.indexOf(item.getVoiceChangeType());
                new Thread(() -> {
                    // isVoicePlaying was set to true just above, so the thread normally pauses any
                    // earlier voice before changeVoice starts the new one.
                    if (isVoicePlaying) {
                        VoiceTools.pauseVoice();
                    }
                    VoiceTools.changeVoice(filePath, index, false);
                }).start();
                if (playProgressTimer != null) {
                    playProgressTimer.cancel();
                }
                // CountDownTimer counts in milliseconds, so fileDuration is used as milliseconds;
                // ticks come every 1000 ms but only onFinish does anything.
                playProgressTimer = new PlayProgressTimer(item.getFileDuration(), 1000, holder);
                playProgressTimer.start();
                historyAdapter.setPlayPosition(position);
            } else {
                isVoicePlaying = false;
                new Thread(VoiceTools::pauseVoice).start();
                if (playProgressTimer != null) {
                    playProgressTimer.cancel();
                }
                holder.ivPlay.setImageResource(R.mipmap.ic_play);
                historyAdapter.setPlayPosition(-1);
            }
            return;
        }
        // A plain item stops any running voice-changed playback and its timer first.
        if (isVoicePlaying) {
            new Thread(VoiceTools::pauseVoice).start();
            historyAdapter.setPlayPosition(-1);
            isVoicePlaying = false;
            if (playProgressTimer != null) {
                playProgressTimer.cancel();
            }
        }
        if (position != historyAdapter.getPlayPosition()) {
            historyAdapter.setPlayPosition(-1);
            historyAdapter.notifyDataSetChanged();
            holder.ivPlay.setImageResource(R.mipmap.ic_pause);
            voicePlayer.setSeekBar(holder.seekBar);
            holder.seekBar.setEnabled(true);
            // Each progress update writes the elapsed time as mm:ss, e.g. 65000 ms shows "01:05",
            // and re-enables the seek bar.
            voicePlayer.setOnProgressListener((currentTimeMs, totalTimeMs) -> {
                holder.seekBar.setEnabled(true);
                holder.tvCurrentDuration.setText(DateFormat.format("mm:ss", currentTimeMs));
                holder.ivPlay.setImageResource(R.mipmap.ic_pause);
            });
            voicePlayer.setFilePath(item.getFilePath());
            voicePlayer.start();
            historyAdapter.setPlayPosition(position);
            // Set after start; when playback ends the row returns to 00:00 with the seek bar at 0
            // and disabled, and the play position is cleared.
            voicePlayer.mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                holder.tvCurrentDuration.setText("00:00");
                holder.seekBar.setProgress(0);
                holder.seekBar.setEnabled(false);
                holder.ivPlay.setImageResource(R.mipmap.ic_play);
                historyAdapter.setPlayPosition(-1);
                historyAdapter.notifyDataSetChanged();
            });
        } else {
            // Same row: pause if playing, otherwise resume from where it stopped.
            if (voicePlayer.mediaPlayer.isPlaying()) {
                voicePlayer.pause();
                holder.ivPlay.setImageResource(R.mipmap.ic_play);
            } else {
                voicePlayer.start();
                holder.ivPlay.setImageResource(R.mipmap.ic_pause);
            }
        }
    }

    @Override
    public void onResult(String orderContent) {
        // Blocks repeated recognizer results from creating duplicate orders. createOrderFromRecord
        // clears the flag once the order is saved.
        if (isOrderCreating) return;
        isOrderCreating = true;
        createOrderFromRecord(orderContent);
    }

    /**
     * Cancels the timer and clears the play position so no row stays marked as playing; the
     * players themselves are stopped in onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playProgressTimer != null) {
            playProgressTimer.cancel();
        }
        historyAdapter.setPlayPosition(-1);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the player, releases the recognizer, then closes FMOD and the realm; no Realm access
     * may follow.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (null != transcribeHelper) {
            transcribeHelper.release();
        }
        FMOD.close();
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flSaveLimit.setVisibility(AppUtil.isPaid() ? View.GONE : View.VISIBLE);
    }

    /**
     * Pauses voice-changed playback on a background thread and stops the plain player whenever the
     * screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isVoicePlaying) {
            isVoicePlaying = false;
            new Thread(VoiceTools::pauseVoice).start();
        }
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Times voice-changed playback, which has no completion callback here; when the duration runs
     * out, onFinish clears isVoicePlaying, restores the play icon on the row held at creation and
     * clears the play position.
     */
    private class PlayProgressTimer extends CountDownTimer {
        private RecordHistoryAdapter.ViewHolder viewHolder;

        public PlayProgressTimer(long millisInFuture, long countDownInterval, RecordHistoryAdapter.ViewHolder viewHolder) {
            super(millisInFuture, countDownInterval);
            this.viewHolder = viewHolder;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            isVoicePlaying = false;
            viewHolder.ivPlay.setImageResource(R.mipmap.ic_play);
            historyAdapter.setPlayPosition(-1);
            historyAdapter.notifyDataSetChanged();
        }
    }
}
