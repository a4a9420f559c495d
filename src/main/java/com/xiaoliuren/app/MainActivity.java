/*
 * Hosts the bundled index.html in a WebView with JavaScript enabled and exposes a JsBridge to the
 * page as window.Android. The bridge holds this activity only through a WeakReference. showMessage
 * and saveImageFromAsset are the two actions callers can reach. The first posts a short toast
 * through the UI thread. The second copies an asset into the MediaStore image collection. A save
 * that has to wait for storage permission goes through pendingPath and permissionLauncher: the
 * launcher's callback saves that path when permission is granted and shows a refusal message
 * otherwise.
 */
package com.xiaoliuren.app;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.web.ActionRunnable;
import app.web.BackPressHandler;
import app.web.ConsoleLogChromeClient;
import app.web.JsBridge;
import app.web.MainWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URLConnection;

/**
 * Shows the bundled page in a WebView and serves its JS bridge.
 */
public class MainActivity extends ComponentActivity {

    /**
     * Created in onCreate, so it is null until onCreate has run.
     */
    public WebView webView;

    /**
     * The asset that waits for the storage permission below Android 10.
     */
    public String pendingPath;

    /**
     * Registered in a field initializer, during construction, which meets the Activity Result rule
     * that registration happens before the activity is started. The callback reads pendingPath
     * only when the result arrives, so that field must be set before the launcher is launched.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                // A refusal saves nothing and leaves pendingPath as it was.
                if (granted) saveImageFromAsset(pendingPath);
                else showMessage("需要存储权限才能保存图片");
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // The page can only call the bridge if JavaScript is on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MainWebViewClient(this));
        webView.setWebChromeClient(new ConsoleLogChromeClient());
        // The page calls the bridge as window.Android.
        webView.addJavascriptInterface(new JsBridge(new WeakReference<>(this)), "Android");
        // Tied to this activity's lifecycle, so the dispatcher uses the handler only while the
        // activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));
        // Loaded last, after both clients, the bridge and the back handler are in place, so the
        // page's scripts can reach window.Android from the first load.
        webView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * Shows message as a short toast; callable from any thread.
     */
    public void showMessage(String message) {
        // runOnUiThread runs the action at once on the UI thread and posts it from any other
        // thread, so calls from the WebView's bridge thread still end up on the UI thread.
        runOnUiThread(new ActionRunnable(0, this, message));
    }

    /**
     * 将 assets 中的图片写入相册
     *
     * @param assetPath 图片在 assets 中的路径
     */
    public void saveImageFromAsset(String assetPath) {
        // Keeps the part after the last slash as the display name: "img/a.png" gives "a.png". A
        // path with no slash gives lastIndexOf -1, plus one is 0, so the whole path is kept.
        String name = assetPath.substring(assetPath.lastIndexOf('/') + 1);
        try (InputStream in = getAssets().open(assetPath)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // The MIME type is guessed from the name's extension alone, not from the image bytes.
            values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(name));
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null row URI becomes an IOException, so it ends in the same failure toast as a
            // missing asset or a failed write.
            if (uri == null) throw new IOException("MediaStore insert failed");
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1 at end of stream; both try
                // blocks close their streams.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            // Reached only after the whole copy has finished without an exception.
            showMessage("图片已保存到相册");
        } catch (IOException e) {
            showMessage("图片保存失败");
        }
    }

}
