package com.torbetro.test.eight;

/**
 * The screen that shows the render's progress; the services call it on the main thread.
 */
public interface VideoProgressListener {
    /**
     * Progress of writing the frames, in percent.
     */
    public void onProgressUpdate(float progress);

    /**
     * The frames are joined into the video at this path.
     */
    public void onProgressFinish(String path);

    /**
     * Progress of joining the frames into the video, in percent.
     */
    public void onExportProgress(float progress);
}
