/*
 * Takes a ResultCompleter and returns an Object chosen by the implementer.
 */
package concurrent;

public interface CompleterResolver {
    Object setFutureResult(ResultCompleter completer);
}
