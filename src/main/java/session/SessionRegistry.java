package session;

import java.util.ArrayList;
import java.util.List;

public class SessionRegistry {
    public final List<SessionState> sessions = new ArrayList<>();

    /** Records the state in the target, once its transition is applied. */
    public static void applyTransition(SessionRegistry target, SessionState state) {
        target.sessions.add(state);
    }
}
