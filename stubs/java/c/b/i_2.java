// Stand-in for the download library's progress (c.b.i_2): c bytes of d written so far.
package c.b;

public class i_2 {
    public final long c;
    public final long d;

    public i_2(long c, long d) {
        this.c = c;
        this.d = d;
    }
}
