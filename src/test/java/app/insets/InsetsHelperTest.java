/*
 * Robolectric checks of InsetsHelper on a real window controller and real framework types. The
 * first test checks that setAppearance touches only its own appearance bits and leaves the opaque
 * status bar bit alone. The second checks that the bounds and animation factories keep their
 * arguments, and that extensionVersion agrees with SdkExtensions for R.
 */
package app.insets;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

import com.xiaoliuren.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsetsHelperTest {

    @Test
    public void setAppearanceChangesOnlyLightBarBits() {
        WindowInsetsController controller =
                Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getInsetsController();
        int opaque = WindowInsetsController.APPEARANCE_OPAQUE_STATUS_BARS;
        // Sets an unrelated bit first, so the assertions can show it survives both calls.
        controller.setSystemBarsAppearance(opaque, opaque);
        InsetsHelper.setAppearance(controller, -1);
        // A value of -1 turns on every bit the helper changes; together those bits add 24 to the
        // opaque bit.
        assertEquals(opaque | 24, controller.getSystemBarsAppearance());
        InsetsHelper.setAppearance(controller, 0);
        // A value of 0 clears the same bits and leaves only the opaque bit.
        assertEquals(opaque, controller.getSystemBarsAppearance());
    }

    @Test
    public void buildsAnimationPartsAndReadsExtensionVersion() {
        Insets lower = Insets.of(0, 0, 0, 10);
        Insets upper = Insets.of(0, 0, 0, 300);
        WindowInsetsAnimation.Bounds bounds = InsetsHelper.newBounds(lower, upper);
        assertEquals(lower, bounds.getLowerBound());
        assertEquals(upper, bounds.getUpperBound());
        // A null interpolator is accepted, and the type mask and duration come back as given.
        WindowInsetsAnimation animation = InsetsHelper.newAnimation(WindowInsets.Type.ime(), null, 250);
        assertEquals(WindowInsets.Type.ime(), animation.getTypeMask());
        assertEquals(250, animation.getDurationMillis());
        assertEquals(SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R), InsetsHelper.extensionVersion());
    }

}
