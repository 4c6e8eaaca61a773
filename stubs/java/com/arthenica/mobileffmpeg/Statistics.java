// Stand-in for mobile-ffmpeg's Statistics: the progress of a running ffmpeg command.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** How much of the output has been written, in milliseconds of its time line. */
    public int getTime() {
        return time;
    }
}
