/*
 * Drives the membership purchase screen under Robolectric. It checks the plan price tips and which
 * price is highlighted, then buys the year, month-renewal and lifetime plans, and restores a
 * purchase. The second and third tests first make PayUtil report success; the first test does not,
 * and expects nothing to change. Expected expiry dates are built from today() plus
 * AppUtil.addDays, so the checks hold on any run date.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.TimeUtils;
import com.pritedor.jdt.s4xz.util.AppUtil;

import org.junit.Test;

/** Job 14: the pro page. */
public class ProVipActivityTest extends AppTestBase {

    /**
     * Uses the same yyyy.MM.dd pattern as the expiry strings compared below, so addDays(today(),
     * n) is the expected expiry for a purchase made during the test.
     */
    private static String today() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
    }

    @Test
    public void showsThePlansAndChargesNothingWhileTheStoreRefuses() {
        ProVipActivity pro = launch(ProVipActivity.class);
        assertEquals("低至0.26元/天", text(pro, R.id.tvYearTip));
        assertEquals("约0.53元/天", text(pro, R.id.tvMonthTip));
        // Selecting the month card moves the gold colour to the month price and puts the year
        // price back to the grey cl_78.
        click(pro, R.id.clMonthPro);
        int gold = ContextCompat.getColor(pro, R.color.cl_C19A5E);
        assertEquals(gold, ((TextView) pro.findViewById(R.id.tvMonthMoney)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(pro, R.color.cl_78), ((TextView) pro.findViewById(R.id.tvYearMoney)).getCurrentTextColor());

        // With no successful payment, neither buying nor restoring may finish the screen or mark
        // the user as paid.
        click(pro, R.id.tvOpenProNow);
        click(pro, R.id.tvRestore);
        assertFalse(pro.isFinishing());
        assertFalse(AppUtil.isPaid());
    }

    @Test
    public void aYearStartsFromTodayAndAMonthRenewalAddsToALiveExpiry() {
        PayUtil.setTestPaid(true);
        ProVipActivity pro = launch(ProVipActivity.class);
        click(pro, R.id.tvOpenProNow);
        // No plan was clicked, so the purchase is the default year plan and the expiry is today
        // plus 365 days. It also sets the subscribed flag and returns RESULT_OK.
        assertEquals(AppUtil.addDays(today(), 365), AppUtil.getExpireDate());
        assertTrue(AppUtil.hasSubscribed());
        assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());
        assertTrue(pro.isFinishing());

        // An expiry 10 days ahead is still live, so the page opens in renew mode: the renew block
        // is shown and restore is hidden. A month renewal adds 30 days to that expiry, giving 10 +
        // 30 = 40 days from today rather than 30.
        AppUtil.saveExpireDate(AppUtil.addDays(today(), 10));
        ProVipActivity renew = launch(ProVipActivity.class);
        assertEquals(View.VISIBLE, renew.findViewById(R.id.clRenew).getVisibility());
        assertEquals(View.GONE, renew.findViewById(R.id.tvRestore).getVisibility());
        click(renew, R.id.tvRenewNow);
        // The plan cards used for renewing sit in the layer opened by tvRenewNow, not in the page
        // itself.
        click(layerView(renew, R.id.clMonthPro));
        click(layerView(renew, R.id.tvOpenProNow));
        assertEquals(AppUtil.addDays(today(), 40), AppUtil.getExpireDate());
        assertEquals(renew.getString(R.string.toast_renew_success), latestToast());
        // A renewal reports success with a toast and keeps the screen open, unlike a first
        // purchase.
        assertFalse(renew.isFinishing());
    }

    @Test
    public void theLifetimePlanAndRestoreMakeTheUserVip() {
        PayUtil.setTestPaid(true);
        // Starting as a subscriber shows that buying the lifetime plan (clPro) clears the
        // subscribed flag while making the user paid.
        AppUtil.setSubscribed(true);
        ProVipActivity pro = launch(ProVipActivity.class);
        click(pro, R.id.clPro);
        click(pro, R.id.tvOpenProNow);
        assertTrue(AppUtil.isPaid());
        assertFalse(AppUtil.hasSubscribed());

        // Clearing VIP removes the paid state, so only the restore button can bring it back here.
        AppUtil.setVip(false);
        ProVipActivity restore = launch(ProVipActivity.class);
        click(restore, R.id.tvRestore);
        assertTrue(AppUtil.isPaid());
        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
    }

    @Test
    public void opensTheTermsAndThePrivacyPages() {
        ProVipActivity pro = launch(ProVipActivity.class);
        click(pro, R.id.tvTermUse);
        // The pageValue extra picks the page: 1 for the terms of use, 2 for the privacy policy.
        assertEquals(1, nextStarted(pro).getIntExtra("pageValue", 0));
        click(pro, R.id.tvPrivacyPolicy);
        assertEquals(2, nextStarted(pro).getIntExtra("pageValue", 0));
    }
}
