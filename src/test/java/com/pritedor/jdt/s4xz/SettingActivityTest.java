/*
 * Checks the settings screen's membership block for free, subscribed, expired and VIP users, and
 * how the quality switch changes the main screen. It also checks the about, invite, feedback,
 * rating and call-us entries. Expiry strings are built from today() and AppUtil.addDays, so they
 * match whatever day the test runs.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.pritedor.jdt.s4xz.app.MyApplication;
import com.pritedor.jdt.s4xz.util.AppUtil;

import org.junit.Test;

/** Job 13: settings, and the about and call-us pages. */
public class SettingActivityTest extends AppTestBase {

    /**
     * Uses the yyyy.MM.dd form that the saved expiry and tvExpireDate use.
     */
    private static String today() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
    }

    @Test
    public void showsTheMembershipBlockForEachState() {
        SettingActivity free = launch(SettingActivity.class);
        assertEquals(View.VISIBLE, free.findViewById(R.id.tvOpenPro).getVisibility());
        // Free users see the open-pro button, and it starts ProVipActivity for a result.
        click(free, R.id.tvOpenPro);
        assertEquals(ProVipActivity.class.getName(), shadowOf(free).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A subscriber with an expiry 3 days ahead sees that date followed by the expire text, and
        // the button reads pro center.
        AppUtil.setSubscribed(true);
        AppUtil.saveExpireDate(AppUtil.addDays(today(), 3));
        SettingActivity subscribed = launch(SettingActivity.class);
        assertEquals(AppUtil.addDays(today(), 3) + subscribed.getString(R.string.expire), text(subscribed, R.id.tvExpireDate));
        assertEquals(subscribed.getString(R.string.pro_center), text(subscribed, R.id.tvOpenPro));

        AppUtil.saveExpireDate(AppUtil.addDays(today(), -1));
        // An expiry of yesterday shows renew now once onResume reads the state again.
        subscribed.onResume();
        assertEquals(subscribed.getString(R.string.renew_now), text(subscribed, R.id.tvOpenPro));

        // VIP users have no button, and the expiry line shows the pro_tip_3 text instead of a
        // date.
        AppUtil.setVip(true);
        SettingActivity vip = launch(SettingActivity.class);
        assertEquals(View.GONE, vip.findViewById(R.id.tvOpenPro).getVisibility());
        assertEquals(vip.getString(R.string.pro_tip_3), text(vip, R.id.tvExpireDate));
    }

    @Test
    public void theModeSwitchTurnsTheMainScreenToHighQuality() {
        MainActivity main = launch(MainActivity.class);
        // Main is launched first so it exists when the switch changes; idle lets the change reach
        // it before the visibility checks.
        SettingActivity settings = launch(SettingActivity.class);
        ((Switch) settings.findViewById(R.id.switchMode)).setChecked(true);
        idle();
        assertTrue(MyApplication.highQuality);
        assertEquals(View.VISIBLE, main.findViewById(R.id.clModeQuality).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.clModeCommon).getVisibility());
    }

    @Test
    public void opensAboutCallUsInviteFeedbackAndScore() {
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.flAboutUs);
        assertEquals(AboutActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        click(settings, R.id.flInvited);
        // Invite opens a chooser, feedback opens WebActivity, and score opens the store page for
        // this package name.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(settings).getAction());
        click(settings, R.id.flFeedback);
        assertEquals(WebActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        click(settings, R.id.flScore);
        assertEquals("market://details?id=" + settings.getPackageName(), nextStarted(settings).getDataString());

        AboutActivity about = launch(AboutActivity.class);
        // The about page shows the app version after its label.
        assertEquals("版本号：1.0.0", text(about, R.id.tvVersion));
        click(about, R.id.flCallUs);
        assertEquals(CallUsActivity.class.getName(), nextStarted(about).getComponent().getClassName());
        CallUsActivity callUs = launch(CallUsActivity.class);
        click(callUs, R.id.ivPageBack);
        assertTrue(callUs.isFinishing());
    }
}
