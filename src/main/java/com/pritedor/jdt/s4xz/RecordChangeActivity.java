/*
 * Runs live speech-to-text: it opens a Realm instance, starts a chronometer and begins cloud
 * dictation, and shows the text of each finished recognition session added to content. Because
 * onEndOfSpeech starts listening again while paused is false, dictation runs as back-to-back
 * sessions. The pause button, the 60-second limit for unpaid users and the resume paths after a
 * returned activity all change paused together with the chronometer, and use pausedElapsed to
 * carry the time across a stop. Saving writes a RecordResult with the text and duration to Realm,
 * then opens OrderDetailActivity unless one is already on top.
 */
package com.pritedor.jdt.s4xz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.ResultParser;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.anylayer.g_2;
import per.goweii.anylayer.i_2;

/**
 * 实时语音转换
 */
public class RecordChangeActivity extends BaseActivity {

    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvPauseRecord)
    TextView tvPauseRecord;
    @BindView(R.id.tvCountTimer)
    Chronometer tvCountTimer;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    /**
     * Holds the parts of the current session keyed by sn. The LinkedHashMap keeps first-insertion
     * order, so parts join in arrival order, and a repeated sn replaces its text in place. It is
     * cleared after each last part.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    /**
     * Grows with every listening session's text. saveRecord stores it as the record's content.
     */
    private String content = "";
    //是否暂停录音
    private boolean paused;
    private SpeechRecognizer speechRecognizer;
    /**
     * Milliseconds shown on the chronometer when it was stopped. It is the duration saved while
     * paused and the offset used to rebase the chronometer on resume.
     */
    private long pausedElapsed;
    private g_2 pauseDialog;
    private Realm realm;
    /**
     * Guards the tick listener, which fires about once a second, so that after the limit is
     * reached the stop and the dialog happen only once. The dialog's dismiss callback resets it.
     */
    private boolean limitDialogShowing;
    private g_2 limitDialog;

    /**
     * One listener instance is passed to every startListening call, so the restart in
     * onEndOfSpeech reuses it.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            Log.i("4465456", "onBeginOfSpeech: 开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            Log.i("4465456", "onEndOfSpeech: 结束说话");
            //未暂停时继续录音
            if (speechRecognizer != null && !paused){
                // Each session ends at a pause in speech, so this restart is what keeps dictation
                // continuous until paused is set.
                speechRecognizer.startListening(recognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Log.i("4465456", "原数据"+recognizerResult.getResultString());
            // isLast tells appendResult whether to merge the buffered parts into content.
            appendResult(recognizerResult, isLast);
        }

        @Override
        public void onError(SpeechError speechError) {
            // Listening is not restarted here; the user is told that it stopped.
            Log.i("4465456", "onError: "+speechError.getPlainDescription(true));
            ToastUtils.showShort(speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    //追加显示到视图
    private void appendResult(RecognizerResult recognizerResult, boolean isLast) {
        // ResultParser extracts the text, while sn is read from the same JSON separately. If
        // parsing throws, sn stays null and the part is stored under a null key, which
        // LinkedHashMap accepts.
        String text = ResultParser.parse(recognizerResult.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn,text);
        // A session may come in several parts; its text is appended once, with the last part.
        if (!isLast) return;
        StringBuilder builder = new StringBuilder();
        for (String s : resultMap.keySet()) {
            builder.append(resultMap.get(s));
        }
        // Example: parts "A" (sn 1) and "B" (sn 2, last) with content "" give content "AB。". The
        // next session appends after that.
        content = content+builder+"。";
        resultMap.clear();
        tvContent.setText(content);
    }

    @OnClick({R.id.tvCancelRecord, R.id.ivRecordState,R.id.tvPauseRecord})
    protected void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tvCancelRecord:
                finish();
                break;
            case R.id.ivRecordState:
                // While paused the chronometer is stopped, so the stored pausedElapsed is used.
                // Otherwise the live elapsed time is computed from the chronometer base.
                saveRecord(paused ? pausedElapsed : SystemClock.elapsedRealtime() - tvCountTimer.getBase());
                break;
            case R.id.tvPauseRecord:
                if (paused) {
                    // Example: pausing at 25 s stores 25000. On resume the base is set to now
                    // minus 25000, so the display continues from 0:25.
                    tvCountTimer.setBase(SystemClock.elapsedRealtime() - pausedElapsed);
                    tvCountTimer.start();
                    //暂停后继续录音
                    if (speechRecognizer != null){
                        speechRecognizer.startListening(recognizerListener);
                    }
                    tvPauseRecord.setText(R.string.stop_record);
                    tvPauseRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_stop_record, 0, 0);
                }else {
                    // Stops taking audio; the text heard until now still arrives. Setting paused
                    // below keeps onEndOfSpeech from starting a new session.
                    if (speechRecognizer != null){
                        // The recognizer is checked for null, as everywhere in this class, which
                        // treats a null recognizer as unavailable.
                        speechRecognizer.stopListening();
                    }
                    tvCountTimer.stop();
                    //记录下来暂停时的 最终时长 以便恢复时可以从暂停位置开始计时
                    pausedElapsed = SystemClock.elapsedRealtime() - tvCountTimer.getBase();
                    tvPauseRecord.setText(R.string.continue_record);
                    tvPauseRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_record_continu, 0, 0);
                }
                // Flipped after the branch so each branch reads the state it is leaving.
                paused = !paused;
                break;
        }
    }

    private void saveRecord(long time) {
        SPUtils spUtils = SPUtils.getInstance();
        RealmQuery<RecordResult> realmQuery = realm.where(RecordResult.class);
        String filename = "新建订单";
        // Only the base name is looked up. If a real-time record already has it, a counter kept in
        // SharedPreferences is raised and appended. Example: the stored value 0 becomes 1, giving
        // the base name plus "1", and 1 is saved for the next save.
        realmQuery.equalTo("fileName",filename);
        realmQuery.equalTo("hasChange",true);
        RecordResult recordResult = realmQuery.findFirst();
        if (recordResult != null){
            long index = spUtils.getLong("recordIndex",0L) + 1;
            filename  = "新建订单"+index;
            spUtils.put("recordIndex",index);
        }
        // Realm allows createObject and the setters only inside a write transaction. The commit
        // persists the record before it is passed on.
        realm.beginTransaction();
        RecordResult record = realm.createObject(RecordResult.class);
        record.setChangeTime(System.currentTimeMillis());
        record.setFileDuration(time);
        record.setFileName(filename);
        record.setFilePath("");
        record.setFileTime(System.currentTimeMillis());
        record.setHasChange(true);
        record.setContent(content);
        record.setRealTime(true);
        realm.commitTransaction();

        //如果是打开的 订单详情页，则返回
        if (ActivityUtils.getTopActivity() instanceof OrderDetailActivity){
            return;
        }

        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The managed record is placed in the Intent, and this activity finishes after the detail
        // screen starts.
        intent.putExtra("recordResult",record);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechRecognizer != null){
            // The recognizer is cancelled before destroy so that a running session stops first.
            // The Realm opened in initView is closed here.
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        realm.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_change;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initStatusBar();
        getSwipeBackLayout().setEnableGesture(false);
        // The init callback is empty, so a failed init only shows up through the error code of
        // startListening.
        speechRecognizer = SpeechRecognizer.createRecognizer(this, code -> {

        });

        realm = Realm.getDefaultInstance();
        // The chronometer starts from zero together with recognition. startRecognition applies the
        // parameters before its first startListening.
        tvCountTimer.setBase(SystemClock.elapsedRealtime());
        tvCountTimer.start();
        startRecognition();
        tvCountTimer.setOnChronometerTickListener(chronometer -> {
            long time = SystemClock.elapsedRealtime() - tvCountTimer.getBase();
            if (!AppUtil.isPaid()) {
                // Integer division by 1000: 59999 ms gives 59, so nothing happens; 60000 ms gives
                // 60 and triggers the stop.
                if (time / 1000 >= 60) {
                    //如果不是会员，当达到60秒时弹框不让录制了
                    if (!limitDialogShowing){
                        // Listening stops here too. paused = true keeps onEndOfSpeech from
                        // starting another session.
                        if (speechRecognizer != null){
                            speechRecognizer.stopListening();
                        }
                        // Set together with stopListening so that the final onEndOfSpeech does not
                        // start a new session.
                        paused = true;
                        tvCountTimer.stop();
                        pausedElapsed = SystemClock.elapsedRealtime() - tvCountTimer.getBase();
                        tvPauseRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_play, 0, 0);
                        tvPauseRecord.setText(R.string.continue_record);
                        showLimitDialog();
                    }
                }
            }
        });
        viewFlipper.setInAnimation(this,R.anim.translate_in);
        viewFlipper.setOutAnimation(this,R.anim.translate_out);
        viewFlipper.startFlipping();
    }

    private void showLimitDialog() {
        // Set before the dialog is shown so that the ticks that follow skip this branch.
        limitDialogShowing =true;
        g_2 dialog = g_2.u(this);
        dialog.g(R.layout.dialog_record_limit);
        dialog.e(false);
        dialog.d(false);
        dialog.r(new i_2.p() {
            @Override
            public void a(g_2 layer) {
                limitDialogShowing = false;
            }

            @Override
            public void b(g_2 layer) {

            }
        });
        dialog.c(layer -> {
            TextView tvContent = layer.j(R.id.tvContent);
            tvContent.setText(R.string.no_vip_record_limit_2);
        });
        dialog.a(ContextCompat.getColor(this, R.color.cl_90000));
        dialog.o(R.id.tvFinishRecord, (layer, v) -> {
        });
        dialog.m(R.id.tvOpenPro, (layer, v) -> {
            // Request code 17 is handled in onActivityResult, which resumes from pausedElapsed.
            startProActivity("",17);
        });
        limitDialog = dialog;
        dialog.t();
    }


    private void startRecognition(){
        if (speechRecognizer == null) {
            ToastUtils.showShort("语音转换出现异常");
            return;
        }
        setRecognizerParams();
        // A nonzero return from startListening is treated as failure and shown as the error code.
        int errorCode = speechRecognizer.startListening(recognizerListener);
        if (errorCode != 0){
            ToastUtils.showShort("听写失败,错误码："+errorCode);
        }
    }

    public void setRecognizerParams(){
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点
        speechRecognizer.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt","1");

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        speechRecognizer.setParameter("audio_format", "wav");
        // The session audio is written as a WAV file under the external storage root.
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the timer and recognition as they were.
        if (resultCode != Activity.RESULT_OK) return;
        // For request 16, the success callback restarts the chronometer from zero and starts a new
        // recognition with fresh parameters, instead of resuming from pausedElapsed.
        if (requestCode == 16){
            if (pauseDialog != null){
                pauseDialog.i();
            }
            AppUtil.showVipDialog(this, new OpenVipListener() {
                @Override
                public void openSuccess() {
                    tvCountTimer.setBase(SystemClock.elapsedRealtime());
                    tvCountTimer.start();
                    startRecognition();
                }
            });
        }else if (requestCode == 17){
            // For request 17, the limit dialog is dismissed if open. On success, paused is cleared
            // so that onEndOfSpeech restarts sessions again, and the chronometer is rebased on
            // pausedElapsed so the time continues.
            if (limitDialog != null && limitDialog.l()){
                limitDialog.i();
            }
            AppUtil.showVipDialog(this, new OpenVipListener() {
                @Override
                public void openSuccess() {
                    paused = false;
                    tvCountTimer.setBase(SystemClock.elapsedRealtime() - pausedElapsed);
                    tvCountTimer.start();
                    if (speechRecognizer != null){
                        speechRecognizer.startListening(recognizerListener);
                    }
                    tvPauseRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_pause, 0, 0);
                    tvPauseRecord.setText(R.string.stop_record);
                }
            });
        }
    }
}
