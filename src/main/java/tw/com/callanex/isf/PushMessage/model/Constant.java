package tw.com.callanex.isf.PushMessage.model;

public class Constant {

    public static final String appStoreId = "YOUR_APP_STORE_ID";

    /**
     * serverUrl is built from this value, so everything after the host here, including the path,
     * becomes part of the base URL.
     */
    public static final String domain = "api.transit-app.example/messages";

    /**
     * The base URL of your API server
     */

    public static final String serverUrl = "https://" + domain;
    /**
     * The domain of firebase dynamic link
     */
    public static final String dynamicLinkDomain = "https://links.transit-app.example";
    /**
     * Your app bundle id (Android)
     */
    public static final String bundleAndroid = "com.example.transitapp";
    /**
     * Your app bundle id (iOS)
     */
    public static final String bundleIos = "com.example.transitapp";
}
