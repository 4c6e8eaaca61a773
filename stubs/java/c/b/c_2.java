// Stand-in for the download library's completion listener (c.b.c_2): a() when the file is
// written, b(error) when the download failed.
package c.b;

public interface c_2 {
    void a();

    void b(a_2 error);
}
