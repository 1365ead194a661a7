package tw.com.callanex.isf.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls to the web services, over the client and SOAP envelope of HttpUtil_v2; run them
 * off the main thread. Each returns the response body, and throws IOException for a failed call
 * or a status other than 2xx.
 */
public class HttpUtil {

    /**
     * GET of a page or a plain-text service.
     */
    public static String CallWSByHttps(String url) throws IOException {
        return bodyOf(new Request.Builder().url(url).get().build());
    }

    /**
     * SOAP 1.1 call of operation (namespace http://tempuri.org/) with params as its elements; the
     * whole response envelope is returned, the result XML inside it.
     */
    public static String CallWSByHttps(String operation, Map<String, String> params, String url, String soapAction) throws IOException {
        Request request = HttpUtil_v2.getCallByOKHttp_SOAP(url, operation, params).request().newBuilder()
                .header("SOAPAction", "http://tempuri.org/" + soapAction)
                .build();
        return bodyOf(request);
    }

    /**
     * POST of params as a form (an empty form for null); the services take their arguments from
     * the URL's query then.
     */
    public static String CallWSByHttps_POST(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return bodyOf(new Request.Builder().url(url).post(form.build()).build());
    }

    private static String bodyOf(Request request) throws IOException {
        try (Response response = HttpUtil_v2.getInitOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body().string();
        }
    }
}
