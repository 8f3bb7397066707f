package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's web view: the page calls {@code _dsbridge.call(method, args, callback)},
 * which reaches {@code method(Object, CompletionHandler)} of the object added under the method's
 * namespace ("ns.method"; none for the default); {@code complete} calls the page's callback.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javaScriptObjects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** What the page sees as {@code _dsbridge}. */
    public class Bridge {
        @JavascriptInterface
        public void call(String method, String args, String callback) {
            callJava(method, args, callback);
        }
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    private void callJava(String method, String args, final String callback) {
        int dot = method.lastIndexOf('.');
        Object object = javaScriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        if (object == null) {
            throw new IllegalArgumentException("No JavaScript object for " + method);
        }
        CompletionHandler<Object> handler = new CompletionHandler<Object>() {
            @Override
            public void complete(Object retValue) {
                final String script = callback + "(" + JSONObject.quote(String.valueOf(retValue)) + ")";
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            }
        };
        try {
            // Only the two-parameter asynchronous form is looked up and no @JavascriptInterface
            // annotation is needed, unlike DSBridge, which requires the annotation and also calls
            // one-parameter methods that return their result.
            Method target = object.getClass().getMethod(method.substring(dot + 1), Object.class, CompletionHandler.class);
            target.invoke(object, args, handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot call " + method, e);
        }
    }
}
