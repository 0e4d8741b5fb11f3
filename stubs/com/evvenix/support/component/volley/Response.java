// Stand-in for the maker's Volley fork Response: listeners, the success one also told onStart.
package com.evvenix.support.component.volley;

public class Response {
    public interface Listener<T> {
        void onResponse(T response);

        void onStart();
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
