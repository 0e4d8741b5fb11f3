// Stand-in for the maker's Volley fork Request: a served Volley request whose listener also hears onStart.
package com.evvenix.support.component.volley;

public abstract class Request<T> extends com.android.volley.Request<T> {
    private final Response.Listener<T> mListener;

    public Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, error -> errorListener.onErrorResponse(new VolleyError(error)));
        mListener = listener;
    }

    void deliverStart() {
        mListener.onStart();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
