/*
 * Holds no state, so only its class matters, which is what QuirkSet.get looks up.
 */
package quirk;

public class TransitionQuirk {
}
