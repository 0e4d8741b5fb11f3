/*
 * Wraps a string request: for GET the params become URL query parameters, and for every method
 * they are also returned from getParams, while headers are returned as given. The body is decoded
 * with the charset the response declares, falling back to UTF-8, and cache entries come from the
 * same headers.
 */
package com.evvenix.advert;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evvenix.support.component.volley.Request;
import com.evvenix.support.component.volley.Response;

import java.nio.charset.Charset;
import java.util.Map;

public class AdvertStringRequest extends Request<String> {
    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;

    public AdvertStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> params,
                               Context context, Map<String, String> headers) {
        // Query building has to happen inside the super call, before any field exists; methods
        // other than GET keep url exactly as given.
        super(method, method == Method.GET ? appendQuery(url, params) : url, listener, errorListener);
        mParams = params;
        mHeaders = headers;
    }

    private static String appendQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        return com.android.volley.Response.success(new String(response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
