package media;

public final class MimeTypeUtil {
    /** Whether the MIME type's top-level type is "image". */
    public static boolean isImage(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
