/*
 * Runs the main recording screen as a state machine. Click handlers, the chronometer tick listener
 * and dialog callbacks each set the integer recordState and then call handleRecordState to apply
 * it. Each take is written to a .wav file in the directory from RecordFileUtil and named "新建录音",
 * plus a counter stored under "recordIndex" when that name is taken; stopping a take commits a
 * RecordResult row to Realm. A RecordModeEvent from EventBus picks common or high-quality mode,
 * which chooses the chronometer and rotation animators. Non-paid users hit a save limit, a
 * high-quality gate and a ten-minute cap, and the upgrade screens come back through
 * onActivityResult.
 */
package com.pritedor.jdt.s4xz;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.londonx.lmp3recorder.a;
import com.pritedor.jdt.s4xz.app.MyApplication;
import com.pritedor.jdt.s4xz.bean.RecordModeEvent;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.bean.VipEvent;
import com.pritedor.jdt.voicerecorder.voice.MediaPickerDialog;
import com.pritedor.jdt.voicerecorder.voice.VoiceEffectDialog;
import com.pritedor.jdt.voicerecorder.voice.VoiceEffectSecondDialog;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.BgMusicPlayer;
import com.pritedor.jdt.s4xz.util.RecordFileUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.i_2;

/**
 * Implements the picker, seek bar and effect-dialog listener interfaces, so the dialogs built in
 * initView report back to the callback methods near the end of this class.
 */
public class MainActivity extends BaseActivity implements MediaPickerDialog.OnRecordSelectedListener, SeekBar.OnSeekBarChangeListener, VoiceEffectDialog.OnEffectSelectedListener, VoiceEffectSecondDialog.OnEffectSelectedListener {

    /**
     * Both string arrays are passed to the two effect dialogs in initView as their lists of
     * choices.
     */
    @BindArray(R.array.voice_change)String[] voice_change;
    @BindArray(R.array.beauty_voice)String[] beauty_voice;
    @BindView(R.id.clModeCommon)ConstraintLayout clModeCommon;
    @BindView(R.id.clModeQuality)ConstraintLayout clModeQuality;
    @BindView(R.id.ivSetting)ImageView ivSetting;
    @BindView(R.id.lnBottomMenu)LinearLayout lnBottomMenu;
    @BindView(R.id.tvStopRecord)TextView tvStopRecord;
    @BindView(R.id.flSaveLimit)FrameLayout flSaveLimit;
    @BindView(R.id.tvRerecord)TextView tvRerecord;
    @BindView(R.id.ivRecordState)ImageView ivRecordState;
    @BindView(R.id.ivModeCommon)ImageView ivModeCommon;
    @BindView(R.id.tvModeCommonTime)Chronometer tvModeCommonTime;
    @BindView(R.id.tvModeQualityTime)Chronometer tvModeQualityTime;
    @BindView(R.id.ivModeRecordHandle)ImageView ivModeRecordHandle;
    @BindView(R.id.ivGearwheelLeft)ImageView ivGearwheelLeft;
    @BindView(R.id.ivGearwheelRight)ImageView ivGearwheelRight;
    @BindView(R.id.lnBgMusic)LinearLayout lnBgMusic;
    @BindView(R.id.tvMusicName)TextView tvMusicName;
    @BindView(R.id.ivVolume)ImageView ivVolume;
    @BindView(R.id.seekBar)SeekBar seekBar;
    @BindView(R.id.tvVoiceChange)TextView tvVoiceChange;
    @BindView(R.id.tvRecordBeautify)TextView tvRecordBeautify;
    @BindView(R.id.viewTag)View viewTag;
    /**
     * The three dialogs are built once in initView and reused for every show.
     */
    private MediaPickerDialog bgMusicPicker;
    private VoiceEffectDialog beautyVoicePicker;
    private VoiceEffectSecondDialog voiceChangePicker;
    /**
     * Null or empty means no background music, and prepareBgMusic then does nothing.
     */
    private String bgMusicPath;
    /**
     * Case 2 of handleRecordState creates fresh animators for each take, cases 3 and 6 pause and
     * resume them, and resetRecordUi ends them; all three stay null until the first take.
     */
    private ObjectAnimator modeCommonAnimator, gearLeftAnimator, gearRightAnimator;
    /**
     * Set by startNewRecord; the re-record branch of onClick compares it with the unnumbered base
     * name.
     */
    private String fileName;
    /**
     * Realm results of records whose hasChange is false; the size of this set drives the
     * five-record limit for non-paid users.
     */
    private RealmResults<RecordResult> results;
    private Realm realm;
    /**
     * Changed only by onMessageEvent; false, the default, means common mode.
     */
    private boolean highQuality;
    /**
     * Set by onEffectSelected and saved with each record by saveRecord.
     */
    private String voiceChangeType;
    /**
     * Absolute path of the current take's .wav file; re-record and case 5 delete this file.
     */
    private String filePath;
    /**
     * Milliseconds the active chronometer had run when the take was paused; it becomes the
     * duration of a stop while paused and is used to rebase the chronometer on resume.
     */
    private long pausedTime;
    //录音状态 1:未开始录音 2:开始录音 3:暂停录音 4:结束录音 5:删除重录  6:恢复录音
    private int recordState = 1;
    /**
     * Created once in initView with no data source; prepareBgMusic sets the file when a take
     * starts.
     */
    private BgMusicPlayer bgMusicPlayer;
    /**
     * Created lazily by the first startNewRecord and reused for every later take.
     */
    private com.londonx.lmp3recorder.a recorder;
    //上次按返回的时间,用于点击两次返回才退出app的逻辑
    private long lastBackPressTime;

