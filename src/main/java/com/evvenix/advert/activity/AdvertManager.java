/*
 * Holds three material type names and a SHA-1 hex helper; AdvertFileUitl names each downloaded
 * file by getSHA of its URL, so one URL always maps to one file name.
 */
package com.evvenix.advert.activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdvertManager {
    public static final String MATERIALS_IMAGE = "image";
    public static final String MATERIALS_MULTI_IMAGE = "multi_img";
    public static final String MATERIALS_FEEDS = "feeds";

    /** Hex SHA-1 of the text's UTF-8 bytes. */
    public static String getSHA(String text) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x pads each byte to two hex digits, giving 40 characters for every digest.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
