/*
 * A fixed, ordered array of TrackSets whose length is cached at construction.
 */
package source;

import media.TrackSet;

public class TrackSetArray {
    public final int length;
    private final TrackSet[] sets;

    public TrackSetArray(TrackSet... sets) {
        this.sets = sets;
        this.length = sets.length;
    }

    /**
     * An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
     */
    public TrackSet get(int index) {
        return this.sets[index];
    }
}
