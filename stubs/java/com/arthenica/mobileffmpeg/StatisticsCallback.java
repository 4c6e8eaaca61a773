// Stand-in for mobile-ffmpeg's StatisticsCallback: told of each progress report of ffmpeg.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
