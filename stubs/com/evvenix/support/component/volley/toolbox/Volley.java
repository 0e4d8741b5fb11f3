// Stand-in for the maker's Volley fork Volley: wraps a served Volley queue over HttpURLConnection
// (the served Volley.newRequestQueue also names Apache's HttpClient, which the platform no longer has).
package com.evvenix.support.component.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.evvenix.support.component.volley.RequestQueue;

import java.io.File;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, new HurlStack(null, null));
    }

    public static RequestQueue newRequestQueue(Context context, HurlStack stack) {
        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(
                new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        queue.start();
        return new RequestQueue(queue);
    }
}
