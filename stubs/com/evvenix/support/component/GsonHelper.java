// Stand-in for the maker's GsonHelper: one shared Gson.
package com.evvenix.support.component;

import com.google.gson.Gson;

public class GsonHelper {
    private static final Gson mInstance = new Gson();

    public static Gson getmInstance() {
        return mInstance;
    }
}
