/*
 * Pins the shared helpers: date difference, timestamp and duration formatting, great-circle
 * distance and per-view click throttling.
 */
package com.obrevia.chat.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The time, distance and click rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void timeDiffDropsSecondsAndStaysUnfilledOnBadInput() {
        // The two times are one day, two hours, thirty minutes and 59 seconds apart; the seconds
        // are dropped, not rounded up.
        DateDiff diff = DateUtils.getTimeDiff("2026-01-02 12:30:59", "2026-01-01 10:00:00");
        assertEquals("ZimDateDiff{days=1, hour=2, min=30}", diff.toString());
        // Strings that do not parse give an all-zero difference instead of an exception.
        assertEquals("ZimDateDiff{days=0, hour=0, min=0}", DateUtils.getTimeDiff("soon", "now").toString());
    }

    @Test
    public void timestampsInSecondsAndMillisecondsFormatAlike() {
        // The same instant, given in seconds and in milliseconds (times 1000), formats to the same
        // text.
        assertEquals(DateUtils.formatTimestamp("", 1767225600L), DateUtils.formatTimestamp("yyyy-MM-dd", 1767225600000L));
        // 125 seconds is two minutes and five seconds.
        assertEquals(" 2\u2019 5\u201D", TimeFormatter.formatDuration(125));
    }

    @Test
    public void distanceIsTheGreatCircleInMetres() {
        assertEquals(0, DistanceUtils.calculateDistance(116.4, 39.9, 116.4, 39.9), 1e-6);
        // The points differ by one degree in one coordinate only, and one degree of arc on a
        // sphere of about 6371 km radius is about 111195 m.
        assertEquals(111195, DistanceUtils.calculateDistance(116.0, 39.0, 116.0, 40.0), 10);
    }

    @Test
    public void aRepeatedClickWithinTheIntervalIsIgnored() {
        AtomicInteger clicks = new AtomicInteger();
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        ViewClickDelayKt.clickDelay(first, () -> { clicks.incrementAndGet(); return Unit.INSTANCE; });
        ViewClickDelayKt.clickDelay(second, () -> { clicks.incrementAndGet(); return Unit.INSTANCE; });
        first.performClick();
        first.performClick();
        second.performClick();
        // The quick second click on first is dropped while the click on second still counts, so
        // the interval is kept per view.
        assertEquals(2, clicks.get());
    }
}
