package com.pritedor.jdt.s4xz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.pritedor.jdt.s4xz.app.MyApplication;
import com.pritedor.jdt.s4xz.bean.RecordResult;
import com.pritedor.jdt.s4xz.util.VoiceTools;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app as it is joined: its manifest, MyApplication, the real screens and the stubs. The
 * device parts a phone would give are set up here: granted permissions, a microphone that
 * delivers in real time and media files the player knows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // Frames wait for the clock, so the screen's endless animations don't move it.
        ShadowChoreographer.setPaused(true);
        SPUtils.getInstance().clear(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void stopApp() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        PayUtil.setTestPaid(false);
        FakeMediaStore.ROWS.clear();
        MyApplication.highQuality = false;
        VoiceTools.pauseVoice();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        idle(20);
        // The window manager shown to Robolectric's SDK 35 doesn't report the window visible, so
        // views that run only while shown (a Chronometer) would stay still.
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle(20);
        return controller.get();
    }

    /** Runs what is due, with one frame, which releases the messages held behind a layout pass. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Lets the given time pass, frame by frame as on a device. */
    protected static void idle(long millis) {
        Duration frame = ShadowChoreographer.getFrameDelay();
        Duration left = Duration.ofMillis(millis);
        while (left.compareTo(frame) > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(frame);
            left = left.minus(frame);
        }
        shadowOf(Looper.getMainLooper()).idleFor(left);
        idle();
    }

    /** A tap, a moment after the last one. */
    protected static void click(View view) {
        reopenClickDebounce();
        view.performClick();
        idle();
    }

    /**
     * ButterKnife's click debounce is reopened by a handler it made once, on the main looper of the
     * first test, so in later tests it would stay shut after one click.
     */
    private static void reopenClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A view of the dialog layer on top of the screen. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V layerView(Activity activity, int id) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return (V) decor.getChildAt(decor.getChildCount() - 1).findViewById(id);
    }

    protected static int imageRes(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (utilcode shows it in a view of its own), or null. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Realm realm() {
        return Realm.getDefaultInstance();
    }

    /** Stores a recording (hasChange false) or an order (true) as the screens do. */
    protected static RecordResult store(String name, boolean hasChange, long time, String path) {
        Realm realm = realm();
        realm.beginTransaction();
        RecordResult record = realm.createObject(RecordResult.class);
        record.setFileName(name);
        record.setHasChange(hasChange);
        record.setFileTime(time);
        record.setChangeTime(time);
        record.setFileDuration(3000);
        record.setFilePath(path);
        realm.commitTransaction();
        return record;
    }

    /** Puts an audio file in the device's library (projection order: path, duration, name). */
    protected void addToMediaStore(File file, int durationMs) {
        if (FakeMediaStore.ROWS.isEmpty()) {
            Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        }
        FakeMediaStore.ROWS.add(new Object[]{file.getAbsolutePath(), durationMs, file.getName()});
    }

    /** The row at a position of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A small audio file that the media player knows, lasting the given time. */
    protected File audioFile(String name, int durationMs) throws IOException {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
