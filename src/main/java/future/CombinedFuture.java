/*
 * Holds a mutable ResultCompleter reference, which stays null until something assigns it.
 */
package future;

import concurrent.ResultCompleter;

public class CombinedFuture {
    public ResultCompleter completer;
}
