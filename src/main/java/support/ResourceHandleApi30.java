package support;

import android.util.CloseGuard;

/** A handle that the platform's CloseGuard watches from when it is made until it is closed. */
public class ResourceHandleApi30 implements ResourceHandle {
    private final CloseGuard guard = new CloseGuard();

    public ResourceHandleApi30() {
        this.guard.open("close");
    }

    @Override
    public void close() {
        this.guard.close();
    }
}
