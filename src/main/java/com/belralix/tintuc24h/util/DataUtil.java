package com.belralix.tintuc24h.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a feed or page over HTTP.
 */
public class DataUtil {

    /**
     * Returns the body at url as UTF-8 text, or an empty string when it can't be read, which the
     * parser then turns into no document.
     */
    public static String docNoiDung_Tu_URL_By_Web(String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = con.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
