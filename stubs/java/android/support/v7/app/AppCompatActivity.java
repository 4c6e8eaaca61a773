// Stand-in for the support library's AppCompatActivity (android.support.v7, before AndroidX), which
// the video player (cn.jzvd) checks its screen against; the app's screens are AndroidX activities,
// so the player takes its plain Activity path.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return null;
    }
}
