// Stand-in for the download library's entry point (c.b.g_2): a(url, dir, fileName) starts a
// builder whose a() makes the download request (c.b.q.a_2).
package c.b;

import c.b.q.a_2;

public class g_2 {
    private final String url;
    private final String dir;
    private final String fileName;

    private g_2(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public static g_2 a(String url, String dir, String fileName) {
        return new g_2(url, dir, fileName);
    }

    public a_2 a() {
        return new a_2(url, dir, fileName);
    }
}
