// Stand-in for the maker's Volley fork VolleyError: wraps the served Volley error.
package com.evvenix.support.component.volley;

public class VolleyError extends com.android.volley.VolleyError {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
