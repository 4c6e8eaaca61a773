/*
 * Callback interface with one method that receives a path string.
 */
package com.torbetro.test.callbacks;

public interface SuccessListener {
    void onSuccess(String path);
}
