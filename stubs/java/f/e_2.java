// Stand-in for the async-task helper's task (f.e_2): b() is the work done on a background
// thread, c(result) what follows on the main thread.
package f;

public abstract class e_2<Result, Progress> {
    protected abstract Result b();

    protected abstract void c(Result result);
}
