// Stand-in for the maker's URLHelper: API addresses from the system property fortnite.api.url, and method names.
package com.evvenix.base;

public class URLHelper {
    private static final String BASE_URL = System.getProperty("fortnite.api.url", "http://127.0.0.1:18080/");
    public static final String ADVERT_API_URL = BASE_URL + "advert";
    public static final String TOPIC_LABELS_URL = BASE_URL + "topic/labels";
    public static final String METHOD_APP_OWN_ADVERT = "app.own.advert";
    public static final String METHOD_APP_ADVERT_CONFIG = "app.advert.config";
    public static final String METHOD_APP_ADVERT_CPS = "app.advert.cps";
}
