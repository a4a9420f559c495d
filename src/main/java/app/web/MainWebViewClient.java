package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaoliuren.app.MainActivity;

public final class MainWebViewClient extends WebViewClient {

    public MainWebViewClient(@NonNull MainActivity activity) {
        super();
        this.activity = activity;
    }

    @NonNull public final MainActivity activity;

    @Override
    public final boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable WebResourceRequest request) {
        Uri url = request != null ? request.getUrl() : null;
        // A null request or URL returns false, letting the WebView load it normally.
        if (url == null) return false;
        String scheme = url.getScheme();
        if (scheme != null) {
            switch (scheme) {
                case "http":
                case "https": {
                    // http and https go to an external app; the break falls through to return
                    // true, so the WebView never loads them itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    activity.startActivity(intent);
                    break;
                }
                case "about":
                case "javascript":
                case "data":
                case "file":
                    // Only these schemes stay inside the WebView.
                    return false;
            }
            // Any other scheme is blocked without launching anything.
            return true;
        }
        // A URL without a scheme is also blocked.
        return true;
    }

    @Override
    public final void onReceivedError(@NonNull WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures show a message; failed images or scripts stay silent.
        if (request != null && request.isForMainFrame()) activity.showMessage("页面加载失败，请重试");
    }

}
