/*
 * Checks the date helpers in DateUtils and DateUtil: how the digit count of a stamp picks seconds
 * or milliseconds, which codes the time comparison answers, how a date string round-trips through
 * a stamp, and how many days each month gets.
 */
package com.mitario.deliver.rules;

import static org.junit.Assert.assertEquals;

import com.mitario.deliver.util.DateUtil;
import com.mitario.deliver.util.DateUtils;

import org.junit.Test;

public class DateRulesTest {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void tenDigitStampsAreSecondsAndOthersMilliseconds() {
        // 1700000000000 has 13 digits and 1700000000 has 10, and both must format to the same
        // text, so the 10-digit stamp is scaled by 1000 and read as seconds.
        assertEquals(DateUtils.stampToDate("1700000000000", FORMAT), DateUtils.stampToDate("1700000000", FORMAT));
        // An empty format must give the same text as FORMAT, so the helper falls back to the
        // yyyy-MM-dd HH:mm:ss pattern.
        assertEquals(DateUtils.stampToDate("1700000000", FORMAT), DateUtils.stampToDate("1700000000", ""));
    }

    @Test
    public void compareTellsLaterEqualEarlierAndUnparseable() {
        // The codes asserted here are 1 when the first time is later, 2 when equal, 3 when
        // earlier, and 0 when a string does not parse.
        assertEquals(1, DateUtils.getTimeCompareSize("2026-01-02 00:00:00", "2026-01-01 00:00:00"));
        assertEquals(2, DateUtils.getTimeCompareSize("2026-01-01 00:00:00", "2026-01-01 00:00:00"));
        assertEquals(3, DateUtils.getTimeCompareSize("2026-01-01 00:00:00", "2026-01-02 00:00:00"));
        assertEquals(0, DateUtils.getTimeCompareSize("soon", "2026-01-02 00:00:00"));
    }

    @Test
    public void timestampsRoundTripAndFailToEmpty() {
        // The month and day have single digits, so parsing accepts them unpadded, while formatting
        // back pads them to two.
        String stamp = DateUtil.dateStringToTimeStamp("2026-3-5 10:20:30", FORMAT);
        assertEquals("2026-03-05 10:20:30", DateUtil.getDateToString(Long.parseLong(stamp), FORMAT));
        // Unparseable text yields an empty string rather than an exception.
        assertEquals("", DateUtil.dateStringToTimeStamp("not a date", FORMAT));
    }

    @Test
    public void monthLengthsFollowTheLeapRule() {
        // 2000 is a leap year (divisible by 400), 1900 is not (divisible by 100 but not 400), and
        // 2024 is (divisible by 4); month 13 gives 0.
        assertEquals(29, DateUtil.getMonthOfDay(2000, 2));
        assertEquals(28, DateUtil.getMonthOfDay(1900, 2));
        assertEquals(29, DateUtil.getMonthOfDay(2024, 2));
        assertEquals(30, DateUtil.getMonthOfDay(2026, 4));
        assertEquals(31, DateUtil.getMonthOfDay(2026, 12));
        assertEquals(0, DateUtil.getMonthOfDay(2026, 13));
    }
}
