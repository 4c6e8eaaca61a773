// Stand-in for the support library's ActionBar (android.support.v7), named by the video player (cn.jzvd).
package android.support.v7.app;

public abstract class ActionBar {
    public abstract void show();

    public abstract void hide();

    public abstract void setShowHideAnimationEnabled(boolean enabled);
}
