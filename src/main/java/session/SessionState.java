/*
 * Is notified before and after a transition, and each call is given a state.
 */
package session;

public interface SessionState {
    void beforeTransition(SessionState state);

    void afterTransition(SessionState state);
}
