/*
 * Forwards process lifecycle events to AppOpenManager, calling its onStart for ON_START and
 * ignoring every other event and all ON_ANY dispatches.
 */
package com.torbetro.test;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager target;

    AppOpenManager_LifecycleAdapter(AppOpenManager target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, onStart runs only if approveCall returns true for it.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                target.onStart();
            }
            return;
        }
    }
}
