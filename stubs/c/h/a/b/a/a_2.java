package c.h.a.b.a;

import android.app.Activity;

/** Stand-in for the developer library's base activity that the app's activities extend. */
public class a_2 extends Activity {
}
