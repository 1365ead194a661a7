/*
 * Shows a station's exit page in a WebView. onCreateView reads the station id from the host
 * activity's intent extras, defaulting to "051", logs it, and maps any non-integer id to an id
 * from the station_id_lineId string array. The id then forms the path of the loaded page. Link
 * clicks that pass both UrlUtils checks stay in the WebView, and all others go to
 * Navigator.openUrl.
 */
package tw.com.callanex.isf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.LogSender;
import app.util.Navigator;
import app.util.UrlUtils;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

public class TabLayout_ExitView extends Fragment {

    WebView webView;
    RelativeLayout topLayout;
    /**
     * Gives true only when Integer.parseInt succeeds, e.g. "051" gives true while letters or
     * values outside the int range give false; failures print a stack trace.
     */
    private static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String lookupStationId(String lineId) {
        String[] strs = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> content = new HashMap<>();
        for (String element : strs) {
            // Splits each entry at its first comma, with the part after it as the key and the part
            // before as the value, so "A,B" maps B to A; a later duplicate key overwrites. An
            // unknown id returns null.
            content.put(element.substring(element.indexOf(",") + 1), element.substring(0, element.indexOf(",")));
        }
        return content.get(lineId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exitnotificationview, container, false);

        // The host intent must carry extras, otherwise getString is called on null.
        Bundle extras = getActivity().getIntent().getExtras();
        topLayout = view.findViewById(R.id.gallery_relative_layouttop);

        MyFavoriteState mFState = (MyFavoriteState) getContext().getApplicationContext();
        String stationId = extras.getString("Stationid","051");
        extras.getString("StationName");

        LogSender.sendLog(this.getContext(), "43,"+stationId);
        topLayout.setVisibility(View.GONE);

        if (!isNumeric(String.valueOf(stationId))) {
            // Upper-casing with Locale.ROOT makes the lookup key the same on every device locale.
            stationId = lookupStationId(stationId.toString().toUpperCase(Locale.ROOT));
        }

        webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to the requesting origin for this request only, since retain is
                // false.
                callback.invoke(origin, true, false);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 可信任的網址留在 WebView 內開啟，其餘交由外部處理
                if(UrlUtils.isTrustedHost(url) && UrlUtils.hasNoEmbeddedUrl(url)){
                    view.loadUrl(url);
                }else {
                    Navigator.openUrl(getContext(), url);
                }
                // Returning true stops the WebView loading the link by itself, so the trusted
                // branch loads it explicitly.
                return true;
            }
        });
        // If the id lookup above found nothing, stationId is null and the path becomes "null".
        webView.loadUrl("https://web.metro.taipei/exitwebpage/" + stationId + "/app");

        return view;
    }
}
