/*
 * Holds a fixed int capacity that is set at construction and never validated.
 */
package session;

public class CapacityPool {
    public final int capacity;

    public CapacityPool(int capacity) {
        this.capacity = capacity;
    }
}
