package app.web;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.types.Checks;

import com.xiaoliuren.app.MainActivity;

import java.lang.ref.WeakReference;

public final class JsBridge {

    public JsBridge(@NonNull WeakReference<MainActivity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Weak, so the bridge held by the WebView does not keep a finished activity reachable.
     */
    @NonNull public final WeakReference<MainActivity> activityRef;

    @JavascriptInterface
    public final void share(@NonNull String text) {
        Checks.checkNotNullParameter(text, "text");
        final MainActivity activity = activityRef.get();
        // Calls arriving after the activity is collected, destroyed or finishing are dropped
        // silently.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        // Kind 1 builds the share chooser; posting moves that UI work onto the main thread.
        activity.runOnUiThread(new ActionRunnable(1, activity, text));
    }

    @JavascriptInterface
    public final void showToast(@NonNull String message) {
        Checks.checkNotNullParameter(message, "message");
        final MainActivity activity = activityRef.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        activity.showMessage(message);
    }

    /**
     * Provides version to javascript.
     * <p>
     * 提供版本号给 JS
     */
    @NonNull
    @JavascriptInterface
    public final String getAppVersion() {
        // Fixed string; it does not follow the installed package version.
        return "1.0.0";
    }

    /**
     * 保存图片至手机相册
     *
     * @param assetPath 图片的地址
     */
    @JavascriptInterface
    public final void saveImageToGallery(@NonNull String assetPath) {
        Checks.checkNotNullParameter(assetPath, "assetPath");
        final MainActivity activity = activityRef.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        //如果是 Android 10.0 不需要申请权限, 否则需要动态申请写SD卡的权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //已经获得权限,可以直接保存了
            activity.saveImageFromAsset(assetPath);
        } else {
            //先将图片路径缓存起来,再请求相关权限
            activity.pendingPath = assetPath;
            // Only one path is kept: a second call before the permission result overwrites
            // pendingPath.
            activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

}
