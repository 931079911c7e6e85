/*
 * Tests the live speech-to-text screen. Recognizer results are queued as JSON before launch, and
 * their words are appended to tvContent as each session ends. The first test pauses, resumes and
 * saves a numbered order row in Realm. The second checks that free users are stopped at sixty
 * seconds and can go on after returning from the pro page as VIP. Saved durations are compared
 * with the idle(...) time, so the waits set the expected lengths.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iflytek.cloud.SpeechRecognizer;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 11: real-time speech to text. */
public class RecordChangeActivityTest extends AppTestBase {

    /**
     * The words in ws[].cw[].w are joined in order, so this result adds 今天开会.
     */
    private static final String PART = "{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"今天\"}]},{\"cw\":[{\"w\":\"开会\"}]}]}";

    /**
     * Builds a one-word result with the given sequence number sn.
     */
    private static String part(int sn, String words) {
        return "{\"sn\":" + sn + ",\"ws\":[{\"cw\":[{\"w\":\"" + words + "\"}]}]}";
    }

    @Test
    public void appendsRecognisedTextPausesResumesAndSavesANumberedOrder() throws Exception {
        // Taking the default order name first makes the save below receive the numbered name
        // 新建订单1.
        store("新建订单", true, 1000, "");
        // Queues two sessions: one with PART, and one with three parts. Each finished session ends
        // with 。, giving 今天开会。各位同事下午三点开会请准时参加。. The session after them has nothing queued and
        // toasts error code 1.
        SpeechRecognizer.giveNextSessionResults(PART);
        SpeechRecognizer.giveNextSessionResults(part(1, "各位同事"), part(2, "下午三点开会"), part(3, "请准时参加"));
        RecordChangeActivity screen = launch(RecordChangeActivity.class);
        assertEquals("今天开会。各位同事下午三点开会请准时参加。", text(screen, R.id.tvContent));
        assertEquals("未检测到语音(错误码:1)", latestToast());

        idle(5000);
        click(screen, R.id.tvPauseRecord);
        assertEquals(screen.getString(R.string.continue_record), text(screen, R.id.tvPauseRecord));
        View pause = screen.findViewById(R.id.tvPauseRecord);
        // Calling onClick directly resumes and then pauses again with no time in between, and the
        // recognizer must be left stopped.
        screen.onClick(pause);
        screen.onClick(pause);
        assertFalse(((SpeechRecognizer) field(screen, "speechRecognizer")).isListening());
        // These 10 s pass while paused and must not count toward the saved duration.
        idle(10_000);
        click(screen, R.id.tvPauseRecord);
        assertEquals(screen.getString(R.string.stop_record), text(screen, R.id.tvPauseRecord));
        idle(1000);
        click(screen, R.id.ivRecordState);

        RecordResult saved = realm().where(RecordResult.class).equalTo("fileName", "新建订单1").findFirst();
        assertTrue(saved.isRealTime());
        assertEquals("今天开会。各位同事下午三点开会请准时参加。", saved.getContent());
        // 5000 ms before the first pause plus 1000 ms after the last resume gives 6000, allowed to
        // be off by 200.
        assertEquals(6000, saved.getFileDuration(), 200);
        Intent detail = nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void freeUsersStopAtSixtySecondsUntilTheyOpenVip() {
        RecordChangeActivity screen = launch(RecordChangeActivity.class);
        // At 55 s recording still runs. By 62 s the free limit has paused it, so the button reads
        // continue.
        idle(55_000);
        assertEquals(screen.getString(R.string.stop_record), text(screen, R.id.tvPauseRecord));
        idle(7000);
        assertEquals(screen.getString(R.string.continue_record), text(screen, R.id.tvPauseRecord));
        // The pro button in the limit dialog opens the pro page for a result with request code 17.
        click(layerView(screen, R.id.tvOpenPro));
        ShadowActivity.IntentForResult pro = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(17, pro.requestCode);

        // VIP is set before the result is delivered, so the returning RESULT_OK lets recording go
        // on past the limit.
        AppUtil.setVip(true);
        shadowOf(screen).receiveResult(pro.intent, Activity.RESULT_OK, null);
        idle(5000);
        assertEquals(screen.getString(R.string.stop_record), text(screen, R.id.tvPauseRecord));
        click(screen, R.id.ivRecordState);
        // No other row uses the default name in this test, so the save keeps it without a number.
        RecordResult saved = realm().where(RecordResult.class).equalTo("fileName", "新建订单").findFirst();
        assertEquals(66_000, saved.getFileDuration(), 1000);
    }
}
