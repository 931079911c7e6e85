/*
 * Drives MainActivity with taps and simulated time from AppTestBase, then checks the screen's
 * views, the RecordResult rows in Realm and the activities it starts. idle advances the main
 * looper frame by frame, so durations the screen measures follow the idled milliseconds within the
 * asserted deltas. Pro-page requests are told apart by their request codes, and effect results are
 * delivered back through the shadow activity.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.pritedor.jdt.s4xz.bean.RecordModeEvent;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.BgMusicPlayer;

import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 to 6 and 16: the main screen. */
public class MainActivityTest extends AppTestBase {

    /**
     * hasChange false picks out recordings; AppTestBase.store writes orders with true.
     */
    private RealmResults<RecordResult> recordings() {
        return realm().where(RecordResult.class).equalTo("hasChange", false).findAll();
    }

    /**
     * The first tap starts a recording and the second finishes it; the 800 ms afterwards lets the
     * work posted by the save run before anything is asserted.
     */
    private void record(MainActivity main, long millis) {
        click(main, R.id.ivRecordState);
        idle(millis);
        click(main, R.id.ivRecordState);
        idle(800);
    }

    @Test
    public void recordsWithPauseAndResumeSavesTheWavFileAndOpensTheHistory() throws IOException {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ivRecordState);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvStopRecord).getVisibility());
        assertEquals(R.mipmap.ic_finish_record, imageRes(main.findViewById(R.id.ivRecordState)));

        // A finish tap after one second is refused with toast_last_record, and the recording keeps
        // going.
        idle(1000);
        click(main, R.id.ivRecordState);
        assertEquals(main.getString(R.string.toast_last_record), latestToast());

        idle(1500);
        click(main, R.id.tvStopRecord);
        // While paused, the pause button reads continue_record.
        assertEquals(main.getString(R.string.continue_record), text(main, R.id.tvStopRecord));
        idle(5000);
        click(main, R.id.tvStopRecord);
        assertEquals(main.getString(R.string.stop_record), text(main, R.id.tvStopRecord));
        idle(500);
        click(main, R.id.ivRecordState);
        click(main, R.id.ivRecordState);

        assertEquals(1, recordings().size());
        RecordResult saved = recordings().get(0);
        assertEquals("新建录音", saved.getFileName());
        // 1000 ms and 1500 ms before the pause plus 500 ms after it make 3000 ms; the 5000 ms
        // spent paused are not counted.
        assertEquals(3000, saved.getFileDuration(), 100);
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(saved.getFilePath())) {
            in.read(header);
        }
        // A WAV file begins with the chunk id RIFF, so the first four bytes show the format.
        assertEquals("RIFF", new String(header));
        assertEquals(RecordHistoryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Only the history screen was started, once.
        assertNull(nextStarted(main));

        idle(800);
        assertEquals(View.GONE, main.findViewById(R.id.tvStopRecord).getVisibility());
        record(main, 2500);
        // The default name is taken by the first recording, so the second gets the suffix 1.
        assertEquals("新建录音1", recordings().get(1).getFileName());
    }

    @Test
    public void backIsRefusedWhileRecordingAndTwoBacksLeave() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ivRecordState);
        // Back during a recording only shows toast_record_state.
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_record_state), latestToast());
        assertFalse(main.isFinishing());

        idle(2500);
        click(main, R.id.ivRecordState);
        idle(800);
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exist_app), latestToast());
        assertFalse(main.isFinishing());
        // A second back straight after the exit toast finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Records 1 s, pauses, re-records, then records 2.5 s and finishes, so only the last 2500 ms
     * should be kept.
     */
    private void reRecordAndSave(MainActivity main) {
        idle(1000);
        click(main, R.id.tvStopRecord);
        click(main, R.id.tvRerecord);
        idle(2500);
        click(main, R.id.ivRecordState);
        idle(800);
    }

    @Test
    public void reRecordingFromPauseDeletesTheFileAndUsesTheSameName() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ivRecordState);
        // Re-recording while not paused is refused with a toast.
        click(main, R.id.tvRerecord);
        assertEquals(main.getString(R.string.toast_stop_current_record), latestToast());
        reRecordAndSave(main);
        click(main, R.id.ivRecordState);
        reRecordAndSave(main);

        assertEquals(2, recordings().size());
        // A re-record keeps its slot in the naming, so the two saves get the base name and then
        // suffix 1.
        assertEquals("新建录音", recordings().get(0).getFileName());
        assertEquals("新建录音1", recordings().get(1).getFileName());
        // The 1000 ms before the re-record are thrown away: 2500, not 3500.
        assertEquals(2500, recordings().get(1).getFileDuration(), 100);
    }

    @Test
    public void freeUsersMeetTheSaveLimitTheQualityGateAndTheTenMinuteLimit() {
        // Five stored recordings put a free user at the save limit.
        for (int i = 0; i < 5; i++) {
            store("录音" + i, false, i, "");
        }
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ivRecordState);
        // At the limit, a start tap shows the limit banner instead of recording.
        assertEquals(View.VISIBLE, main.findViewById(R.id.flSaveLimit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvStopRecord).getVisibility());
        idle(3000);
        assertEquals(View.GONE, main.findViewById(R.id.flSaveLimit).getVisibility());
        // The banner's click starts the pro page for a result with request code 4.
        click(main, R.id.flSaveLimit);
        ShadowActivity.IntentForResult pro = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProVipActivity.class.getName(), pro.intent.getComponent().getClassName());
        assertEquals(4, pro.requestCode);

        // Removing one row puts the user under the limit again, and the quality-mode event then
        // gates the start button behind request code 5.
        realm().executeTransaction(r -> recordings().get(0).deleteFromRealm());
        EventBus.getDefault().post(new RecordModeEvent(true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.clModeQuality).getVisibility());
        assertEquals(R.mipmap.ic_start_record_vip, imageRes(main.findViewById(R.id.ivRecordState)));
        click(main, R.id.ivRecordState);
        assertEquals(5, shadowOf(main).getNextStartedActivityForResult().requestCode);

        EventBus.getDefault().post(new RecordModeEvent(false));
        click(main, R.id.ivRecordState);
        // After ten minutes the free recording pauses by itself and a finish button appears in the
        // top layer.
        idle(10 * 60 * 1000);
        assertEquals(main.getString(R.string.continue_record), text(main, R.id.tvStopRecord));
        click(layerView(main, R.id.tvFinishRecord));
        // Four stored rows remain after the deletion, so the new recording is index 4; 600 000 ms
        // is ten minutes, within one second.
        assertEquals(600_000, recordings().get(4).getFileDuration(), 1000);
    }

    @Test
    public void backgroundMusicIsPickedPlaysWhileRecordingAndIsCleared() throws Exception {
        File song = audioFile("song.mp3", 60_000);
        addToMediaStore(song, 60_000);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.lnBgMusic);
        // Picks row 0, the only row FakeMediaStore holds, and confirms.
        click(row(layerView(main, R.id.rvContent), 0).findViewById(R.id.ivSelect));
        click(layerView(main, R.id.ivSure));
        assertEquals("song.mp3", text(main, R.id.tvMusicName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.seekBar).getVisibility());

        click(main, R.id.ivRecordState);
        BgMusicPlayer player = field(main, "bgMusicPlayer");
        // The music follows the recording: playing while recording, stopped on pause, playing
        // again on resume, stopped on finish.
        assertTrue(player.isPlaying());
        click(main, R.id.tvStopRecord);
        assertFalse(player.isPlaying());
        click(main, R.id.tvStopRecord);
        assertTrue(player.isPlaying());
        idle(2000);
        click(main, R.id.ivRecordState);
        assertFalse(player.isPlaying());

        idle(800);
        click(main, R.id.lnBgMusic);
        // Confirming with no row picked passes null, which clears the name and hides the seek bar.
        click(layerView(main, R.id.ivSure));
        assertEquals(main.getString(R.string.add_bg_music), text(main, R.id.tvMusicName));
        assertEquals(View.GONE, main.findViewById(R.id.seekBar).getVisibility());
    }

    @Test
    public void voiceEffectsPastTheFirstNeedVipAndMarkTheRecord() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tvVoiceChange);
        RecyclerView effects = layerView(main, R.id.rvContent);
        assertEquals(View.GONE, row(effects, 0).findViewById(R.id.ivVip).getVisibility());
        assertEquals(View.VISIBLE, row(effects, 2).findViewById(R.id.ivVip).getVisibility());
        // A locked row opens the pro page and leaves the title unchanged.
        click(row(effects, 2).findViewById(R.id.tvCategory));
        ShadowActivity.IntentForResult pro = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProVipActivity.class.getName(), pro.intent.getComponent().getClassName());
        assertEquals(main.getString(R.string.voice_change_title), text(main, R.id.tvVoiceChange));

        AppUtil.setVip(true);
        // receiveResult finds the request code that belongs to pro.intent, so the dialog's
        // handleActivityResult gets a matching OK result.
        shadowOf(main).receiveResult(pro.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("大叔", text(main, R.id.tvVoiceChange));

        click(main, R.id.tvRecordBeautify);
        // Now that the user is VIP, row 1 is applied at once with no pro page.
        click(row(layerView(main, R.id.rvContent), 1).findViewById(R.id.tvCategory));
        assertEquals("清澈", text(main, R.id.tvRecordBeautify));

        record(main, 2500);
        RecordResult saved = recordings().get(0);
        // The recording carries the voice change chosen before it.
        assertTrue(saved.isVoiceChange());
        assertEquals("大叔", saved.getVoiceChangeType());
    }

    @Test
    public void homeExtrasOfferTheProPageOnTheSecondLaunchAndApplyAFoundOrder() {
        MainActivity first = launch(MainActivity.class);
        // The first launch opens no pro page and stores isFirstEnter false, which makes the next
        // launch a second one.
        assertNull(shadowOf(first).getNextStartedActivityForResult());
        assertFalse(SPUtils.getInstance().getBoolean("isFirstEnter", true));

        MainActivity second = launch(MainActivity.class);
        // The second launch asks for the pro page with request code 145.
        assertEquals(145, shadowOf(second).getNextStartedActivityForResult().requestCode);

        PayUtil.setTestPaid(true);
        MainActivity paid = launch(MainActivity.class);
        assertTrue(AppUtil.isPaid());
        // A paid user gets no pro page, and an alert dialog is shown instead.
        assertNull(shadowOf(paid).getNextStartedActivityForResult());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
