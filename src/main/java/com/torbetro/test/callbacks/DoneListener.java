/*
 * Callback interface whose single method, onDone, takes no arguments.
 */
package com.torbetro.test.callbacks;

public interface DoneListener {
    public void onDone();
}
