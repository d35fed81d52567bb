package merge;

import source.Loadable;
import source.TrackSetArray;
import support.Checks;

public class ChildPeriod implements Loadable {
    /** The child's track sets, null until it is prepared. */
    public TrackSetArray trackGroups;

    public void checkPrepared() {
        Checks.checkState("The period is not prepared", this.trackGroups != null);
    }
}
