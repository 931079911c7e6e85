/*
 * Static helpers with no state of their own. Membership flags and the expiry date live in SPUtils'
 * default preferences, and isPaid combines them with today's date through compareDates. The date
 * helpers work on yyyy.MM.dd strings; the rest builds intents and alert dialogs for sharing files,
 * sharing the app, updating from the market and announcing an opened membership.
 */
package com.pritedor.jdt.s4xz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.pritedor.jdt.s4xz.OpenVipListener;
import com.pritedor.jdt.s4xz.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Permissions, membership state and sharing. Membership is either permanent ("isVip") or a
 * subscription ("isSubscribed") that lasts until its expiry date, saved as yyyy.MM.dd.
 */
public class AppUtil {

    private static final String DATE_PATTERN = "yyyy.MM.dd";

    /**
     * True only when every permission is granted; the first missing one returns false, and an
     * empty array returns true.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPaid() {
        if (SPUtils.getInstance().getBoolean("isVip", false)) {
            return true;
        }
        String today = TimeUtils.millis2String(System.currentTimeMillis(), DATE_PATTERN);
        // A subscriber stays paid through the expiry day itself: compareDates gives 1 only when
        // today is after expiry, so the same day (2) or an earlier day (3) passes.
        return hasSubscribed() && compareDates(today, getExpireDate()) != 1;
    }

    public static void setVip(boolean vip) {
        SPUtils.getInstance().put("isVip", vip);
    }

    public static boolean hasSubscribed() {
        return SPUtils.getInstance().getBoolean("isSubscribed", false);
    }

    public static void setSubscribed(boolean subscribed) {
        SPUtils.getInstance().put("isSubscribed", subscribed);
    }

    public static String getExpireDate() {
        return SPUtils.getInstance().getString("expireDate", "");
    }

    public static void saveExpireDate(String date) {
        SPUtils.getInstance().put("expireDate", date);
    }

    /**
     * 1 when date is after expireDate (expired), 2 on the same day, 3 before it. A missing or
     * unreadable expiry counts as expired.
     */
    public static int compareDates(String date, String expireDate) {
        // A new format per call, because SimpleDateFormat keeps mutable state and cannot be shared
        // across threads.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        try {
            // Both strings hold only day, month and year, so two moments on the same day compare
            // equal and give 2.
            int order = format.parse(date).compareTo(format.parse(expireDate));
            return order > 0 ? 1 : order == 0 ? 2 : 3;
        } catch (ParseException e) {
            return 1;
        }
    }

    public static String addDays(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // Unlike compareDates, a bad date is not absorbed here: it becomes an
            // IllegalArgumentException that keeps the parse error as its cause.
            throw new IllegalArgumentException("Not a " + DATE_PATTERN + " date: " + date, e);
        }
        // Calendar rolls over months and years, so adding 1 to the last day of a month gives the
        // first of the next, and negative days go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /**
     * After the pro page returns OK: when membership is open, says so and runs the action that
     * waited for it (listener may be null).
     */
    public static void showVipDialog(Activity activity, OpenVipListener listener) {
        // Returns quietly when membership is still not open, so neither the dialog nor the
        // listener runs.
        if (!isPaid()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.vip_open_success)
                .setPositiveButton(R.string.confirm, null)
                .show();
        // The listener runs right after show() returns, without waiting for the user to close the
        // dialog.
        if (listener != null) {
            listener.openSuccess();
        }
    }

    public static void showShareDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_app)
                .setMessage(R.string.share_app_tip)
                .setPositiveButton(R.string.share_app, (dialog, which) -> BFYMethod.share(activity))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showUpdateDialog(Activity activity, boolean force) {
        // A forced update cannot be dismissed with back or an outside tap and has no later button,
        // so the market link is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_now, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))));
        if (!force) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.show();
    }

    public static void shareFile(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only the exact .txt suffix picks text/plain; anything else, .TXT included, is offered as
        // audio.
        intent.setType(path.endsWith(".txt") ? "text/plain" : "audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(path)));
        // The receiving app gets read access to the shared URI for this one intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
    }

    public static void shareFiles(Activity activity, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // All items are offered as audio, whatever their files hold.
        intent.setType("audio/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
    }

    /**
     * Minutes and seconds, e.g. 65000 ms gives 01:05.
     */
    public static String formatDuration(long millis) {
        // Integer division drops the milliseconds, and minutes are not wrapped into hours, e.g.
        // 3725000 ms gives 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
