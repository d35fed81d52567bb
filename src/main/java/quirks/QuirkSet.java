package quirks;

public class QuirkSet {
    private final Object[] quirks;

    public QuirkSet(Object... quirks) {
        this.quirks = quirks;
    }

    /** Returns the first quirk of the given class, or null. */
    public Object get(Class<?> type) {
        for (Object quirk : this.quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
