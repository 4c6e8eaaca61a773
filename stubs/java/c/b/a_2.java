// Stand-in for the download library's error (c.b.a_2): why a download failed.
package c.b;

public class a_2 {
    private final Exception cause;

    public a_2(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return String.valueOf(cause);
    }
}
