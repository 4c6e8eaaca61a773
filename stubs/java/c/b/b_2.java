// Stand-in for the download library's cancel listener (c.b.b_2); nothing in the app cancels a
// download, and its callers override nothing.
package c.b;

public interface b_2 {
}
