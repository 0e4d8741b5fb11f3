// Stand-in for the maker's Volley API client: form POSTs on one shared queue.
package com.evvenix.support.component.volley;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evvenix.AppContext;
import com.evvenix.support.component.volley.toolbox.Volley;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class GameApiClient {
    private static RequestQueue sQueue;

    private static synchronized RequestQueue getQueue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(AppContext.getInstance().getApp());
        }
        return sQueue;
    }

    public static Map<String, String> getAuthorizeParam(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return result;
    }

    public static void post(Map<String, String> params, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        postReqWithUrl(params, url, listener, errorListener, false, url);
    }

    public static void postReqWithUrl(Map<String, String> params, String url, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, boolean shouldCache, String baseUrl) {
        final Map<String, String> form = getAuthorizeParam(params);
        Request<String> request = new Request<String>(Request.Method.POST, TextUtils.isEmpty(url) ? baseUrl : url,
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                return com.android.volley.Response.success(new String(response.data,
                        Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setShouldCache(shouldCache);
        getQueue().add(request);
    }
}
