package butterknife.internal;

import android.view.View;

/** Stand-in for ButterKnife's view lookup helpers used by the *_ViewBinding classes. */
public final class Utils {

    /** An optional view: null when the layout does not hold the id. */
    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        // A wrong view type throws ClassCastException here; ButterKnife throws
        // IllegalStateException naming the field.
        return cls.cast(source.findViewById(id));
    }

    /** A required view: fails when the layout does not hold the id. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        T view = findOptionalViewAsType(source, id, who, cls);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found");
        }
        return view;
    }
}
