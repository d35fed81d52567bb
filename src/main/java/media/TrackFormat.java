/*
 * Holds a track's sample MIME type, set once, which may be null.
 */
package media;

public class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
