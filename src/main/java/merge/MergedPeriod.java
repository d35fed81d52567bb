package merge;

import source.TrackSetArray;

/** A period made of child periods; it is prepared once every child is. */
public class MergedPeriod {
    public final Callback callback;
    public final ChildPeriod[] periods;
    public int pendingChildPrepareCount;
    public TrackSetArray trackGroups;

    public MergedPeriod(Callback callback, ChildPeriod... periods) {
        this.callback = callback;
        this.periods = periods;
        this.pendingChildPrepareCount = periods.length;
    }

    public interface Callback {
        void onLoadRequested(MergedPeriod period);

        void onPeriodPrepared(MergedPeriod period);
    }
}
