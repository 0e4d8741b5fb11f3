/*
 * With no "activity" property, it builds the splash and idles 500 ms so its delayed launch fires.
 * It then builds MainActivity from that intent and prints the visible texts, indented two spaces
 * per view depth. With the property set, it waits until no ProgressBar is shown before printing.
 */
package game.gametang.fortnite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import apiserver.ApiServer;
import com.evvenix.corelib.ui.MainActivity;
import com.torlavio.fortnite.AppFlashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (README: mvn test -Dtest=AppStart): the splash, then the
 * screen it opens, whose texts it prints. With -Dactivity=CLASS it opens that Activity instead and
 * prints it once its data has loaded. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer.ensureStarted();
        String name = System.getProperty("activity");
        if (name != null) {
            // The property must be a fully qualified class name; asSubclass throws
            // ClassCastException if it is not an Activity.
            Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
            TestWait.until(() -> !loading(screen.getWindow().getDecorView()));
            print(screen.getWindow().getDecorView(), "");
            return;
        }
        AppFlashActivity splash = Robolectric.buildActivity(AppFlashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getClassName());
        // Built from the splash's own intent so any extras it set carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        print(main.getWindow().getDecorView(), "");
    }

    /**
     * Depth-first over the view tree. True if any ProgressBar is shown, which with isShown also
     * needs every ancestor to be visible.
     */
    private static boolean loading(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return view instanceof ProgressBar && view.isShown();
    }

    /**
     * Subtrees that are not VISIBLE are skipped whole. A TextView prints only if it has text and a
     * non-empty on-screen rectangle.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
