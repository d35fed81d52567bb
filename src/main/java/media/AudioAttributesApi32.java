/*
 * Sets only the spatialization behavior on the given AudioAttributes.Builder and leaves its other
 * settings as they are.
 */
package media;

import android.media.AudioAttributes;

public final class AudioAttributesApi32 {
    public static void apply(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
