/*
 * Two static URL checks: whether the host is in a fixed allow-list, and whether any query
 * parameter contains an http link.
 */
package tw.com.callanex.isf.util;

import android.net.Uri;

public class UrlConfig {
    public static boolean CheckDomainInWhiteList(String url){
        //把url字串處理為只剩網域名稱
        Uri uri = Uri.parse(url);
        // getHost drops the scheme, port and path. A string with no scheme, such as
        // "railco.example/page", has no host and is rejected.
        String domain = uri.getHost();
        // 無網域名稱的網址不在白名單內
        if (domain == null) {
            return false;
        }

        String myDomain[] = {"www.cablecar.example",
                "web.railco.example",
                "resort.railco.example",
                "ws.railco.example",
                "m.railco.example",
                "railco.example","www.travel.taipei","www.tpedoit.gov.taipei","www.taxrefund.net.tw"
                ,"www.youbike.com.tw","funpass.travel.taipei","www.taiwantourbus.com.tw"
                ,"tv.icook.tw","icook.tw","blog.icook.tw","market.icook.tw","newsroom.icook.tw"
                ,"www.facebook.com","twitter.com","www.instagram.com","social-plugins.line.me","line.me","line.naver.jp"
                ,"www.youtube.com","www.weibo.com","www.youtube.com"};

        // Hosts must match an entry exactly with case-sensitive equality, so subdomains of listed
        // hosts are not accepted. The bound 26 must equal the array length.
        for(int i=0; i<26; i++)
        {
            if(domain.equals(myDomain[i]))
            {
                return true;
            }
        }
        return false;
    }

    //回傳true表示params通過檢驗沒有風險
    public static boolean CheckWebParamsIsOk(String params){
        int index = params.indexOf("?");
        if (index >= 0) {
            params = params.substring(index +1);
            String subParam[] = params.split("&");
            for(String tmp : subParam){
                if(tmp.contains("https")){
                    return false;
                }
                if(tmp.contains("http")){
                    return false;
                }
            }
        }
        return true;
    }

}
