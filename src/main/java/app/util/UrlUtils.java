/*
 * Helpers for vetting URLs: one checks whether the host is on a fixed allow-list, the other
 * rejects query strings that carry another URL.
 */
package app.util;

import android.net.Uri;

public class UrlUtils {
    public static boolean isTrustedHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Hosts must match exactly and case-sensitively, so subdomains not listed fail. A URL with
        // no parsable host gives null, which matches nothing.
        for (String trustedHost : new String[]{"www.cableway.example", "web.transit.example", "resort.transit.example", "ws.transit.example", "m.transit.example", "transit.example", "www.travel.taipei", "www.tpedoit.gov.taipei", "www.taxrefund.net.tw", "www.youbike.com.tw", "funpass.travel.taipei", "www.taiwantourbus.com.tw", "tv.icook.tw", "icook.tw", "blog.icook.tw", "market.icook.tw", "newsroom.icook.tw", "www.facebook.com", "twitter.com", "www.instagram.com", "social-plugins.line.me", "line.me", "line.naver.jp", "www.youtube.com", "www.weibo.com", "www.youtube.com"}) {
            if (trustedHost.equals(host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNoEmbeddedUrl(String url) {
        int queryStart = url.indexOf("?");
        if (queryStart >= 0) {
            for (String param : url.substring(queryStart + 1).split("&")) {
                if (param.contains("https") || param.contains("http")) {
                    return false;
                }
            }
        }
        return true;
    }
}
