/*
 * Covers the recordings history screen. It lists stored recordings newest first, plays, pauses and
 * seeks rows, renames and deletes single rows and batches, and shares. It also turns a recording
 * into a text order, either after a watched ad or once the user is VIP. Rows are written with
 * store(...) before open(), because the list and its count are read when the activity launches.
 * Orders are told apart from recordings by the hasChange flag, and they are left out of the page
 * title count. A custom MediaPlayer shadow captures the playback params for the voice-changed
 * playback test.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.iflytek.cloud.SpeechRecognizer;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.BgMusicPlayer;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 7 to 9: the history of recordings. */
public class RecordHistoryActivityTest extends AppTestBase {

    /**
     * A single final result (ls true) whose words join to 你好世界.
     */
    private static final String RESULT = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"你好\"}]},{\"cw\":[{\"w\":\"世界\"}]}]}";

    /**
     * Both fields are set by open(), so each test must call it before using rowView.
     */
    private RecordHistoryActivity history;
    private RecyclerView list;

    private void open() {
        history = launch(RecordHistoryActivity.class);
        list = history.findViewById(R.id.rvContent);
    }

    private View rowView(int position, int id) {
        return row(list, position).findViewById(id);
    }

    /**
     * Walks the row menu, the rename entry, the title field and the confirm button. A refused name
     * leaves the dialog open, so callers dismiss it before the next rename.
     */
    private void rename(int position, String title) {
        click(rowView(position, R.id.ivMoreMenu));
        click(layerView(history, R.id.tvRenameRecord));
        EditText input = layerView(history, R.id.etFileTitle);
        input.setText(title);
        click(layerView(history, R.id.ivSure));
    }

    /**
     * Counts only rows with hasChange false, which are the recordings; orders are not included.
     */
    private long recordings() {
        return realm().where(RecordResult.class).equalTo("hasChange", false).findAll().size();
    }

