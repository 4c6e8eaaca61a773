/*
 * Callback interface with one method that receives a message string.
 */
package com.torbetro.test.callbacks;

public interface ErrorListener {
    void onError(String message);
}
