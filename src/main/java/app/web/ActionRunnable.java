package app.web;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.xiaoliuren.app.MainActivity;

/**
 * kind selects the action: 0 shows payload as a short toast, 1 opens a share chooser with payload
 * as plain text, any other value hands payload, a typeface, to onFontRetrieved of target, a
 * ResourcesCompat.FontCallback.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Casts throw ClassCastException when target or payload does not match the type that kind
        // expects.
        switch (kind) {
            case 0:
                Toast.makeText((MainActivity) target, (String) payload, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                MainActivity activity = (MainActivity) target;
                String text = (String) payload;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
            default:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
        }
    }
}
