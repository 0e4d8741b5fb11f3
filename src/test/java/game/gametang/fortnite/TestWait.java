package game.gametang.fortnite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Waits for replies from RxJava's io thread or Volley's dispatcher, idling the main looper. */
public final class TestWait {
    private TestWait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message a LoadStatusView shows. */
    public static String statusText(View loadStatusView) {
        return ((TextView) ((ViewGroup) ((ViewGroup) loadStatusView).getChildAt(0)).getChildAt(1)).getText().toString();
    }
}
