/*
 * Configures a DSBridge DWebView for the app: its settings, a user agent carrying app and device
 * details, back-key and long-press handling, page and error callbacks, and file downloads into the
 * public Downloads folder. The constructors store the views and URL and call init, which applies
 * every setting and ends by loading the URL; the retry button calls init again. When the network
 * is down or a page fails to connect, a retry layout in container is swapped in for the web view,
 * and certain pages reveal backButton. The web view sits in a static field, so every instance and
 * static method uses the view of the most recently constructed helper.
 */
package com.velmefen.vr.web;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velmefen.vr.R;
import com.velmefen.vr.WebViewActivity;
import com.velmefen.vr.context.ConfigHolder;
import com.velmefen.vr.context.ContextHolder;
import com.velmefen.vr.util.DeviceUtils;
import com.velmefen.vr.util.NetworkUtils;
import com.velmefen.vr.util.UiUtils;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wendu.dsbridge.DWebView;

public class WebViewHelper {
    /**
     * Tag for most of the log lines, including the download steps.
     */
    private static final String LOGTAG = "Constraints";
    private WebViewActivity activity;
    private Context context;
    public WebSettings webSettings;
    /**
     * Static: each constructor overwrites it, and the instance methods, listeners and setupBackKey
     * all act on this one shared view.
     */
    public static DWebView webView;
    private ImageView backButton;
    public LinearLayout container;
    public String url;
    /**
     * Updated in onPageStarted with the URL of each page as it begins loading.
     */
    public String currentUrl;
    /**
     * Holds the image URL from the last long press on an image; here it is only logged.
     */
    private String extraData;

    public WebViewHelper(DWebView web, ProgressBar pgb, LinearLayout container, ImageView backBtn, DWebView webView, String mUrl, Context context) {
        // Of the two DWebView arguments, only web is stored.
        this.webView = web;
        this.container = container;
        this.backButton = backBtn;
        this.url = mUrl;
        this.context = context;
        init();
    }

    /**
     * Leaves container and backButton null, so helpers built this way skip all retry-layout and
     * back-button handling.
     */
    public WebViewHelper(DWebView webView, String mUrl, ProgressBar pgb) {
        this.webView = webView;
        this.url = mUrl;
        // Here the context comes from the web view, while the other constructor takes it as an
        // argument.
        this.context = webView.getContext();
        init();
    }

