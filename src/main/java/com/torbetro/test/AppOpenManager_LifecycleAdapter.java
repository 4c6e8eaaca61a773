package com.torbetro.test;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.m;

public class AppOpenManager_LifecycleAdapter implements d_2 {
    final AppOpenManager target;

    AppOpenManager_LifecycleAdapter(AppOpenManager target) {
        this.target = target;
    }

    @Override
    public void a(i_2 source, e_2.b_2 event, boolean onAny, m logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are ignored; only ON_START is forwarded.
        if (onAny) {
            return;
        }

        if (event == e_2.b_2.ON_START) {
            // With no logger the call always goes through; with one, only when logger.a accepts
            // "onStart".
            if (!hasLogger || logger.a("onStart", 1)) {
                target.onStart();
            }
            return;
        }
    }
}
