/*
 * Holds a fixed SessionRegistry target that is set at construction.
 */
package session;

public class TransitionGroup {
    public final SessionRegistry target;

    public TransitionGroup(SessionRegistry target) {
        this.target = target;
    }
}
