package com.torbetro.test.eight.storage;

/**
 * Helpers for an ffmpeg process; a null process counts as finished.
 */
public class ProcessUtils {

    public static boolean isFinished(Process process) {
        if (process == null) {
            return true;
        }
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            // exitValue throws while the process is still running.
            return false;
        }
    }

    /**
     * Only a running process is destroyed; for a finished or null process this does nothing, so a
     * second call changes nothing.
     */
    public static void release(Process process) {
        if (!isFinished(process)) {
            process.destroy();
        }
    }
}
