// Stand-in for the async-task helper (f.d_2): execute(task) runs the task's b() on a new
// background thread, then hands its result to c() on the main thread.
package f;

import android.os.Handler;
import android.os.Looper;

public class d_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static d_2 a() {
        return new d_2();
    }

    public <Result> void execute(final e_2<Result, ?> task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = task.b();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.c(result);
                    }
                });
            }
        }, "async-task").start();
    }
}
