package legacy;

import support.ResourceHandle;

/** The resource handle below API 30, which has no platform CloseGuard to close. */
public class CompatHandle implements ResourceHandle {
    public final int kind;

    public CompatHandle(int kind) {
        this.kind = kind;
    }

    @Override
    public void close() {
    }
}
