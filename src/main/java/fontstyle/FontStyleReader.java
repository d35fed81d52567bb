package fontstyle;

public interface FontStyleReader {
    int getFlagsValue(Object font);

    boolean isReady(Object font);
}
