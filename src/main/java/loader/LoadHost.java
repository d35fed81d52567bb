/*
 * Empty class with no state, so instances are told apart only by identity.
 */
package loader;

public class LoadHost {
}