    /**
     * Holds the record-limit dialog so that onActivityResult request 3 can call it.
     */
    private per.goweii.anylayer.g_2 limitDialog;

    /**
     * Set while the record-limit dialog is open, so later chronometer ticks do not open a second
     * one; the callback registered in showRecordLimitDialog clears it.
     */
    private boolean limitDialogShown;

    /**
     * All three must be granted before recording, opening the speech-to-text screen or picking
     * music; the same array is requested with codes 32, 33 and 34.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Default SPUtils store; it holds "recordIndex" and "isFirstEnter", and the "isShowPermission"
     * key read through SPUtils.getInstance() lives in the same store.
     */
    private SPUtils settings = SPUtils.getInstance();

    /**
     * Applies the current recordState to the UI, the recorder, the timers and the music. Callers
     * set the state first. Only case 1, through startNewRecord, and cases 4 and 5, through
     * resetRecordUi, change the state themselves.
     */
    private void handleRecordState() {
        switch (recordState) {
            case 1:
                // The checks run in order: permissions, then the save limit, then the high-quality
                // gate. Only when all pass does startNewRecord move to state 2 and call back into
                // this method.
                if (AppUtil.hasPermissions(this, permissions)) {
                    // The early return on a visible banner keeps repeated taps from queuing extra
                    // hide callbacks during the 3000 ms the banner stays up.
                    if (!AppUtil.isPaid() && results.size()>=5){
                        if (flSaveLimit.getVisibility() == View.VISIBLE) return;
                        flSaveLimit.setVisibility(View.VISIBLE);
                        flSaveLimit.postDelayed(() -> flSaveLimit.setVisibility(View.GONE),3000);
                        return;
                    }
                    // High quality needs a paid account; request code 5 brings the purchase result
                    // back to onActivityResult.
                    if (!AppUtil.isPaid() && highQuality){
                        startProActivity("", 5);
                        return;
                    }
                    startNewRecord();
                } else {
                    //已弹过权限说明时，引导去系统设置开启权限
                    if (SPUtils.getInstance().getBoolean("isShowPermission", false)){
                        showOpenPermissionDialog();
                    }else {
                        // Request code 32 makes a full grant in onRequestPermissionsResult go
                        // straight to startNewRecord.
                        showPermissionTipDialog(32);
                    }
                }
                break;
            case 2://开始录音
                // Hides the idle controls and shows stop and re-record for the whole take.
                lnBgMusic.setVisibility(View.INVISIBLE);
                lnBottomMenu.setVisibility(View.INVISIBLE);
                ivSetting.setVisibility(View.INVISIBLE);
                viewTag.setVisibility(View.GONE);
                tvStopRecord.setVisibility(View.VISIBLE);
                tvVoiceChange.setVisibility(View.GONE);
                tvRerecord.setVisibility(View.VISIBLE);
                tvRecordBeautify.setVisibility(View.GONE);
                tvModeCommonTime.setAlpha(1f);
                tvModeQualityTime.setAlpha(1f);
                ivRecordState.setImageResource(R.mipmap.ic_finish_record);
                tvStopRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_stop_record, 0, 0);
                tvStopRecord.setText(R.string.stop_record);
                // New animators are built on each start because resetRecordUi ends the previous
                // ones. Setting the base to now makes the chronometer start from 00:00.
                if (highQuality) {
                    gearLeftAnimator = createRotateAnimator(ivGearwheelLeft);
                    gearLeftAnimator.start();
                    gearRightAnimator = createRotateAnimator(ivGearwheelRight);
                    gearRightAnimator.start();
                    tvModeQualityTime.setBase(SystemClock.elapsedRealtime());
                    tvModeQualityTime.start();
                } else {
                    modeCommonAnimator = createRotateAnimator(ivModeCommon);
                    modeCommonAnimator.start();
                    tvModeCommonTime.setBase(SystemClock.elapsedRealtime());
                    tvModeCommonTime.start();
                    // The handle swings to 18 degrees only in common mode, because onMessageEvent
                    // hides it in high-quality mode.
                    rotateHandle(0, 18);
                }
                // Starts the looping background track, if one was picked, together with the take.
                prepareBgMusic();
                break;
            case 3://暂停录音
                // Only the active mode's animators and chronometer are frozen, matching what case
                // 2 started.
                recorder.k();
                tvStopRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_record_continu, 0, 0);
                tvStopRecord.setText(R.string.continue_record);
                if (highQuality) {
                    if (gearLeftAnimator != null) {
                        gearLeftAnimator.pause();
                    }
                    if (gearRightAnimator != null) {
                        gearRightAnimator.pause();
                    }
                    tvModeQualityTime.stop();
                    // Example: with a base of 100000 and now at 165000, pausedTime becomes 65000,
                    // which is 1:05.
                    pausedTime = SystemClock.elapsedRealtime() - tvModeQualityTime.getBase();
                } else {
                    if (modeCommonAnimator != null) {
                        modeCommonAnimator.pause();
                    }
                    tvModeCommonTime.stop();
                    pausedTime = SystemClock.elapsedRealtime() - tvModeCommonTime.getBase();
                }
                // Music is paused only while it plays, so a take without music skips this step.
                if (bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
                    bgMusicPlayer.pause();
                }
                break;
            case 4://结束录音，保存到本地
                long duration;
                // When recorder.i() is true, the stored pausedTime is used; otherwise the duration
                // is read live from the active chronometer.
                if (recorder.i()) {
                    duration = pausedTime;
                } else {
                    duration = highQuality ? SystemClock.elapsedRealtime() - this.tvModeQualityTime.getBase()
                            : SystemClock.elapsedRealtime() - this.tvModeCommonTime.getBase();
                }
                // The UI reset waits 800 ms, so recordState stays 4 for that time and onClick
                // ignores taps on the record button.
                ivRecordState.postDelayed(this::resetRecordUi,800);
                // The recorder is stopped before the row is saved and before saveRecord opens the
                // history screen.
                stopRecorderIfNeeded();
                saveRecord(duration);
                if (bgMusicPlayer != null){
                    bgMusicPlayer.stop();
                }
                break;
            case 5://删除重录，直接删除本地，不保存
                // Discards the take: the UI goes back to idle and state 1, the recorder is
                // stopped, and the file is deleted without writing a Realm row.
                resetRecordUi();
                stopRecorderIfNeeded();
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                if (bgMusicPlayer != null){
                    bgMusicPlayer.stop();
                }
                break;
            case 6://继续录音
                // The chronometer is rebased by pausedTime so it continues from where it stopped.
                // Example: 65000 ms paused and resumed at 900000 gives a base of 835000, which
                // shows 1:05.
                recorder.l();
                tvStopRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_stop_record, 0, 0);
                tvStopRecord.setText(R.string.stop_record);
                if (highQuality) {
                    if (gearLeftAnimator != null) {
                        gearLeftAnimator.resume();
                    }
                    if (gearRightAnimator != null) {
                        gearRightAnimator.resume();
                    }
                    tvModeQualityTime.setBase(SystemClock.elapsedRealtime() - pausedTime);
                    tvModeQualityTime.start();
                } else {
                    if (modeCommonAnimator != null) {
                        modeCommonAnimator.resume();
                    }
                    tvModeCommonTime.setBase(SystemClock.elapsedRealtime() - pausedTime);
                    tvModeCommonTime.start();
                }
                // Resumes the music only when it is not already playing.
                if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()){
                    bgMusicPlayer.play();
                }
                break;
        }
    }

    @OnClick({R.id.flRecordToText,
            R.id.flAllRecord,
            R.id.ivSetting,
            R.id.lnBgMusic,
            R.id.tvRerecord,
            R.id.tvVoiceChange,
            R.id.tvRecordBeautify,
            R.id.flSaveLimit,
            R.id.tvStopRecord,
            R.id.ivRecordState}) protected void onClick(View view) {
        // One handler serves all ten bound views and branches on the view id.
        switch (view.getId()) {
            case R.id.ivRecordState:
                // A tap while the saved recording waits for its UI reset (state 4) is ignored.
                if (recordState == 4) return;
                // In any state other than 1 or 4, a tap finishes the take. Takes under 2000 ms are
                // refused with a toast and leave the state unchanged; for example, a take paused
                // at 1500 ms cannot be saved yet.
                if (recordState != 1) {
                    long duration;
                    if (recordState == 3) {
                        duration = pausedTime;
                    } else {
                        duration = highQuality ? SystemClock.elapsedRealtime() - this.tvModeQualityTime.getBase()
                                : SystemClock.elapsedRealtime() - this.tvModeCommonTime.getBase();
                    }
                    if (duration < 2000) {
                        ToastUtils.showShort(R.string.toast_last_record);
                        return;
                    } else {
                        recordState = 4;
                    }
                }
                // From state 1 this starts the gate checks of case 1; otherwise it saves through
                // case 4.
                handleRecordState();
                break;
            case R.id.tvRerecord://重录
                // Re-recording is only allowed while paused.
                if (recordState != 3){
                    ToastUtils.showShort(R.string.toast_stop_current_record);
                    return;
                }
                // The paused take is stopped and its file removed before a new take starts.
                stopRecorderIfNeeded();
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                // Lowering recordIndex lets startNewRecord's increment hand out the same number
                // again. For example, 4 drops to 3 and goes back to 4, so the name is again 新建录音4.
                // The unnumbered 新建录音 took no number, so the index stays.
                long index = settings.getLong("recordIndex", 0);
                if (!"新建录音".equals(fileName)) settings.put("recordIndex", index - 1);
                startNewRecord();
                break;
            case R.id.tvStopRecord:
                // Toggles between pause and resume. The button is only visible during a take, from
                // case 2 until resetRecordUi.
                if (recordState == 3) {
                    recordState = 6;
                } else {
                    recordState = 3;
                }
                handleRecordState();
                break;
            case R.id.flRecordToText:
                // Missing permissions lead to the tip dialog the first time and to the settings
                // dialog once the tip has been seen; code 33 opens this screen after a full grant.
                if (!AppUtil.hasPermissions(this, permissions)){
                    if (SPUtils.getInstance().getBoolean("isShowPermission", false)){
                        showOpenPermissionDialog();
                    }else {
                        showPermissionTipDialog(33);
                    }
                    return;
                }
                // Checking the top activity stops a quick double tap from stacking two copies of
                // the screen; the settings and history branches do the same.
                if (ActivityUtils.getTopActivity() instanceof RecordToTextActivity) return;
                startActivity(new Intent(this, RecordToTextActivity.class));
                break;
            case R.id.flSaveLimit:
                //保存录音个数超过后，点击按钮直接弹升级弹框
                startProActivity("", 4);
                break;
            case R.id.lnBgMusic:
                if (AppUtil.hasPermissions(this, permissions)) {
                    bgMusicPicker.show();
                } else {
                    // Unlike the other entries, this asks for permissions directly with no tip
                    // dialog; code 34 opens the picker once all are granted.
                    ActivityCompat.requestPermissions(this, permissions, 34);
                }
                break;
            case R.id.ivSetting:
                if (ActivityUtils.getTopActivity() instanceof SettingActivity) return;
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.tvVoiceChange:
                voiceChangePicker.show();
                break;
            case R.id.tvRecordBeautify:
                beautyVoicePicker.show();
                break;
            case R.id.flAllRecord:
                if (ActivityUtils.getTopActivity() instanceof RecordHistoryActivity) return;
                startActivity(new Intent(this, RecordHistoryActivity.class));
                break;
        }
    }

    private void addTimeLimitListener(Chronometer chronometer) {
        // Runs on each tick of either chronometer. Once a non-paid take reaches 10 × 60 × 1000 =
        // 600000 ms, it pauses through case 3 and opens the limit dialog. Pausing stops the
        // chronometer and its ticks, and limitDialogShown blocks a second dialog.
        chronometer.setOnChronometerTickListener(chronometer1 -> {
            long duration = SystemClock.elapsedRealtime() - chronometer1.getBase();
            if (duration >= 10 * 60 * 1000 && !limitDialogShown && !AppUtil.isPaid()) {
                recordState = 3;
                handleRecordState();
                showRecordLimitDialog();
            }
        });
    }

    private void resetRecordUi() {
        // Returns the screen to idle: controls restored, animators ended, handle swung back from
        // 18 to 0, music stopped and both chronometers stopped at 00:00. recordState is set to 1
        // last.
        lnBgMusic.setVisibility(View.VISIBLE);
        lnBottomMenu.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.VISIBLE);
        privacyPolicyShowState(viewTag);
        tvStopRecord.setVisibility(View.GONE);
        tvRerecord.setVisibility(View.GONE);
        tvVoiceChange.setVisibility(View.VISIBLE);
        tvRecordBeautify.setVisibility(View.VISIBLE);
        ivRecordState.setImageResource(R.mipmap.ic_start_record);
        tvModeCommonTime.setAlpha(0.3f);
        tvModeQualityTime.setAlpha(0.3f);
        if (highQuality) {
            if (this.gearLeftAnimator != null) {
                gearLeftAnimator.end();
            }
            if (this.gearRightAnimator != null) {
                gearRightAnimator.end();
            }
        } else {
            if (this.modeCommonAnimator != null) {
                modeCommonAnimator.end();
            }
        }
        rotateHandle(18, 0);
        if (bgMusicPlayer != null){
            bgMusicPlayer.stop();
        }
        tvModeQualityTime.stop();
        tvModeCommonTime.stop();
        tvModeQualityTime.setBase(SystemClock.elapsedRealtime());
        tvModeCommonTime.setBase(SystemClock.elapsedRealtime());
        recordState = 1;
    }

    /**
     * The dialog is stored in limitDialog so that onActivityResult request 3 can act on it
     * after a VIP purchase.
     */
    private void showRecordLimitDialog() {
        // The flag is set before the dialog is built, so a tick that arrives in between cannot
        // open another one.
        limitDialogShown = true;
        per.goweii.anylayer.g_2 dialog = per.goweii.anylayer.g_2.u(this);
        dialog.g(R.layout.dialog_record_limit);
        dialog.e(false);
        dialog.d(false);
        dialog.r(new i_2.p() {
            @Override
            public void a(per.goweii.anylayer.g_2 layer) {
                limitDialogShown = false;
            }

            @Override
            public void b(per.goweii.anylayer.g_2 layer) {

            }
        });
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        // Finishing from the dialog saves the paused take through case 4.
        dialog.o(R.id.tvFinishRecord, (layer, v) -> {
            recordState = 4;
            handleRecordState();
        });
        // Request code 3 comes back to onActivityResult, which resumes the take through state 6
        // after the VIP dialog.
        dialog.m(R.id.tvOpenPro, (layer, v) -> startProActivity("", 3));

        this.limitDialog = dialog;
        dialog.t();
    }

    /**
     * Writes one RecordResult row in a single Realm transaction and then opens the history screen.
     * The voice-change flag is false for a null or empty type and for the original-sound label;
     * any other effect name sets it to true.
     */
    private void saveRecord(long duration) {
        realm.beginTransaction();
        RecordResult result = realm.createObject(RecordResult.class);
        result.setFileName(fileName);
        result.setFilePath(filePath);
        result.setFileTime(System.currentTimeMillis());
        result.setFileDuration(duration);
        result.setVoiceChange(!TextUtils.isEmpty(voiceChangeType) && !voiceChangeType.equals(getString(R.string.original_sound)));
        result.setVoiceChangeType(voiceChangeType);
        realm.commitTransaction();
        startActivity(new Intent(this, RecordHistoryActivity.class));
    }

    private void rotateHandle(float start, float end) {
        // The pivot is the view's top-left corner. setFillAfter keeps the last angle after the 300
        // ms run, so the handle stays at 18 degrees for the whole take.
        Animation animation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(true);
        ivModeRecordHandle.startAnimation(animation);
    }

    /**
     * 开始播放背景音乐
     */
    private void prepareBgMusic() {
        // Nothing plays when no track was chosen, or when onRecordSelected cleared the choice with
        // null.
        if (TextUtils.isEmpty(bgMusicPath)) return;
        bgMusicPlayer.setDataSource(bgMusicPath);
        bgMusicPlayer.setLooping(true);
        bgMusicPlayer.play();
    }

    private void showOpenPermissionDialog() {
        per.goweii.anylayer.g_2 dialog = per.goweii.anylayer.g_2.u(this);
        dialog.g(R.layout.dialog_open_permission);
        dialog.e(false);
        dialog.d(false);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.p(R.id.ivDismiss);
        // Opens this app's system details page, where denied permissions can be granted by hand.
        dialog.o(R.id.tvOpenNow, (layer, v) -> {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        dialog.t();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both effect dialogs see every result, including cancelled ones, before the RESULT_OK
        // filter below.
        if (beautyVoicePicker != null){
            beautyVoicePicker.handleActivityResult(requestCode, resultCode, data);
        }
        if (voiceChangePicker != null){
            voiceChangePicker.handleActivityResult(requestCode, resultCode, data);
        }
        // Request codes 3, 4 and 5 are the ones passed to startProActivity from the limit dialog,
        // the save-limit banner and the high-quality gate.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 3:
                // After a purchase from the limit dialog, the VIP dialog's callback resumes the
                // paused take through state 6.
                AppUtil.showVipDialog(this, () -> {
                    recordState = 6;
                    handleRecordState();
                });
                // limitDialog holds the record-limit dialog here, as set in
                // showRecordLimitDialog.
                if (limitDialog != null){
                    limitDialog.i();
                }
                break;
            case 4:
                // After a purchase from the save-limit banner, the banner is hidden and a take
                // starts from the VIP dialog callback.
                flSaveLimit.setVisibility(View.GONE);
                AppUtil.showVipDialog(this, this::startNewRecord);
                break;
            case 5:
                // After a purchase from the high-quality gate, the VIP start icon set by
                // onMessageEvent is replaced before the take starts.
                ivRecordState.setImageResource(R.mipmap.ic_start_record);
                AppUtil.showVipDialog(this, this::startNewRecord);
                break;
        }
    }

    @Override public void onBackPressed() {
        // Back is refused during any take. When idle, two presses within 1000 ms exit; for
        // example, presses 800 ms apart exit, while presses 1200 ms apart only show the toast
        // again.
        if (recordState != 1) {
            ToastUtils.showShort(R.string.toast_record_state);
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bgMusicPlayer != null){
            bgMusicPlayer.stop();
        }
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        if (recorder != null){
            recorder.f();
        }
        // Closes the Realm instance opened in initView; results from it are invalid after this.
        realm.close();
    }

    /**
     * Delivered on the main thread, so the view changes here are made on the UI thread.
     * clearAnimation drops the handle's held rotation, and a non-paid user in high-quality mode
     * sees the VIP start icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(RecordModeEvent event) {
        this.highQuality = event.isHighQuality;
        ivModeRecordHandle.clearAnimation();
        if (event.isHighQuality) {
            clModeCommon.setVisibility(View.GONE);
            clModeQuality.setVisibility(View.VISIBLE);
            ivModeRecordHandle.setVisibility(View.GONE);
            ivRecordState.setImageResource(AppUtil.isPaid()?R.mipmap.ic_start_record:R.mipmap.ic_start_record_vip);
        } else {
            clModeCommon.setVisibility(View.VISIBLE);
            clModeQuality.setVisibility(View.GONE);
            ivModeRecordHandle.setVisibility(View.VISIBLE);
            ivRecordState.setImageResource(R.mipmap.ic_start_record);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays, as from an interrupted request, do nothing. The first denied permission
        // ends the loop. If the system will not show a rationale for it, the settings dialog opens
        // instead.
        if (permissions.length > 0 && grantResults.length > 0){
            boolean allGranted = true;
            for (int i=0;i<grantResults.length;i++){
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    allGranted = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))  {
                        showOpenPermissionDialog();
                    }
                    break;
                }
            }
            if (allGranted){
                // Each code reruns the action that asked for the permissions: 32 starts a take, 33
                // opens speech-to-text and 34 opens the music picker.
                switch (requestCode){
                    case 32:
                        startNewRecord();
                        break;
                    case 33:
                        startActivity(new Intent(this, RecordToTextActivity.class));
                        break;
                    case 34:
                        bgMusicPicker.show();
                        break;
                }
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        privacyPolicyShowState(viewTag);
    }

    @Override public void initView(@Nullable Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        // Registered here and unregistered in onDestroy, so mode events can reach onMessageEvent
        // while the activity lives.
        EventBus.getDefault().register(this);
        checkVipOrder();
        // The Realm instance opened here serves the count query below and the name lookup and
        // saving of every take.
        realm = Realm.getDefaultInstance();
        RealmQuery query = realm.where(RecordResult.class);
        query.equalTo("hasChange",false);
        results = query.findAll();
        tvModeCommonTime.setTypeface(ResourcesCompat.getFont(this,R.font.ds_digital));
        tvModeQualityTime.setTypeface(ResourcesCompat.getFont(this,R.font.ds_digital));
        //首次进入只记录标记，之后非会员时弹出
        if (settings.getBoolean("isFirstEnter",true)){
            settings.put("isFirstEnter",false);
        }else {
            // Only launches after the first open the upgrade screen, and only for non-paid users;
            // onActivityResult has no case for code 145.
            if (!AppUtil.isPaid()){
                startProActivity("", 145);
            }
        }
        bgMusicPicker = new MediaPickerDialog(this, this);
        seekBar.setOnSeekBarChangeListener(this);
        beautyVoicePicker = new VoiceEffectDialog(this,beauty_voice,this);
        voiceChangePicker = new VoiceEffectSecondDialog(this,voice_change,this);
        bgMusicPlayer = new BgMusicPlayer(null, null, null);
        bgMusicPlayer.setLooping(true);
        // Both chronometers get the listener, so the ten-minute cap applies in either mode.
        addTimeLimitListener(tvModeCommonTime);
        addTimeLimitListener(tvModeQualityTime);
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress 0–100 onto the music stream's volume range. For example, progress 40 with
        // a maximum of 15 gives 6.
        float percent = 1f * progress / 100;
        // fromUser is ignored, so the setProgress calls in onRecordSelected also change the system
        // volume.
        int volume = (int) (VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC) * percent);
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    // 开始新的录音
    private void startNewRecord(){
        // The UI and timers switch to recording before the recorder gets its file, so the recorder
        // is created only on the first take.
        recordState = 2;
        handleRecordState();
        if (recorder == null){
            recorder = new a();
        }
        //点击开始录音前，先判断是否有当前名称的文件，有就递增
        fileName = "新建录音";
        RealmQuery query = realm.where(RecordResult.class);
        query.equalTo("fileName",fileName);
        query.equalTo("hasChange",false);
        if (query.findFirst() != null){
            long index = settings.getLong("recordIndex", 0) + 1;
            fileName += index;
            settings.put("recordIndex", index);
        }
        filePath = RecordFileUtil.getRecordDir(this).getAbsolutePath() + "/" + fileName + ".wav";
        File file = new File(filePath);
        // Any file left at this path is removed, so the take starts in an empty file.
        if (file.exists()){
            file.delete();
        }
        recorder.m(new File(filePath));
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 选择背景音乐
     */
    @Override public void onRecordSelected(RecordResult music) {
        // A null selection clears the music, hides the volume controls and restores the
        // placeholder label.
        if (music == null){
            bgMusicPath = null;
            seekBar.setVisibility(View.GONE);
            ivVolume.setVisibility(View.GONE);
            tvMusicName.setText(R.string.add_bg_music);
            seekBar.setProgress(0);
            return;
        }
        bgMusicPath = music.getFilePath();
        seekBar.setVisibility(View.VISIBLE);
        ivVolume.setVisibility(View.VISIBLE);
        tvMusicName.setText(TextUtils.isEmpty(music.getFileName())?"未知名":music.getFileName());
        //默认跟随系统音量
        int currentVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
        float percent = 1f * currentVolume / maxVolume;
        // The bar starts at the current system volume. Example: 7 of 15 gives 46, and
        // onProgressChanged then sets 15 × 0.46 = 6.9, cut to 6.
        int percentInt = (int) (percent * 100);
        seekBar.setProgress(percentInt);
    }

    /**
     * 变声效果
     */
    @Override public void onEffectSelected(String effect) {
        // The chosen type is kept for saveRecord, which stores it and decides the voice-change
        // flag from it.
        this.voiceChangeType = effect;
        tvVoiceChange.setText(effect);
        tvVoiceChange.setTextColor(ContextCompat.getColor(this,R.color.cl_60C19A5E));
        tvVoiceChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.ic_voice_change_s,0,0);
    }

    /**
     * 美声效果
     */
    @Override public void onBeautyVoiceSelected(String effect) {
        // Only the button's text, color and icon change here.
        tvRecordBeautify.setText(effect);
        tvRecordBeautify.setTextColor(ContextCompat.getColor(this,R.color.cl_60C19A5E));
        tvRecordBeautify.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.ic_voice_beauty_s,0,0);
    }

    /**
     * type is the permission request code, 32 or 33, that decides in onRequestPermissionsResult
     * what runs after a full grant.
     */
    private void showPermissionTipDialog(int type) {
        per.goweii.anylayer.g_2 dialog = per.goweii.anylayer.g_2.u(this);
        dialog.g(R.layout.dialog_permission_tip);
        dialog.e(false);
        dialog.d(false);
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.r(new i_2.p() {
            @Override public void a(per.goweii.anylayer.g_2 layer) {
                // Once this flag is set, later attempts without permissions open the settings
                // dialog instead of this tip.
                SPUtils.getInstance().put("isShowPermission", true);
            }
            @Override public void b(per.goweii.anylayer.g_2 layer) {
            }
        });
        dialog.c(layer -> {TextView tvContent = layer.j(R.id.tvContent);
            tvContent.setText("麦克风权限：用于录音。如您拒绝授权，则无法继续使用该功能。\n\n" +
                    "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。"
            );
        });
        // The permission request goes out only when the user taps allow in this dialog.
        dialog.o(R.id.tvAllow, (layer, v) ->
                ActivityCompat.requestPermissions(MainActivity.this, permissions, type)
        );
        dialog.p(R.id.tvDeny);
        dialog.t();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_main;
    }

    private ObjectAnimator createRotateAnimator(View view) {
        // Turns the view once every 5000 ms at a steady speed, with no end, until it is paused or
        // ended.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000); // 动画持续时间
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART); // 重新开始动画
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 线性插值器，保持匀速
        return rotateAnimator;
    }

    private void checkVipOrder() {
        // Looks for a pending order. On success it marks the user as VIP, posts a VipEvent to
        // other subscribers and shows the VIP dialog.
        PayUtil.checkOrderForHome(MyApplication.getInstance(), this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(),
                payTitle, payDesc, BFYConfig.getOtherParamsForKey("money", "2"), true, () -> {
                    AppUtil.setVip(true);
                    EventBus.getDefault().post(new VipEvent(true));
                    AppUtil.showVipDialog(this, null);
                });
    }

    @Override protected void initAnylayerShow() {
        super.initAnylayerShow();
        // Only the share result opens a dialog here; the score result and any other result are
        // ignored.
        BFYMethod.showScoreOrShare(this, null, showActiveWindowType -> {
            if (showActiveWindowType != com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType.ShowActiveWindowTypeScore){
                if (showActiveWindowType == com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType.ShowActiveWindowTypeShare){
                    AppUtil.showShareDialog(this);
                }
            }
        });
        // A forced update is passed to the update dialog as true. Afterwards the home popup ad
        // shows only for non-paid users, when the ad state allows it and when "popAd" is not
        // "off".
        BFYMethod.getUpdateType(true, false, showUpdateType -> {
            if (showUpdateType != com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone){
                AppUtil.showUpdateDialog(this, showUpdateType == com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
            if (!AppUtil.isPaid() &&  BFYMethod.isShowAdState()) {
                String sw = BFYConfig.getOtherParamsForKey("popAd", "");
                if (sw.equals("off")) return;
                String adJson = BFYConfig.getOtherParamsForKey("adJson", "");
                BFYAdMethod.showHomePopAd(this, BFYConfig.getAdServer(), adJson, AppUtil.isPaid(),sw, null);
            }
        });
    }

    public void stopRecorderIfNeeded() {
        // Stops the recorder only when it exists and j() or i() is true, so calling this before
        // the first take does nothing.
        if (recorder != null && (recorder.j() || recorder.i())) {
            recorder.o();
        }
    }
}
