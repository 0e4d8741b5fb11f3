package com.evvenix.advert.activity;

import android.content.Context;
import android.util.Log;

import com.evvenix.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

public class AdvertFileUitl {
    public static final String PREFS = "advert";

    /**
     * On a background thread saves each url under files/advert/alias/ (named by the url's SHA-1), then keeps json and
     * hash in SharedPreferences PREFS as alias + "_json" and alias + "_hash". Nothing is kept if a download fails.
     */
    public static void FileDownloadTask(final List<String> urls, final String alias, final String json, final String hash) {
        final Context context = AppContext.getInstance().getApp();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(context.getFilesDir(), "advert/" + alias);
                    dir.mkdirs();
                    for (String url : urls) {
                        try (InputStream in = new URL(url).openStream();
                             OutputStream out = new FileOutputStream(new File(dir, AdvertManager.getSHA(url)))) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                        }
                    }
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putString(alias + "_json", json).putString(alias + "_hash", hash).apply();
                } catch (Exception e) {
                    Log.e("AdvertFileUitl", "advert download failed", e);
                }
            }
        }).start();
    }
}
