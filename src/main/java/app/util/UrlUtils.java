package app.util;

import android.net.Uri;

public class UrlUtils {
    public static boolean isTrustedHost(String str) {
        Uri uriParse = Uri.parse(str);
        String host = uriParse.getHost();
        for (String str2 : new String[]{"www.cableway.example", "web.transit.example", "resort.transit.example", "ws.transit.example", "m.transit.example", "transit.example", "www.travel.taipei", "www.tpedoit.gov.taipei", "www.taxrefund.net.tw", "www.youbike.com.tw", "funpass.travel.taipei", "www.taiwantourbus.com.tw", "tv.icook.tw", "icook.tw", "blog.icook.tw", "market.icook.tw", "newsroom.icook.tw", "www.facebook.com", "twitter.com", "www.instagram.com", "social-plugins.line.me", "line.me", "line.naver.jp", "www.youtube.com", "www.weibo.com", "www.youtube.com"}) {
            if (str2.equals(host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNoEmbeddedUrl(String str) {
        int iIndexOf = str.indexOf("?");
        if (iIndexOf >= 0) {
            for (String str2 : str.substring(iIndexOf + 1).split("&")) {
                if (str2.contains("https") || str2.contains("http")) {
                    return false;
                }
            }
        }
        return true;
    }
}
