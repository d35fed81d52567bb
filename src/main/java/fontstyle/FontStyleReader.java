/*
 * Reads the weight and italic flag of a font passed as an untyped Object.
 */
package fontstyle;

public interface FontStyleReader {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
