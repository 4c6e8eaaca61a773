// Stand-in for the download library's start listener (c.b.f_2): told when a download starts.
package c.b;

public interface f_2 {
    void a();
}