    @Test
    public void listsNewestFirstAndPlaysPausesAndSeeksARecord() throws Exception {
        // The third argument orders the list: 新录音 at 2000 comes first. The row stored with true is
        // an order, so the title counts 2.
        store("旧录音", false, 1000, audioFile("a.wav", 60_000).getAbsolutePath());
        store("新录音", false, 2000, audioFile("b.wav", 60_000).getAbsolutePath());
        store("新录音-订单", true, 3000, "");
        open();
        assertEquals("全部录音（2）", text(history, R.id.tvPageTitle));
        assertEquals(View.GONE, history.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals("新录音", text(rowView(0, R.id.tvRecordTitle)));

        click(rowView(0, R.id.ivPlay));
        BgMusicPlayer player = field(history, "voicePlayer");
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_pause, imageRes(rowView(0, R.id.ivPlay)));
        // After one second of playback the row's current time reads 00:01.
        idle(1000);
        assertEquals("00:01", text(rowView(0, R.id.tvCurrentDuration)));

        SeekBar seekBar = (SeekBar) rowView(0, R.id.seekBar);
        // Fires the listener as a user drag to half of the bar. For the 60 s file, the player must
        // end up near 30 s, within 1000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, seekBar.getMax() / 2, true);
        idle();
        assertEquals(30_000, player.mediaPlayer.getCurrentPosition(), 1000);

        // A second tap on the same row pauses playback and puts the play icon back.
        click(rowView(0, R.id.ivPlay));
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_play, imageRes(rowView(0, R.id.ivPlay)));
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyText() {
        open();
        assertEquals("全部录音（0）", text(history, R.id.tvPageTitle));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvEmpty).getVisibility());
    }

    /** Keeps the playback params that the app gives MediaPlayer, which Robolectric drops. */
    @Implements(MediaPlayer.class)
    public static class ShadowParamsMediaPlayer extends ShadowMediaPlayer {
        /**
         * It is volatile because the test thread polls it in a sleep loop below. It is static, so
         * each test using it resets it first.
         */
        static volatile PlaybackParams given;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            given = params;
        }
    }

    @Test
    @Config(shadows = ShadowParamsMediaPlayer.class)
    public void aVoiceChangedRecordPlaysWithItsPitchForItsLength() throws Exception {
        ShadowParamsMediaPlayer.given = null;
        RecordResult record = store("变声录音", false, 1000, audioFile("c.wav", 3000).getAbsolutePath());
        RecordResult older = store("旧变声录音", false, 500, audioFile("d.wav", 3000).getAbsolutePath());
        // Managed Realm objects may only be changed inside a transaction.
        realm().executeTransaction(r -> {
            record.setVoiceChange(true);
            record.setVoiceChangeType("小黄人");
            older.setVoiceChange(true);
            older.setVoiceChangeType("小黄人");
        });
        open();
        // Voice-changed rows show their tag and hide the seek-bar player block.
        assertEquals(View.VISIBLE, rowView(0, R.id.tvVoiceChange).getVisibility());
        assertEquals(View.GONE, rowView(0, R.id.clPlayer).getVisibility());
        click(rowView(0, R.id.ivPlay));
        assertEquals(R.mipmap.ic_pause, imageRes(rowView(0, R.id.ivPlay)));
        // Waits up to 200 × 10 ms = 2 s for the app to hand the params to MediaPlayer.
        for (int i = 0; i < 200 && ShadowParamsMediaPlayer.given == null; i++) {
            Thread.sleep(10);
        }
        // The 小黄人 voice type plays at pitch 1.9 with the default speed of 1.
        assertEquals(1.9f, ShadowParamsMediaPlayer.given.getPitch(), 0.001f);
        assertEquals(1f, ShadowParamsMediaPlayer.given.allowDefaults().getSpeed(), 0f);
        // After the file's 3 s length, playback has ended and the icon is back to play.
        idle(3000);
        assertEquals(R.mipmap.ic_play, imageRes(rowView(0, R.id.ivPlay)));

        // Row 0 plays for 2 s, then row 1 is tapped. Row 1 must still play at 1.5 s and be done by
        // 3 s, so it runs its own full length from the tap.
        click(rowView(0, R.id.ivPlay));
        idle(2000);
        click(rowView(1, R.id.ivPlay));
        idle(1500);
        assertEquals(R.mipmap.ic_pause, imageRes(rowView(1, R.id.ivPlay)));
        idle(1500);
        assertEquals(R.mipmap.ic_play, imageRes(rowView(1, R.id.ivPlay)));
    }

    @Test
    public void renameRefusesBlankAndTakenNamesAndClosesWhenUnchanged() {
        store("甲", false, 1000, "");
        store("乙", false, 2000, "");
        open();
        // Spaces alone count as blank and give the title hint toast.
        rename(0, "  ");
        assertEquals(history.getString(R.string.hint_input_title), latestToast());
        click(layerView(history, R.id.ivDismiss));

        // Row 0 is 乙, the newer row, so 甲 belongs to the other row and is refused as taken.
        rename(0, "甲");
        assertEquals(history.getString(R.string.toast_exist_record), latestToast());
        click(layerView(history, R.id.ivDismiss));

        // Keeping the row's own name closes the dialog without a toast; the 300 ms idle lets the
        // layer go away.
        rename(0, "乙");
        idle(300);
        assertNull(layerView(history, R.id.etFileTitle));

        // A free name updates both the visible row and the Realm row.
        rename(0, "丙");
        assertEquals("丙", text(rowView(0, R.id.tvRecordTitle)));
        assertEquals(1, realm().where(RecordResult.class).equalTo("fileName", "丙").findAll().size());
    }

    @Test
    public void deletesOneAndABatchAndRefusesAnEmptySelection() {
        store("甲", false, 1000, "");
        store("乙", false, 2000, "");
        store("丙", false, 3000, "");
        open();
        click(rowView(0, R.id.ivMoreMenu));
        click(layerView(history, R.id.tvDeleteRecord));
        // The single delete asks for confirmation in a second layer, and the title count drops to
        // 2.
        click(layerView(history, R.id.tvDelete));
        assertEquals(2, recordings());
        assertEquals("全部录音（2）", text(history, R.id.tvPageTitle));

        click(history, R.id.tvBatchDeletion);
        assertEquals(View.VISIBLE, rowView(0, R.id.ivSelect).getVisibility());
        // In batch mode, deleting with nothing selected only toasts.
        click(history, R.id.tvDelete);
        assertEquals(history.getString(R.string.toast_select_record), latestToast());

        click(rowView(0, R.id.ivSelect));
        click(rowView(1, R.id.ivSelect));
        // The delete button's label counts the current selection.
        assertEquals("删除(2)", text(history, R.id.tvDelete));
        click(history, R.id.tvDelete);
        click(layerView(history, R.id.tvDelete));
        assertEquals(0, recordings());
        // Removing the last recordings finishes the screen.
        assertTrue(history.isFinishing());
    }

    @Test
    public void sharingIsForPaidUsersElseItOpensTheProPage() throws IOException {
        File file = audioFile("a.wav", 3000);
        store("甲", false, 1000, file.getAbsolutePath());
        open();
        click(history, R.id.tvBatchDeletion);
        click(rowView(0, R.id.ivSelect));
        // Without VIP, batch sharing opens the pro page with request code 4, and sharing from the
        // row menu uses code 2.
        click(history, R.id.tvShare);
        assertEquals(4, shadowOf(history).getNextStartedActivityForResult().requestCode);
        click(rowView(0, R.id.ivMoreMenu));
        click(layerView(history, R.id.flShareRecord));
        assertEquals(2, shadowOf(history).getNextStartedActivityForResult().requestCode);

        AppUtil.setVip(true);
        // The menu layer is still open, so the share entry is tapped again as VIP. Single sharing
        // wraps ACTION_SEND in a chooser, and batch sharing wraps ACTION_SEND_MULTIPLE.
        click(layerView(history, R.id.flShareRecord));
        Intent chooser = nextStarted(history);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        click(history, R.id.tvShare);
        share = nextStarted(history).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
    }

    @Test
    public void unpaidUsersTranscribeAfterAWatchedAdUpToFiveTimes() throws IOException {
        store("会议", false, 1000, audioFile("m.wav", 3000).getAbsolutePath());
        open();
        SpeechRecognizer.giveNextSessionResults(RESULT);
        click(rowView(0, R.id.tvRecordToText));
        // Without VIP, transcribing offers a pay dialog. tvSingPay counts a watched ad in
        // watch_ad_count and saves the text as an order named after the recording with -订单
        // appended.
        click(layerView(history, R.id.tvSingPay));
        idle();
        assertEquals(1, SPUtils.getInstance().getInt("watch_ad_count"));
        RecordResult order = realm().where(RecordResult.class).equalTo("hasChange", true).findFirst();
        assertEquals("会议-订单", order.getFileName());
        assertEquals("你好世界", order.getContent());
        Intent detail = nextStarted(history);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("会议-订单", ((RecordResult) detail.getSerializableExtra("recordResult")).getFileName());

        // With five ads already counted, the ad option no longer transcribes. The dialog's upgrade
        // button opens the pro page with code 6.
        SPUtils.getInstance().put("watch_ad_count", 5);
        click(rowView(0, R.id.tvRecordToText));
        click(layerView(history, R.id.tvSingPay));
        click(layerView(history, R.id.tvUpdatePro));
        assertEquals(6, shadowOf(history).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aMissingFileOrNoSpeechIsReportedAndStoresNoOrder() throws IOException {
        AppUtil.setVip(true);
        // gone.wav is never written. Being older, 丢失 is row 1, and it reports the file as missing.
        store("丢失", false, 1000, new File(app.getFilesDir(), "gone.wav").getAbsolutePath());
        store("静音", false, 2000, audioFile("s.wav", 3000).getAbsolutePath());
        open();
        click(rowView(1, R.id.tvRecordToText));
        assertEquals(history.getString(R.string.file_not_exist), latestToast());
        click(rowView(0, R.id.tvRecordToText));
        // Row 0 has no queued recognizer result, so it gets the error-code toast and no order is
        // stored.
        assertEquals("未检测到语音(错误码:1)", latestToast());
        assertEquals(0, realm().where(RecordResult.class).equalTo("hasChange", true).findAll().size());
    }

    @Test
    public void vipBoughtFromThePayDialogTranscribesAndNumbersARepeatedOrder() throws IOException {
        store("会议", false, 1000, audioFile("m.wav", 3000).getAbsolutePath());
        // An order with the default name already exists, so the new one is numbered 会议-订单1.
        store("会议-订单", true, 500, "");
        open();
        click(rowView(0, R.id.tvRecordToText));
        click(layerView(history, R.id.tvOpenPro));
        Intent pro = shadowOf(history).getNextStartedActivityForResult().intent;

        AppUtil.setVip(true);
        SpeechRecognizer.giveNextSessionResults(RESULT);
        // VIP is set and a result queued before RESULT_OK arrives, so the returning pro page
        // resumes the pending transcription.
        shadowOf(history).receiveResult(pro, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, realm().where(RecordResult.class).equalTo("fileName", "会议-订单1").findAll().size());
    }
}
