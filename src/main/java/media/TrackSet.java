/*
 * Holds no state, so instances are told apart only by identity.
 */
package media;

public class TrackSet {
}
