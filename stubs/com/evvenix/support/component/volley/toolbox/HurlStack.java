// Stand-in for the maker's Volley fork HurlStack: the served one.
package com.evvenix.support.component.volley.toolbox;

import javax.net.ssl.SSLSocketFactory;

public class HurlStack extends com.android.volley.toolbox.HurlStack {
    public HurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
