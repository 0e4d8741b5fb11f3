package game.gametang.fortnite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;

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

    /** Runs steps with RxJava's io work held back, leaves the screen, then lets that work reply. */
    public static void leaveBeforeReply(ActivityController<?> screen, Runnable steps) {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            steps.run();
            screen.pause().stop().destroy();
            io.triggerActions();
            shadowOf(getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The message a LoadStatusView shows. */
    public static String statusText(View loadStatusView) {
        return ((TextView) ((ViewGroup) ((ViewGroup) loadStatusView).getChildAt(0)).getChildAt(1)).getText().toString();
    }
}
