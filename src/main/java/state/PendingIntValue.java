/*
 * Caches an int read from a supplier and reads it again only when refresh is called. pendingValue
 * is a separate slot that other code may set.
 */
package state;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntSupplier;

public class PendingIntValue {
    /** A value that others set, waiting to be taken. */
    public final AtomicReference<Integer> pendingValue = new AtomicReference<>();
    private final IntSupplier source;
    private int current;

    public PendingIntValue(IntSupplier source) {
        this.source = source;
        // Reads the source once here, so currentValue is already valid right after construction.
        refresh();
    }

    public int currentValue() {
        return this.current;
    }

    public void refresh() {
        this.current = this.source.getAsInt();
    }
}
