/*
 * Callback interface whose one method receives a result string and a success flag.
 */
package com.torbetro.test.callbacks;

public interface ResultListener {
    void onResult(String result, boolean isSuccess);
}
