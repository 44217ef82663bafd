package com.obrevia.chat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times as the lists, comments and appointments show them. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    private static String ago(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - seconds * 1000));
    }

    @Test
    public void aPostsAgeIsShownInItsLargestWholeUnit() {
        DateDiff diff = TimeUtils.parseTime(ago(3 * 3600 + 10 * 60 + 5));
        assertEquals("ZimDateDiff{days=0, hour=3, min=10}", diff.toString());
        assertEquals("3小时前", TimeUtils.getTimeAgo(ago(3 * 3600 + 10 * 60)));
        assertEquals("2天前", TimeUtils.getTimeAgo(ago(2 * 86400 + 60)));
        assertEquals("1月前", TimeUtils.getTimeAgo(ago(45 * 86400L)));
        assertEquals("刚刚", TimeUtils.getTimeAgo(TimeUtils.now()));
        assertNull(TimeUtils.parseTime("soon"));
    }

    @Test
    public void elapsedTimeCountsFromTheStoredTime() throws Exception {
        assertEquals(13, TimeUtils.hoursSince(ago(13 * 3600 + 60)));
        assertEquals(0, TimeUtils.hoursSince(""));
        assertEquals(3600, TimeUtils.getSecondsSince(ago(3600)), 2);
    }

    @Test
    public void commentTimesMoveOnByMinutesAndAppointmentsByDays() {
        assertEquals("2026-01-02 00:05:00", TimeUtils.getDateAfterMinutes("2026-01-01 23:50:00", 15));
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        String expected = String.format(Locale.ROOT, "%02d月%02d日", inTwoDays.get(Calendar.MONTH) + 1, inTwoDays.get(Calendar.DAY_OF_MONTH));
        assertEquals(expected, TimeUtils.formatTime(2));
    }
}
