/*
 * Empty class with no fields or methods.
 */
package source;

public class ResultSink {
}
