// Stand-in for OneSignal's push-notification start-up (startInit and its builder): there is no
// notification server, so nothing is registered.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder r1(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;

        public void inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
        }

        public void c(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
        }

        /** Starts nothing: no server. */
        public void b() {
        }
    }
}
