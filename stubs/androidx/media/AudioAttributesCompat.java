// Stand-in for androidx.media's AudioAttributesCompat: only the static field the library reads.
package androidx.media;

public class AudioAttributesCompat {
    public static int b;
}
