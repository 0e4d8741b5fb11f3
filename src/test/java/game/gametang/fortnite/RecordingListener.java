/*
 * Logs each callback as "start N", "success N" or "error N" and keeps the last bean or error. call
 * clears the log, runs the request and waits for exactly two entries. It then asserts that they
 * are the start and the expected outcome for the same type, and returns the kept reply.
 */
package game.gametang.fortnite;

import static org.junit.Assert.assertEquals;

import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records a DAO's callbacks; call returns a request's reply after checking onStart came first. */
public class RecordingListener implements IRequestStatusListener {
    private final List<String> events = new ArrayList<>();
    private Object reply;

    public void onStart(int type) {
        events.add("start " + type);
    }

    public void onSuccess(int type, Object bean) {
        events.add("success " + type);
        reply = bean;
    }

    public void onError(VolleyError error, int type) {
        events.add("error " + type);
        // A failed call returns the VolleyError it was given, which can be null.
        reply = error;
    }

    public Object call(int type, String outcome, Runnable call) {
        events.clear();
        call.run();
        // TestWait idles the main looper between checks and fails after ten seconds.
        TestWait.until(() -> events.size() == 2);
        // For example, call(4, "success", r) expects exactly ["start 4", "success 4"].
        assertEquals(Arrays.asList("start " + type, outcome + " " + type), events);
        return reply;
    }
}
