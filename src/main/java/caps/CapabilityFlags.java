package caps;

public final class CapabilityFlags {
    /** Packs the four support values into one int. */
    public static int pack(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive | tunneling | hardware;
    }
}
