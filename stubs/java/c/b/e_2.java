// Stand-in for the download library's progress listener (c.b.e_2): told the bytes so far.
package c.b;

public interface e_2 {
    void a(i_2 progress);
}
