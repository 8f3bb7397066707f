/*
 * Drives WebViewActivity under Robolectric to check the web screen: the first load and user-agent
 * suffix, the cache mode picked by connectivity, the retry panel shown on network errors, back
 * navigation through history, and file downloads. Each test calls start() to build the activity
 * and look up its web view and retry panel. It then calls the WebViewClient, key listener and
 * download listener that the shadowed DWebView holds directly. Connectivity is faked through the
 * shadow of the active NetworkInfo, and download tests serve bytes from a local HttpServer and
 * wait for the completion toast. tearDown stops the server and destroys the activity unless a test
 * already did.
 */
package com.velmefen.vr.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;
import com.velmefen.vr.R;
import com.velmefen.vr.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * Set by start(); tearDown reads activity unconditionally, so every test must call start()
     * before it ends.
     */
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private DWebView webView;
    private View retryPanel;
    /**
     * Created only by the download test and null elsewhere, which tearDown checks.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of zero stops the server at once without waiting for open exchanges to
            // finish.
            server.stop(0);
        }
        // The first test destroys the activity itself, so the teardown lifecycle runs only when
        // nothing did so already.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible, so the first load and the
        // listeners are in place before the views are looked up.
        controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
        retryPanel = activity.findViewById(R.id.layout_error);
    }

    private static void setOnline(boolean online) {
        // Flips the status on the shadow of the active NetworkInfo, so code asking
        // ConnectivityManager sees it connected or not; offline tests call this before start(),
        // where the cache mode is chosen.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online);
    }

    private WebViewClient client() {
        // Reads the shadow of whatever the webView field holds, so reassigning that field
        // redirects every later client() call.
        return shadowOf(webView).getWebViewClient();
    }

    private static WebResourceRequest request(String url) {
        // getUrl returns the parsed URL, every boolean method (isForMainFrame among them) returns
        // false, and all other methods return null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getReturnType() == boolean.class ? false : null);
    }

    private static WebResourceError error(int code) {
        // Only the error code varies between cases; the description is fixed.
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }

    @Test
    public void webScreenLoadsTheSettingWithTheUserAgentSuffixOnce() {
        start();
        assertEquals("http://127.0.0.1:8080/", shadowOf(webView).getLastLoadedUrl());
        // isForeground and destroyed are static flags on the activity, so their values carry over
        // between tests.
        assertTrue(WebViewActivity.isForeground);
        assertFalse(WebViewActivity.destroyed);
        WebSettings settings = webView.getSettings();
        // With Robolectric's default connected network the cache mode stays LOAD_DEFAULT; compare
        // the offline test.
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
        String userAgent = settings.getUserAgentString();
        assertTrue(userAgent, userAgent.endsWith("LG_HEIGHT=LGITT_VERSION2.1.2LGITT_VERSIONLGITT_CHANNEL1LGITT_CHANNEL"
                + "LGITT_STATUSBARHEIGHT8LGITT_STATUSBARHEIGHTLGITT_CHANNELLGITT_PLATFORMALGITT_PLATFORM"
                + "LGITT_MACHErobolectricLGITT_MACHE; LGITT_H5"));

        // A retry re-inits: the suffix stays once.
        client().onPageStarted(webView, "http://127.0.0.1:8080/", null);
        // Sent through the four-argument onReceivedError that WebView deprecated in API 23, then
        // the retry button is clicked.
        client().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:8080/");
        activity.findViewById(R.id.webview_onclick).performClick();
        // Comparing the whole string, not endsWith, catches a second copy of the suffix.
        assertEquals(userAgent, settings.getUserAgentString());

        // isForeground is already cleared on pause, before stop and destroy run.
        controller.pause();
        assertFalse(WebViewActivity.isForeground);
        controller.stop().destroy();
        assertTrue(WebViewActivity.destroyed);
    }

    @Test
    public void offlineStartShowsRetryPanelAndRetryWorksOnlyOnline() {
        setOnline(false);
        start();
        // Offline at start, cached content is preferred over the network.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
        client().onPageStarted(webView, "http://127.0.0.1:8080/", null);
        assertEquals(View.VISIBLE, retryPanel.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // A retry while still offline keeps the panel and only shows the connectivity toast.
        activity.findViewById(R.id.webview_onclick).performClick();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retryPanel.getVisibility());

        setOnline(true);
        // The same click succeeds once online, and the cache mode is set back to LOAD_DEFAULT.
        activity.findViewById(R.id.webview_onclick).performClick();
        assertEquals(View.GONE, retryPanel.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(WebSettings.LOAD_DEFAULT, webView.getSettings().getCacheMode());
    }

    @Test
    public void networkErrorsShowRetryPanelExceptOnTheBridgeUrl() {
        start();
        // Errors for the bridge URL are ignored even with a network error code.
        client().onReceivedError(webView, request("https://__bridge_loaded__/"), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(View.GONE, retryPanel.getVisibility());
        // ERROR_BAD_URL does not count as a network error, so the panel stays hidden.
        client().onReceivedError(webView, request("http://127.0.0.1:8080/a.js"), error(WebViewClient.ERROR_BAD_URL));
        assertEquals(View.GONE, retryPanel.getVisibility());

        // A host-lookup error on a sub-resource still shows the panel: the proxy request reports
        // false for isForMainFrame, so the choice rests on the code and URL alone.
        client().onReceivedError(webView, request("http://127.0.0.1:8080/a.js"), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(View.VISIBLE, retryPanel.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void helperWithoutRetryPanelOrBackButtonHandlesPagesBackAndDownloads() throws Exception {
        start();
        // A web view outside the activity layout, wrapped by WebViewHelper with null as its third
        // argument; client() now reads this view's shadow.
        webView = new DWebView(activity, null);
        new WebViewHelper(webView, "http://127.0.0.1:8080/", null);
        // Page starts both offline and online run with no panel to switch, and must not throw.
        setOnline(false);
        client().onPageStarted(webView, "http://127.0.0.1:8080/", null);
        setOnline(true);
        client().onPageStarted(webView, "http://127.0.0.1:8080/", null);
        client().onReceivedError(webView, request("http://127.0.0.1:8080/a.js"), error(WebViewClient.ERROR_HOST_LOOKUP));
        // With no panel to switch to, the web view stays visible despite the network error.
        assertEquals(View.VISIBLE, webView.getVisibility());

        // Two history entries give the view a page to go back to, so the key listener consumes the
        // back key.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/index.html");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/space.html");
        assertTrue(pressBack());
        // Without the storage permission this helper shows the permission toast, where the
        // activity instead requests the permission.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/x.doc", "ua", "", "application/msword", 0);
        assertEquals("请检查权限", ShadowToast.getTextOfLatestToast());
    }

    /** The web view's key listener, as the platform's WebView calls it for a back key. */
    private boolean pressBack() throws ReflectiveOperationException {
        // View keeps its listeners in a hidden ListenerInfo object and offers no getter for the
        // OnKeyListener, so reflection reads the one the code under test set.
        Method listenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        listenerInfo.setAccessible(true);
        Object info = listenerInfo.invoke(webView);
        Field keyListener = info.getClass().getDeclaredField("mOnKeyListener");
        keyListener.setAccessible(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Sends only ACTION_DOWN; the result is the listener's answer, true when it consumed the
        // key.
        return ((View.OnKeyListener) keyListener.get(info)).onKey(webView, KeyEvent.KEYCODE_BACK, back);
    }

    @Test
    public void backKeyAndBackButtonGoBackInHistory() throws Exception {
        start();
        // A fresh page has no history, so the back key is not consumed.
        assertFalse(pressBack());

        View backButton = activity.findViewById(R.id.iv_back);
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/index.html");
        // Each entry is pushed before shouldOverrideUrlLoading, so the client decides on the back
        // button with that page already in history.
        client().shouldOverrideUrlLoading(webView, request("http://127.0.0.1:8080/index.html"));
        assertEquals(View.GONE, backButton.getVisibility());
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/threed.html");
        client().shouldOverrideUrlLoading(webView, request("http://127.0.0.1:8080/threed.html"));
        assertEquals(View.VISIBLE, backButton.getVisibility());

        // One click goes back once in the web view and hides the button again.
        backButton.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(View.GONE, backButton.getVisibility());

        // A further entry gives the back key something to go back to, so its goBack raises the
        // count to 2.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/space.html");
        assertTrue(pressBack());
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
    }

    /**
     * Targets the local server's random port; the last argument is the content length, matching
     * the 4-byte body.
     */
    private void download(String path, String contentDisposition, String mimetype) {
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:" + server.getAddress().getPort() + path,
                "ua", contentDisposition, mimetype, 4);
    }

    /**
     * Polls up to 100 times at 50 ms (about 5 s), idling the main looper each round so a toast
     * posted there can appear, then expects the toast to name the file in public Downloads.
     */
    private File awaitDownload(String name) throws InterruptedException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // Clearing first keeps a toast from the previous download from ending the wait early.
        ShadowToast.reset();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下载路径：" + file.getPath(), ShadowToast.getTextOfLatestToast());
        return file;
    }

    @Test
    public void downloadsAreNamedFromUrlOrContentDispositionAndFetchedIntoDownloads() throws Exception {
        // Port 0 picks a free port, read back in download(); every path answers 200 with the 4
        // bytes "data".
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length must match the bytes written; HttpServer rejects writing more
            // than a fixed length.
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write("data".getBytes());
            }
        });
        server.start();
        // Creates the public Downloads folder that the files are written into.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        start();

        download("/files/report.doc", null, "application/msword");
        // Without the permission the first attempt only requests WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant the same URL is fetched, named from its last path segment.
        download("/files/report.doc", null, "application/msword");
        assertEquals("data", new String(Files.readAllBytes(awaitDownload("report.doc").toPath())));
        download("/files/app.bin", null, "application/octet-stream");
        assertTrue(awaitDownload("app.bin").exists());
        download("/files/sheet.xls", null, "application/vnd.ms-excel");
        assertTrue(awaitDownload("sheet.xls").exists());
        // The URL carries no file name, so it comes from the quoted filename in
        // Content-Disposition.
        download("/get?id=1", "attachment; filename=\"plan.pdf\"", "application/force-download");
        assertTrue(awaitDownload("plan.pdf").exists());
    }

    @Test
    public void downloadNameMissingOrLeavingDownloadsIsRefused() {
        start();
        // First case: Content-Disposition names no file and the URL has none either; second: the
        // name .. would lead out of Downloads.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/x", "ua", "attachment", "application/force-download", 0);
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/x", "ua", "attachment; filename=\"..\"",
                "application/force-download", 0);
        // Refusal comes before any permission request and shows no toast, even once the main
        // looper has run.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
