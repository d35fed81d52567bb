package insets;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap<Object, Object> viewTags = new WeakHashMap<>();
}
