// Stand-in for the download library's pause listener (c.b.d_2); nothing in the app pauses a
// download.
package c.b;

public interface d_2 {
    void onPause();
}
