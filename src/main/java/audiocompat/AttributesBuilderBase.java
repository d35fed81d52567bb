/*
 * Holds one int kind, set once at construction and never changed.
 */
package audiocompat;

public class AttributesBuilderBase {
    public final int kind;

    public AttributesBuilderBase(int kind) {
        this.kind = kind;
    }
}
