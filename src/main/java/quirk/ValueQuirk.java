/*
 * Carries one Object value that is fixed at construction.
 */
package quirk;

public class ValueQuirk {
    public final Object value;

    public ValueQuirk(Object value) {
        this.value = value;
    }
}
