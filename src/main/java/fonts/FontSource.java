/*
 * Empty class with no fields or methods beyond those of Object.
 */
package fonts;

public class FontSource {
}
