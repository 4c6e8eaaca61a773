/*
 * Callback interface with one method that receives an integer progress value.
 */
package com.torbetro.test.callbacks;

public interface ProgressListener {
    public void onProgress(int progress);
}
