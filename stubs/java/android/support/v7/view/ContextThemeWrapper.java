// Stand-in for the support library's ContextThemeWrapper (android.support.v7), which the video player
// (cn.jzvd) unwraps while looking for its screen.
package android.support.v7.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
