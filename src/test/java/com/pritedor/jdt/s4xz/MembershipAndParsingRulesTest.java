/*
 * Calls AppUtil's date and membership helpers and ResultParser directly, without launching any
 * screen, and pins their return codes and edge cases.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.TimeUtils;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.ResultParser;

import org.junit.Test;

/** The rules the membership checks and the speech results rest on. */
public class MembershipAndParsingRulesTest extends AppTestBase {

    @Test
    public void compareDatesOrdersDaysAndTreatsAMissingExpiryAsExpired() {
        // 1 means the first date is later, 2 equal, 3 earlier; an empty second date also returns
        // 1.
        assertEquals(1, AppUtil.compareDates("2026.12.18", "2026.12.17"));
        assertEquals(2, AppUtil.compareDates("2026.12.17", "2026.12.17"));
        assertEquals(3, AppUtil.compareDates("2026.12.17", "2027.01.02"));
        assertEquals(1, AppUtil.compareDates("2026.12.17", ""));
    }

    @Test
    public void addDaysCrossesMonthsYearsAndLeapDays() {
        // 11 days take 2026.12.20 to the last day of December, and the remaining 19 land on
        // 2027.01.19.
        assertEquals("2027.01.19", AppUtil.addDays("2026.12.20", 30));
        assertEquals("2028.02.29", AppUtil.addDays("2028.02.28", 1));
    }

    @Test
    public void paidMeansLifetimeVipOrASubscriptionNotYetExpired() {
        // Today in the same yyyy.MM.dd form the expiry is stored in; an expiry of today still
        // counts as paid, yesterday does not.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        assertFalse(AppUtil.isPaid());
        AppUtil.setSubscribed(true);
        AppUtil.saveExpireDate(today);
        assertTrue(AppUtil.isPaid());
        AppUtil.saveExpireDate(AppUtil.addDays(today, -1));
        assertFalse(AppUtil.isPaid());
        AppUtil.setVip(true);
        assertTrue(AppUtil.isPaid());
    }

    @Test
    public void resultParserJoinsTheBestWordOfEverySegment() {
        // Only the first cw word of each ws segment is kept, so 我们 wins over 我门; text that is not
        // JSON gives an empty string.
        String json = "{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"我们\"},{\"w\":\"我门\"}]},{\"cw\":[{\"w\":\"明天\"}]},{\"cw\":[{\"w\":\"见\"}]}]}";
        assertEquals("我们明天见", ResultParser.parse(json));
        assertEquals("", ResultParser.parse("not json"));
    }
}
