/*
 * Checks the time labels and the conversions between playback position and the 0 to 100 seek bar
 * scale, using worked values.
 */
package com.quatanor.iskan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {
    @Test
    public void formatsMinutesAndHours() {
        // 999 ms truncates to 0 seconds, giving 0:00.
        assertEquals("0:00", TimeUtils.formatTime(999));
        assertEquals("1:05", TimeUtils.formatTime(65_000));
        // 3,725 seconds is 1 hour, 2 minutes and 5 seconds, so the hour form is used.
        assertEquals("1:02:05", TimeUtils.formatTime(3_725_000));
    }

    @Test
    public void convertsBetweenPositionAndSeekBarScale() {
        assertEquals(33, TimeUtils.getProgressPercentage(60_000, 180_000));
        // A total of zero or less, as for an unknown length, gives 0 and avoids dividing.
        assertEquals(0, TimeUtils.getProgressPercentage(5_000, -1));
        // current is a long, so 30,000,000 * 100 = 3,000,000,000 does not overflow and the result
        // is 50.
        assertEquals(50, TimeUtils.getProgressPercentage(30_000_000, 60_000_000));
        assertEquals(45_000, TimeUtils.progressToPosition(50, 90_000));
        // Widening to long before multiplying keeps 90 * 2,000,000,000 from overflowing; divided
        // by 100 it gives 1,800,000,000.
        assertEquals(1_800_000_000, TimeUtils.progressToPosition(90, 2_000_000_000));
    }
}
