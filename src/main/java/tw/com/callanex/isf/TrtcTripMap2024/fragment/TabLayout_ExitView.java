/*
 * Shows a station's exit information page in a WebView. onCreateView logs a visit, hides the top
 * bar, picks a station id, sets up the WebView and loads a page address built from that id.
 * Clicked links stay in the WebView only when UrlConfig accepts them; all others go to the
 * external browser.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.UrlConfig;

public class TabLayout_ExitView extends Fragment {

    WebView mWebView;
    RelativeLayout top;
    private ImageView notifiswitch;

    /**
     * Reports whether the string parses as an int. A NumberFormatException is caught, printed and
     * turned into false, so bad input never throws out of here.
     */
    private static boolean isNumber(String str) {

        try {
            Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    MyFavoriteState favorite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.exitnotificationview, container,
                false);

        getActivity().getIntent().getExtras();
        top = (RelativeLayout) view
                .findViewById(R.id.gallery_relative_layouttop);
        // The cast requires the app's Application class to be MyFavoriteState; otherwise it throws
        // ClassCastException.
        favorite = (MyFavoriteState) getContext().getApplicationContext();

        SingleHttpClient.sendLog(getContext(), "43," + "051");


        top.setVisibility(View.GONE);

        String stationid = "";
        if (!isNumber("051")) {
            stationid = stationName2stationID("051".toUpperCase(Locale.ROOT));
        } else {
            stationid = "051";
        }
        mWebView = (WebView) view.findViewById(R.id.webview);
        mWebView.getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(
                    String origin, GeolocationPermissions.Callback callback) {

                // Grants geolocation to every requesting origin, and the false retain flag means
                // the grant is not remembered for later requests.
                callback.invoke(origin, true, false);
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL loads in place only if it passes both the domain whitelist and the
                // parameter check; otherwise it opens externally. Returning true in both cases
                // stops the WebView from loading the URL on its own.
                if (UrlConfig.CheckDomainInWhiteList(url) && UrlConfig.CheckWebParamsIsOk(url))
                    view.loadUrl(url);
                else
                    IntentUtil.goToBrowserLink(getContext(), url);
                return true;
            }
        });

        mWebView.loadUrl("https://web.metro.taipei/exitwebpage/"
                + stationid + "/app");

        return view;
    }

    public String stationName2stationID(String stationName) {
        // Each array entry is read as an id and a name split at the first comma, mapped from name
        // to id, so "A1,NAME" gives NAME→A1. A later duplicate name overwrites an earlier one. An
        // entry without a comma throws StringIndexOutOfBoundsException, and an unknown name
        // returns null.
        String[] station = new String[0];
        String result = "";
        station = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> map = new HashMap<>();
        for (String s : station) {
            map.put(s.substring(s.indexOf(",") + 1), s.substring(0, s.indexOf(",")));
        }
        result = map.get(stationName);
        return result;
    }
}
