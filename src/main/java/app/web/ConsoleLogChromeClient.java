package app.web;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

//JS console 打印日志
public final class ConsoleLogChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(@Nullable ConsoleMessage message) {
        if (message != null) Log.d("H5Console", message.message() + " -- line:" + message.lineNumber());
        // Returning true marks the message handled, so the WebView does not also log it by
        // default.
        return true;
    }

}
