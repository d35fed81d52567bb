/*
 * Passes its kind straight to AttributesBuilderBase and adds no state of its own.
 */
package audio;

import audiocompat.AttributesBuilderBase;

public class AttributesBuilderApi26 extends AttributesBuilderBase {
    public AttributesBuilderApi26(int kind) {
        super(kind);
    }
}
