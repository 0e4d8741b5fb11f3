// Stand-in for the maker's Volley fork request callback.
package com.evvenix.support.component.volley;

public interface IRequestStatusListener {
    void onStart(int type);

    void onSuccess(int type, Object bean);

    void onError(VolleyError error, int type);
}
