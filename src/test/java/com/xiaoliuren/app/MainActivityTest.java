/*
 * Robolectric tests that drive MainActivity as a user and its page would: the launch setup, the
 * web client's link and error handling, back navigation, console logging and each bridge call.
 * Image saving is checked on the current SDK, with a missing asset, and on SDK 28, where it waits
 * for the storage permission. Most bridge calls post their toast or intent to the main looper, so
 * the tests idle that looper before they assert. The saved image is read back from the MediaStore
 * to compare its bytes with the asset.
 */
package com.xiaoliuren.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.web.ActionRunnable;
import app.web.ConsoleLogChromeClient;
import app.web.JsBridge;
import app.web.MainWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity,
     * WebView and bridge.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowWebView webView = shadowOf(activity.webView);
    /**
     * Fetched under "Android", the same name the page uses to call the bridge.
     */
    private final JsBridge bridge = (JsBridge) webView.getJavascriptInterface("Android");
    private final MainWebViewClient client = (MainWebViewClient) webView.getWebViewClient();

    @Test
    public void launchLoadsBundledPageWithItsBridgeAndClients() throws IOException {
        assertEquals("file:///android_asset/index.html", webView.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getWebChromeClient() instanceof ConsoleLogChromeClient);
        // The page calls the bridge under the name it is added as.
        assertTrue(new String(read("index.html"), "UTF-8").contains("Android.showToast("));
        assertTrue(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    @Test
    public void linksOpenOutsideOnlyForHttp() {
        // An https link returns true and opens outside the app through an ACTION_VIEW intent
        // carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.com/a", true)));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/a"), view.getData());

        // These schemes return false, so the WebView loads them itself.
        for (String kept : new String[] {"about:blank", "javascript:void(0)", "data:text/plain,a", "file:///a.html"}) {
            assertFalse(kept, client.shouldOverrideUrlLoading(activity.webView, request(kept, true)));
        }
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("intent://a", true)));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("a.html", true)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadErrorShowsToastForMainFrameOnly() {
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A failed subresource, not the main frame, produces no toast even after the looper runs.
        client.onReceivedError(activity.webView, request("file:///a.png", false), error);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        client.onReceivedError(activity.webView, request("file:///a.html", true), error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("页面加载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesBackInWebViewElseFinishes() {
        // The shadow's canGoBack decides the branch: true goes back once and keeps the activity,
        // false finishes it.
        webView.setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        webView.setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consoleMessagesAreLoggedWithLine() {
        webView.getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("页面已加载", "file:///android_asset/index.html", 12, ConsoleMessage.MessageLevel.LOG));
        // The log line is the message, then " -- line:", then the line number, under the tag
        // H5Console.
        assertEquals("页面已加载 -- line:12", ShadowLog.getLogsForTag("H5Console").get(0).msg);
    }

    @Test
    public void shareOpensChooserWithPlainText() {
        bridge.share("你好");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent, which carries the plain text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("你好", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showToastShowsShortToast() {
        bridge.showToast("你好");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void appVersionIsFixed() {
        assertEquals("1.0.0", bridge.getAppVersion());
    }

    @Test
    public void saveImageWritesAssetToGallery() throws IOException {
        // The bytes read back from the gallery must equal the asset's bytes exactly.
        bridge.saveImageToGallery("image.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(read("image.png"), savedImage());
    }

    @Test
    public void saveImageOfMissingAssetFails() {
        // Opening a missing asset throws, which ends in the failure toast.
        bridge.saveImageToGallery("missing.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveImageBelowAndroid10WaitsForPermission() throws IOException {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only around the call and restored in finally, so the version is
        // changed for this one call and no later code sees 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            bridge.saveImageToGallery("image.png");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Instead of saving, the call stores the path and asks for write permission.
        assertEquals("image.png", activity.pendingPath);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Both results use the same request, so the launcher's callback runs on each: denial shows
        // the refusal message, then a grant saves the stored path.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要存储权限才能保存图片", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(read("image.png"), savedImage());
    }

    @Test
    public void bridgeDropsCallsAfterActivityFinished() {
        // After finish, the save shows no toast at all.
        activity.finish();
        bridge.saveImageToGallery("image.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherKindsHandTypefaceToFontCallback() {
        Typeface[] retrieved = new Typeface[1];
        ResourcesCompat.FontCallback callback = new ResourcesCompat.FontCallback() {
            @Override public void onFontRetrieved(Typeface typeface) { retrieved[0] = typeface; }
            @Override public void onFontRetrievalFailed(int reason) { }
        };
        // Kind 2 takes a FontCallback as its target and hands it the typeface when run.
        new ActionRunnable(2, callback, Typeface.MONOSPACE).run();
        assertEquals(Typeface.MONOSPACE, retrieved[0]);
    }

    private byte[] read(String asset) throws IOException {
        try (InputStream in = activity.getAssets().open(asset)) {
            return in.readAllBytes();
        }
    }

    /** The bytes of the one image in the gallery. */
    private byte[] savedImage() throws IOException {
        // Exactly one row must exist, so a save that wrote nothing or wrote twice fails here.
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = activity.getContentResolver().query(images, new String[] {MediaStore.Images.Media._ID}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The row's id is appended to the collection URI to open that image's bytes.
            try (InputStream in = activity.getContentResolver().openInputStream(ContentUris.withAppendedId(images, cursor.getLong(0)))) {
                return in.readAllBytes();
            }
        }
    }

    /**
     * Only the URL and the main frame flag change between tests; the other fields are fixed at
     * GET, no redirect, with a gesture and no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

}
