/*
 * Tests the transcription orders screen. It lists orders (hasChange rows) newest first and opens
 * their detail, and it checks that the activity's Realm is closed on destroy. It imports a device
 * audio file from the media store, or picks an existing recording, and transcribes it either after
 * a watched ad or as a VIP. The row menu shares, renames and deletes orders. Pickers and dialogs
 * are reached through layerView, and pickFirstAndConfirm always takes the first listed item.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.iflytek.cloud.SpeechRecognizer;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.AppUtil;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 10: record to text orders. */
public class RecordToTextActivityTest extends AppTestBase {

    /**
     * One final result whose only word is 开会.
     */
    private static final String RESULT = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"开会\"}]}]}";

    private RecordToTextActivity screen;

    private View orderRow(int position, int id) {
        return row(screen.findViewById(R.id.rvContent), position).findViewById(id);
    }

    private void pickFirstAndConfirm() {
        click(row(layerView(screen, R.id.rvContent), 0).findViewById(R.id.ivSelect));
        click(layerView(screen, R.id.ivSure));
    }

    /**
     * Returns null when no order has that name.
     */
    private RecordResult order(String name) {
        return realm().where(RecordResult.class).equalTo("hasChange", true).equalTo("fileName", name).findFirst();
    }

    @Test
    public void listsOrdersNewestFirstAndOpensTheirDetail() throws Exception {
        screen = launch(RecordToTextActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEmpty).getVisibility());
        // The empty screen is finished before rows are stored, because the list is read at launch.
        screen.finish();

        store("旧订单", true, 1000, "");
        RecordResult realTime = store("实时订单", true, 2000, "");
        realm().executeTransaction(r -> realTime.setRealTime(true));
        // A plain recording is not an order, so the title counts 2.
        store("录音", false, 3000, "");
        screen = launch(RecordToTextActivity.class);
        assertEquals("转文字订单(2)", text(screen, R.id.tvPageTitle));
        assertEquals(View.GONE, screen.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals("实时订单", text(orderRow(0, R.id.tvRecordTitle)));
        assertEquals(View.VISIBLE, orderRow(0, R.id.tvRealTimeRecord).getVisibility());
        // Only the order flagged as real-time shows the real-time tag.
        assertEquals(View.GONE, orderRow(1, R.id.tvRealTimeRecord).getVisibility());

        click(orderRow(1, R.id.tvWatchResult));
        Intent detail = nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("旧订单", ((RecordResult) detail.getSerializableExtra("recordResult")).getFileName());

        // Built apart from launch so the lifecycle can be run down to destroy, after which the
        // Realm the activity held must be closed.
        ActivityController<RecordToTextActivity> visit = Robolectric.buildActivity(RecordToTextActivity.class).setup();
        Realm used = field(visit.get(), "realm");
        visit.pause().stop().destroy();
        assertTrue(used.isClosed());
    }

