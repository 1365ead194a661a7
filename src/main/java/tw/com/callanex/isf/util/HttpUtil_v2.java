/*
 * Sends JSON and SOAP POST requests through OkHttp and turns the replies into results.
 * getInitOkHttpClient builds a client with chosen TLS specs and 5-second connect and read
 * timeouts. The JSON method and the SOAP builder use that client, while getCallByOKHttp uses a
 * default one. The JSON method runs its call right away and puts every outcome into a WS_Response.
 * The Call-returning methods leave execute or enqueue, and closing the response, to the caller.
 */
package tw.com.callanex.isf.util;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import tw.com.callanex.isf.Entity.WS_Response;

public class HttpUtil_v2 {

    /**
     * Gson turns the payload into JSON, and the same Gson instance parses a 200 body into
     * WS_Response. Any other status gives a failed WS_Response with the status code and message.
     * Any exception, such as a timeout, an I/O error or bad JSON, gives a failed WS_Response with
     * the exception text. The call is synchronous, so it blocks for up to the timeouts.
     */
    public static WS_Response CallWSJonReturnBodyByOkHttp(String ws, Object payload){
        WS_Response res = null;
        try{
            OkHttpClient okHttpClient = getInitOkHttpClient();
            Gson gson = new Gson();
            String content = gson.toJson(payload);
            RequestBody body = RequestBody.create(content, MediaType.parse("application/json"));
            Request request = new Request.Builder()
                    .url(ws)
                    .post(body)
                    .build();
            Response response = okHttpClient.newCall(request).execute();
            if(response.code() == 200) {
                String json = response.body().string();
                res  = gson.fromJson(json, WS_Response.class);
            }
            else {
                res = new WS_Response(false, "", "WS錯誤訊息:" + response.code() + "-" + response.message());
            }
            response.close();
        }
        catch (Exception e){
            res = new WS_Response(false,"","WS解析訊息:"+e.getMessage());
        }
        return res;
    }

    public static Call getCallByOKHttp(String ws, RequestBody body) {
        // A new default OkHttpClient is used here, so the TLS specs and timeouts from
        // getInitOkHttpClient do not apply.
        Call call = new OkHttpClient().newCall(new Request.Builder().url(ws).post(body).build());
        return call;
    }

    public static Call getCallByOKHttp_SOAP(String ws, String action, Map<String, String> params) {
        Call call = null;
        String sParams = "";

        if(params !=null){
            Set s=params.entrySet();
            Iterator it=s.iterator();
            while(it.hasNext()){
                Map.Entry m =(Map.Entry)it.next();
                String key=(String)m.getKey();
                String value=(String)m.getValue();
                // Only values are XML-escaped; key and action go in as given and must already be
                // valid element names. Elements follow the map's iteration order. For example, key
                // id with value a&b gives <id>a&amp;b</id>, and a null value becomes the text
                // null.
                sParams += "\n<"+key+">"+escapeXml(value)+"</"+key+">";
            }
        }
        String p = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> <soap:Body>\n" +
                "  <"+action+" xmlns=\"http://tempuri.org/\">"+sParams+"</"+action+"> </soap:Body>\n" +
                " </soap:Envelope>";

        OkHttpClient okHttpClient = getInitOkHttpClient();

        RequestBody body = RequestBody.create(p, MediaType.parse("text/xml"));
        Request request = new Request.Builder()
                .url(ws)
                .post(body)
                .addHeader("content-type", "text/xml")
                .build();

        call = okHttpClient.newCall(request);

        return call;
    }

    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hnv =  HttpsURLConnection.getDefaultHostnameVerifier();
        return hnv;
    }

    private static String escapeXml(String s) {
        if (s == null) return null;
        // The ampersand is replaced first so the entities made by the later replacements are not
        // escaped again: "<a&b>" becomes "&lt;a&amp;b&gt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static OkHttpClient getInitOkHttpClient(){
        // Two connection specs are given in list order. The first is based on MODERN_TLS, limited
        // to TLS 1.2, 1.1 and 1.0, with every cipher suite the socket enables. The second is the
        // stock COMPATIBLE_TLS spec. Each call builds a new client, so calls share no connection
        // pool.
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .build();

        ConnectionSpec specCompatibleTLS = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(cs, specCompatibleTLS))
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .hostnameVerifier(getHostnameVerifier())
                .build();
        return okHttpClient;
    }
}
