/*
 * Unit tests that pin the output of DateUtils, StringUtils and HouseUtils for fixed inputs:
 * parsing, formatting, masking, rounding and string trimming. The default zone and locale are set
 * once, before any of these helpers run.
 */
package com.example.weight.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class HelpersTest {
    static {
        // pinned before DateUtils makes its formatter: results depend on zone and locale
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Locale.setDefault(Locale.US);
    }

    private static final long JAN_2_2024 = 1704135845000L; // 2024-01-02 03:04:05 in Shanghai

    @Test
    public void dateUtilsParseFormatAndAdd() {
        assertEquals(JAN_2_2024, DateUtils.toDate("2024-01-02 03:04:05").getTime());
        // A slash-separated date does not match the pattern and gives null rather than an
        // exception.
        assertNull(DateUtils.toDate("2024/01/02"));
        assertEquals("2024-01-02 03:04:05", DateUtils.getStringByFormat(JAN_2_2024, DateUtils.dateFormatYMDHMS));
        assertNull(DateUtils.getStringByFormat(JAN_2_2024, "no pattern"));
        // Adding 30 minutes to 23:45 on 31 December rolls the hour, day, month and year over to
        // 00:15 on 1 January.
        assertEquals("2024-01-01 00:15:00", DateUtils.addData30("2023-12-31 23:45:00"));
        assertEquals("03:04:05", DateUtils.getStringByFormat("2024-01-02 03:04:05", DateUtils.dateFormatHMS));
        // CST is the short name of the Shanghai zone in Date.toString, which is why the zone is
        // pinned.
        assertEquals("Tue Jan 02 03:04:05 CST 2024", DateUtils.long2Date(JAN_2_2024));
    }

    @Test
    public void stringUtilsEmptinessMaskingAndTwoDecimals() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty("  "));
        // Blank input and the word null after trimming count as empty. Only the all-lower and
        // all-upper spellings match, as the Null case shows.
        assertTrue(StringUtils.isEmpty(" null "));
        assertTrue(StringUtils.isEmpty("NULL"));
        assertFalse(StringUtils.isEmpty("Null"));
        // Keeps the first three and last four of eleven digits and masks the middle four.
        assertEquals("138****5678", StringUtils.telSecret("13812345678"));
        assertEquals("1.50", StringUtils.floatTwo(1.5f));
        assertEquals("3.14", StringUtils.doubleTwo(3.14159));
        // Any remainder past two places rounds upward, so 1.231 becomes 1.24 rather than 1.23.
        assertEquals("1.24", StringUtils.floatTwoAdd("1.231"));
        assertEquals("1.24", StringUtils.floatTwoAdd("1.236"));
        assertEquals("5.00", StringUtils.floatTwoAdd("5"));
        assertEquals("0.00", StringUtils.floatTwo(""));
        assertEquals("2.50", StringUtils.floatTwo("2.5"));
        assertEquals("周日", StringUtils.getWeek("2024-01-07 10:00:00"));
    }

    @Test
    public void houseUtilsTimestampRandomImageAndTime() {
        long before = System.currentTimeMillis() / 1000;
        long stamp = Long.parseLong(HouseUtils.getTimestamp());
        // The stamp is in seconds, bounded by the current milliseconds divided by 1000 before and
        // after the call.
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis() / 1000);
        assertTrue(HouseUtils.getRandomString(16).matches("[a-z0-9]{16}"));
        assertEquals("", HouseUtils.getRandomString(0));
        assertEquals("a.jpg", HouseUtils.getImgUrl("a.jpg,b.jpg"));
        assertEquals("a.jpg", HouseUtils.getImgUrl("a.jpg"));
        assertEquals("", HouseUtils.getImgUrl(null));
        // The T becomes a space and the milliseconds are dropped. Input without milliseconds comes
        // back unchanged.
        assertEquals("2024-01-02 03:04:05", HouseUtils.getTime("2024-01-02T03:04:05.123"));
        assertEquals("2024-01-02T03:04:05", HouseUtils.getTime("2024-01-02T03:04:05"));
        assertEquals("", HouseUtils.getTime("null"));
    }
}
