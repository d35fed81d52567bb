/*
 * Holds no state, and with Object's default equals two instances never compare equal.
 */
package concurrent;

public class ResultCompleter {
}
