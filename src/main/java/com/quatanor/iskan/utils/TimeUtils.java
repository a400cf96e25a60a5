package com.quatanor.iskan.utils;

import java.util.Locale;

/**
 * Converts between milliseconds, time labels and the 0 to 100 scale of the seek bar.
 */
public class TimeUtils {
    /**
     * "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * 0 while the length of the track is not known.
     */
    public static int getProgressPercentage(long current, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) (current * 100 / total);
    }

    public static int progressToPosition(int progress, int total) {
        return (int) ((long) progress * total / 100);
    }
}