    @Test
    public void importsADeviceMp3AndTranscribesItAfterAWatchedAd() throws IOException {
        File memo = audioFile("voice_memo_long.mp3", 4000);
        // Of the two media store entries, only the mp3 is offered, so the list holds 1.
        addToMediaStore(memo, 4000);
        addToMediaStore(audioFile("other.wav", 4000), 4000);
        screen = launch(RecordToTextActivity.class);
        click(screen, R.id.flImportMedia);
        RecyclerView media = layerView(screen, R.id.rvContent);
        assertEquals(1, media.getAdapter().getItemCount());
        // Confirming the picker with nothing selected only toasts.
        click(layerView(screen, R.id.ivSure));
        assertEquals(screen.getString(R.string.toast_import_record), latestToast());

        pickFirstAndConfirm();
        SpeechRecognizer.giveNextSessionResults(RESULT);
        click(layerView(screen, R.id.tvSingPay));
        // This screen counts ads in change_ad_count, separately from the history screen's
        // watch_ad_count.
        assertEquals(1, SPUtils.getInstance().getInt("change_ad_count"));
        RecordResult saved = order("voice_memo");
        assertEquals("开会", saved.getContent());
        // The duration comes from the 4000 ms given to the media store.
        assertEquals(4000, saved.getFileDuration());
        assertEquals("转文字订单(1)", text(screen, R.id.tvPageTitle));
        assertEquals(OrderDetailActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // At five ads the ad option is used up, and upgrading opens ProVipActivity for a result.
        SPUtils.getInstance().put("change_ad_count", 5);
        click(screen, R.id.flImportMedia);
        pickFirstAndConfirm();
        click(layerView(screen, R.id.tvSingPay));
        click(layerView(screen, R.id.tvUpdatePro));
        assertEquals(ProVipActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void paidUsersTranscribeAnExistingRecordAndARepeatGetsANumber() throws IOException {
        AppUtil.setVip(true);
        store("会议", false, 1000, audioFile("m.wav", 3000).getAbsolutePath());
        screen = launch(RecordToTextActivity.class);
        // Each round queues one result, because every transcription uses one recognizer session.
        // onResume refreshes the list before the next round, and the second order gets the suffix
        // 1.
        for (int i = 0; i < 2; i++) {
            SpeechRecognizer.giveNextSessionResults(RESULT);
            click(screen, R.id.flExistRecord);
            pickFirstAndConfirm();
            screen.onResume();
        }
        assertEquals("开会", order("会议-订单").getContent());
        assertEquals("开会", order("会议-订单1").getContent());
    }

    @Test
    public void theOrderMenuSharesForPaidUsersRenamesAndDeletes() throws IOException {
        RecordResult stored = store("周会", true, 1000, "");
        realm().executeTransaction(r -> stored.setContent("本周计划"));
        store("月会", true, 500, "");
        screen = launch(RecordToTextActivity.class);
        click(orderRow(0, R.id.ivMoreMenu));
        // The pro badge on the share entry shows that sharing needs VIP; without it, the pro page
        // opens with code 2.
        assertEquals(View.VISIBLE, layerView(screen, R.id.ivPro).getVisibility());
        click(layerView(screen, R.id.flShareRecord));
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        AppUtil.setVip(true);
        File text = new File(screen.getExternalFilesDir(null), "record/周会.txt");
        text.getParentFile().mkdirs();
        // A text file left by an earlier share must not stop a new share, and its content must
        // stay readable as 本周计划.
        Files.write(text.toPath(), "本周计划".getBytes(StandardCharsets.UTF_8)); // an earlier share
        click(layerView(screen, R.id.flShareRecord));
        Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("本周计划", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));

        click(orderRow(0, R.id.ivMoreMenu));
        click(layerView(screen, R.id.tvRenameRecord));
        ((EditText) layerView(screen, R.id.etFileTitle)).setText("月会");
        click(layerView(screen, R.id.ivSure));
        // An existing order name is refused, and the dialog stays open so a new title can be
        // typed.
        assertEquals(screen.getString(R.string.toast_exist_record), latestToast());
        ((EditText) layerView(screen, R.id.etFileTitle)).setText("周例会");
        click(layerView(screen, R.id.ivSure));
        assertEquals("周例会", text(orderRow(0, R.id.tvRecordTitle)));

        click(orderRow(0, R.id.ivMoreMenu));
        click(layerView(screen, R.id.tvDeleteRecord));
        // 周例会 is the newer row, so it is removed first; deleting the second row empties the list
        // and shows tvEmpty.
        click(layerView(screen, R.id.tvDelete));
        assertEquals("转文字订单(1)", text(screen, R.id.tvPageTitle));
        assertTrue(order("周例会") == null);
        click(orderRow(0, R.id.ivMoreMenu));
        click(layerView(screen, R.id.tvDeleteRecord));
        click(layerView(screen, R.id.tvDelete));
        assertEquals("转文字订单(0)", text(screen, R.id.tvPageTitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEmpty).getVisibility());
    }
}