    public static void applyZoomSettings(DWebView webView, WebSettings webSettings) {
        // Fixes the initial scale and text size at 100 percent and keeps pinch zoom while hiding
        // the on-screen zoom buttons. It also turns off both scroll bars.
        webView.setInitialScale(100);
        webSettings.setTextZoom(100);
        // 设置缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 去掉滚动条
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    public static void setupBackKey(DWebView webView, ImageView backBtn) {
        // Acts on the shared static view; backBtn is captured so it can be hidden when the view
        // navigates back.
        WebViewHelper.webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the first down event of a back press counts, so a held key does not
                // navigate repeatedly and key-up does nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WebViewHelper.webView != null && WebViewHelper.webView.canGoBack()) {
                        if (backBtn != null) {
                            backBtn.setVisibility(View.GONE);
                        }
                        WebViewHelper.webView.goBack();
                        // The key is consumed only when there is page history; otherwise false
                        // lets the activity handle back itself, for example by closing.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static Context getAppContext() {
        // Gets the context through a fresh ContextHolder, which BaseApplication filled at startup.
        return new ContextHolder().getContext();
    }

    public void init() {
        // 设置webview为调试模式,chrome→more tools→inspect device
        DWebView.setWebContentsDebuggingEnabled(true);

        // init can run more than once (the retry button calls it), so each step here must be safe
        // to reapply to the same view.
        webSettings = webView.getSettings();
        // 设置h5的离线缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 允许本地加载跨域JS
        webSettings.setAllowFileAccessFromFileURLs(true);
        // Must come after webSettings is fetched. appendUserAgent skips the append when its marker
        // is already there, so repeated init calls do not stack it.
        appendUserAgent(webSettings);
        // 设置缓存模式，有网则缓存，无网数据一直有效
        if (!NetworkUtils.isNetworkAvailable()) {
            // 不需要进行网络数据加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            // Online at setup means normal caching. The mode is only chosen here, so a later
            // change in connectivity takes effect at the next init.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        setupBackKey(webView, backButton);
        applyZoomSettings(webView, webSettings);
        // PageClient drives the retry layout, the back button and error handling;
        // FileDownloadListener takes over links that the web view treats as downloads.
        webView.setWebViewClient(new PageClient());
        webView.setDownloadListener(new FileDownloadListener());
        setupLongClick();
        // The page loads last, so it starts with all settings, the client and the listeners
        // already in place.
        loadUrl(webView);
    }

    /** 设置长按操作 */
    private void setupLongClick() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // getHitTestResult describes what was under the last touch. The cast holds because
                // this listener is only set on the DWebView.
                WebView.HitTestResult result = ((DWebView) view).getHitTestResult();
                if (null == result) return false;
                int type = result.getType();
                // Unknown targets and text fields return false, so the default long-press
                // behaviour still runs for them.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) return false;
                if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) return false;
                // 如果是图片类型
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    // 获取图片的路径
                    extraData = result.getExtra();
                    Log.i("Tag", extraData);
                }
                // Every other target, images and links included, is consumed, so the default
                // long-press handling does not run.
                return true;
            }
        });
    }

    public String buildUserAgentExtra() {
        String versionName = AppUpdateUtils.getVersionName(getAppContext());
        int versionCode = AppUpdateUtils.getVersionCode(getAppContext());
        // The status bar height is divided by three with integer division, so 75 becomes "25".
        String status = UiUtils.getStatusBarHeight() / 3 + "";
        String device = DeviceUtils.getBrand();
        String VERSION_END = "LGITT_VERSION";
        String CHANNEL_END = "LGITT_CHANNEL";
        String CHANNEL_FRONT = "LGITT_CHANNEL";
        String PLATFORM_FRONT = "LGITT_PLATFORM";
        String PLATFORM_BACK = "LGITT_PLATFORM";
        String MACHE_FRONT = "LGITT_MACHE";
        String MACHE_BACK = "LGITT_MACHE";
        String STATUSBAR_HEIGHT_FRONT = "LGITT_STATUSBARHEIGHT";
        String STATUSBAR_HEIGHT_BACK = "LGITT_STATUSBARHEIGHT";
        StringBuffer userExtra = new StringBuffer();

        // Each value sits between marker strings, and A is fixed as the platform. With versionName
        // 2.1.2, versionCode 212, height 25 and brand X, the result is
        // LGITT_VERSION2.1.2LGITT_VERSIONLGITT_CHANNEL212LGITT_CHANNELLGITT_STATUSBARHEIGHT25LGITT_STATUSBARHEIGHTLGITT_CHANNELLGITT_PLATFORMALGITT_PLATFORMLGITT_MACHEXLGITT_MACHE.
        userExtra.append(VERSION_END + versionName + VERSION_END + CHANNEL_FRONT + versionCode + CHANNEL_END + STATUSBAR_HEIGHT_FRONT + status + STATUSBAR_HEIGHT_BACK + CHANNEL_END
                + PLATFORM_FRONT + "A" + PLATFORM_BACK + MACHE_FRONT + device + MACHE_BACK);
        return userExtra.toString();
    }

    public Context getContext() {
        return this.context;
    }

    public String getDeviceInfo() {
        // Reads through a fresh ConfigHolder; the value is only logged when a page starts.
        return new ConfigHolder().getValue();
    }

    public WebViewActivity getActivity() {
        // Null until setActivity is called, and while it is null, downloads show a toast instead
        // of starting.
        return activity;
    }


    private class FileDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The part after the slash picks the naming rule, so application/msword gives msword.
            String[] mimetypes = mimetype.split("/");
            Log.i(LOGTAG, mimetypes[1]);

            String filename = "";
            // These types take the last URL segment as the name, so .../files/report.doc gives
            // report.doc.
            if (mimetypes[1].equals("octet-stream") || mimetypes[1].equals("msword") || mimetypes[1].equals("vnd.ms-excel")) {
                String[] temp = url.split("/");
                filename = temp[temp.length - 1];
                Log.i("filename", filename);
            } else if (mimetypes[1].equals("force-download") && contentDisposition.contains("filename=")) {
                // For a header like attachment; filename="a.zip", this takes the text after
                // filename= and strips the quotes, leaving a.zip.
                contentDisposition = contentDisposition.split("filename=")[1];
                contentDisposition = contentDisposition.replace("filename=", "").replace("\"", "").trim();
                filename = contentDisposition;
            }
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // getName keeps only the final path component, so a name like dir/b.pdf is saved as
            // b.pdf.
            String downloadPath = downloadDir.getAbsolutePath()
                    + File.separator + new File(filename).getName();
            Log.i(LOGTAG, downloadPath);
            // The canonical path must lie inside Downloads. A type that matches neither rule
            // leaves the name empty, so the path resolves to the folder itself, fails the prefix
            // test, and no download happens.
            if (!isInsideFolder(downloadDir, downloadPath)) {
                return;
            }
            // 检查权限
            if (getContext() != null && getActivity() != null) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // If permission is missing, it is requested with code 1 and this call returns
                    // without downloading.
                    getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // 已授权,开启下载
                    new DownloadTask().execute(url, downloadPath);
                }
            } else {
                // Without an activity or context, the permission cannot be requested, so only a
                // toast is shown.
                Toast.makeText(getContext(), "请检查权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    private static boolean isInsideFolder(File folder, String path) {
        try {
            // The separator is appended so that a sibling folder sharing the prefix, such as
            // Download2, does not match; the folder itself also fails the test.
            String base = folder.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    /**
     * Runs the HTTP download on a background thread. downloadPath also serves as the result, with
     * null meaning failure, for the toast in onPostExecute.
     */
    private class DownloadTask extends AsyncTask<String, Void, Void> {

        private String downloadPath;

        @Override
        protected Void doInBackground(String... strings) {
            String urlString = strings[0];
            downloadPath = strings[1];

            HttpURLConnection connection = null;
            OutputStream outputStream = null;
            try {
                // strings[0] is the URL and strings[1] the target file, in the order execute
                // passes them in FileDownloadListener.
                connection = (HttpURLConnection) new URL(strings[0]).openConnection();
                // Connecting and each read give up after 15 seconds; a timeout is an IOException
                // and takes the failure path.
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(15 * 1000);
                InputStream inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(strings[1]);

                byte[] buff = new byte[10 * 1024];
                int len = 0;
                // Copies in 10 KiB chunks until read returns -1 at the end of the stream.
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }

                inputStream.close();
            } catch (IOException e) {
                // 下载失败: 删去写了一半的文件, 不报下载路径
                if (outputStream != null) {
                    // outputStream is non-null only after the target file was opened, so nothing
                    // is deleted when the connection itself failed.
                    new File(downloadPath).delete();
                }
                downloadPath = null;
            } finally {
                if (connection != null) {
                    // Runs on success and on failure; the output stream is closed here too, and
                    // errors from close are ignored.
                    connection.disconnect();
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i(LOGTAG, "完成下载");
            // Runs on the UI thread after doInBackground and shows either the saved path or a
            // failure message, using the helper's context.
            Toast.makeText(context, downloadPath == null ? "下载失败" : "下载路径：" + downloadPath, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
            Log.i(LOGTAG, "开始下载");
        }
    }

    public void loadUrl(DWebView webView) {
        Log.i("Constraints", "loadUrl:@@@@@@@@@@@ " + url);
        // A null url falls back to a fixed default address.
        webView.loadUrl((url == null ? "http://192.168.90.157/" : url));
    }

    /** 重新设置布局(重新加载web) */
    public void setupRetryClick() {
        // Expects the retry layout in container to contain R.id.webview_onclick. This runs each
        // time the layout is shown and replaces the previous listener.
        container.findViewById(R.id.webview_onclick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(getAppContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
                } else {
                    // Reapplies all settings and reloads url through init, then swaps the retry
                    // layout back for the web view.
                    init();
                    container.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    public void setPackageManager(PackageManager packageManager) {

    }

    /**
     * Must be called before any download can start; see the activity check in
     * FileDownloadListener.
     */
    public void setActivity(WebViewActivity activity) {
        this.activity = activity;
    }

    /** 内部类 */
    public class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            Log.i("Constraints", "onPageStarted: " + getDeviceInfo());
            // Recorded before the network check, so it holds the last page that began loading even
            // when the retry layout is shown.
            currentUrl = url;
            if (container == null) {
                // 没有重试布局
            } else if (!NetworkUtils.isNetworkAvailable()) {
                // Offline with a retry layout: the web view stays hidden behind it until a retry
                // finds a network.
                container.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                setupRetryClick();
            } else {
                container.setVisibility(View.GONE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only DNS, connection and timeout failures bring up the retry layout; other errors
            // leave the page as it is.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                onLoadError(description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (error.getErrorCode() == ERROR_HOST_LOOKUP || error.getErrorCode() == ERROR_CONNECT || error.getErrorCode() == ERROR_TIMEOUT) {
                    onLoadError(error.getDescription().toString(), request.getUrl().toString());
                }
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                request.getUrl().toString();
                // A URL containing threed.html or space.html reveals the back button if the helper
                // has one.
                if (request.getUrl().toString().contains("threed.html") || request.getUrl().toString().contains("space.html")) {
                    if (backButton != null) {
                        showBackButton();
                    }
                }
                Log.i("Constraints", "shouldOverrideUrlLoading: " + request.getUrl());
            }
            // Returning false lets the web view load every URL itself; this method only observes.
            return false;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("Constraints", "shouldOverrideUrlLoading: " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /** 显示返回按钮 */
    public void showBackButton() {
        // Each call installs a fresh click handler that goes back one page and hides the button
        // again.
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(v -> {
            Log.i("Constraints", "onClick: back button");
            webView.goBack();
            backButton.setVisibility(View.GONE);
        });
    }

    /** 加载出错时显示重试布局 */
    public void onLoadError(String description, String failingUrl) {
        // Skips helpers without a retry layout, the bridge_loaded URL, and descriptions that do
        // not start with net. Only network-level failures such as net::ERR_CONNECTION_REFUSED
        // replace the page.
        if (container != null && !failingUrl.toString().equals("https://__bridge_loaded__/") && description.toString().startsWith("net")) {
            Log.i("Constraints", "onReceivedError: contain");
            webView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            setupRetryClick();
        }
    }

    /** 在 UserAgent 后追加自定义信息 */
    public void appendUserAgent(WebSettings webSettings) {
        String USER_AGENT_END = "LGITT_H5";
        String STATUSBAR_HEIGHT_FRONT = "LG_HEIGHT=";
        String STATUSBAR_HEIGHT_BACK = "";
        String userAgent = webSettings.getUserAgentString();
        // Because the LGITT_H5 marker ends the agent, the append happens only once, even when init
        // runs again on retry.
        if (!userAgent.contains(USER_AGENT_END)) {
            // The new agent is the original one, then LG_HEIGHT= with the marker string from
            // buildUserAgentExtra, then "; LGITT_H5".
            webSettings.setUserAgentString(userAgent + STATUSBAR_HEIGHT_FRONT + buildUserAgentExtra() + STATUSBAR_HEIGHT_BACK + "; " + USER_AGENT_END);
            Log.i("Constraints", "userAgent: " + userAgent + STATUSBAR_HEIGHT_FRONT + buildUserAgentExtra() + STATUSBAR_HEIGHT_BACK + "; " + USER_AGENT_END);
            // This second log line adds the raw status bar height before the extra string; only
            // the setUserAgentString call above changes the agent.
            Log.i("Constraints", userAgent + STATUSBAR_HEIGHT_FRONT + UiUtils.getStatusBarHeight() + buildUserAgentExtra() + STATUSBAR_HEIGHT_BACK + "; " + USER_AGENT_END);
        }
    }
}
