package butterknife.a;

import android.view.View;

/** Stand-in for ButterKnife's view lookup helpers used by the *_ViewBinding classes. */
public final class a_2 {

    /** An optional view: null when the layout does not hold the id. */
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return cls.cast(source.findViewById(id));
    }

    /** A required view: fails when the layout does not hold the id. */
    public static <T> T d(View source, int id, String who, Class<T> cls) {
        T view = b(source, id, who, cls);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found");
        }
        return view;
    }
}
