/*
 * Performs a blocking HTTP GET through the shared OkHttp client. It returns the body text of a 200
 * response, or an empty string for any other status or error. One WsClient instance is exposed,
 * and its synchronized method lets only one request at a time run through it.
 */
package app.util;

import android.util.Log;

import javax.net.ssl.HttpsURLConnection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tw.com.callanex.isf.util.HttpUtil_v2;

public final class WebServiceClient {
    
    /**
     * The instance is created through the marker constructor, which just delegates to the private
     * no-argument one.
     */
    public static final WsClient instance = new WsClient(null);
    
    public static final class WsClient {
        
        private WsClient() {}
        
        public WsClient(DefaultConstructorMarker marker) {
            this();
        }
        
        public synchronized String fetchWsBody(String wsURL) {
            
            // A null URL throws here, outside the try, so the exception reaches the caller instead
            // of becoming an empty result.
            Intrinsics.checkNotNullParameter(wsURL, "wsURL");
            
            String responseBody = "";
            try {
                
                Request request               = new Request.Builder().url(wsURL).method("GET", null).build();
                OkHttpClient client           = HttpUtil_v2.getInitOkHttpClient();
                
                // execute blocks the calling thread, and Android rejects network calls on the main
                // thread, so this must run off it.
                Response response             = client.newCall(request).execute();
                if(response.code() ==  HttpsURLConnection.HTTP_OK)
                {
                    ResponseBody okBody       = response.body();
                    Intrinsics.checkNotNull(okBody);
                    // Reading the body with string also closes the response, so only the non-200
                    // path needs an explicit close.
                    responseBody              = okBody.string();
                }
                else
                {
                    response.close();
                }
                
            } catch (Exception e) {
                
                // Some exceptions have no message, so the exception's own text is used and there
                // is always text to log.
                String msg                    = e.getMessage();
                if (msg == null) msg          = e.toString();
                
                Log.e("CallWSByHttps_POST", msg);
            }
            
            return responseBody;
            
        }
        
        
    }
}
