/*
 * Sets only the allowed capture policy on the given AudioAttributes.Builder and leaves its other
 * settings as they are.
 */
package media;

import android.media.AudioAttributes;

public final class AudioAttributesApi29 {
    public static void apply(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }
}
