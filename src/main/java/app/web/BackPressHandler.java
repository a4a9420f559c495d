package app.web;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.xiaoliuren.app.MainActivity;

public final class BackPressHandler extends OnBackPressedCallback {

    public BackPressHandler(@NonNull MainActivity activity) {
        // Enabled from the start, so every back press reaches this callback while it is
        // registered.
        super(true);
        this.activity = activity;
    }

    @NonNull public final MainActivity activity;

    @Override
    public final void handleOnBackPressed() {
        //按回退健时判断Webview能不能回退
        if (activity.webView != null && activity.webView.canGoBack()) {
            // Going back consumes the press and leaves the activity open.
            activity.webView.goBack();
            return;
        }
        //否则关闭当前Activity
        activity.finish();
    }

}
