/*
 * Wraps the metro-point and Go! Map calls as blocking methods that return the parsed answer, so
 * callers run them off the main thread. The point methods build their request from the stored
 * member id. Each then hands withToken a token-taking lambda and a success test. withToken runs
 * the call with the current token, and runs it once more with a refreshed token on a non-200
 * status, a missing body or a failed test. The Go! Map methods send no token and go through body,
 * which checks only the status and the body.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.List;

import app.api.MetroPointApi;
import app.api.RetrofitClients;
import retrofit2.Call;
import retrofit2.Response;

import tw.com.callanex.isf.gomap.entity.ClickLocationButtonReq;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmountReq;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItemReq;
import tw.com.callanex.isf.gomap.entity.GetLocationDetailReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointRes;

/**
 * Blocking calls of the metro-point service and the Go! Map place data through app.api.MetroPointApi.
 * The point calls carry the member's bearer token (PinPointAPIUtils keeps it); one that is refused
 * or answers another code than "0000" is sent once more with a new token, and a second failure
 * throws (usePoint is sent again only when its token was refused with HTTP 401, and answers false
 * instead).
 */
public class MetroPointService {
    private static final String TAG = MetroPointService.class.getSimpleName();

    /**
     * Builds a new Call for a given token. A Retrofit Call runs only once, so the retry needs a
     * fresh Call rather than reusing the first.
     */
    private interface Attempt<T> {
        Call<T> with(String token);
    }

    /**
     * Decides whether the body of a 200 answer counts as success; a false result triggers the
     * retry.
     */
    private interface Check<T> {
        boolean ok(T body);
    }

    /**
     * Asks createPinpointClient for a client and builds the proxy on every call, including inside
     * each attempt lambda.
     */
    private static MetroPointApi api() {
        return RetrofitClients.createPinpointClient().create(MetroPointApi.class);
    }

    private static <T> T withToken(Activity activity, String name, Attempt<T> attempt, Check<T> check) throws Exception {
        // An IOException from execute, such as a network failure, leaves this method at once, so
        // only calls that got an answer are retried.
        Response<T> response = attempt.with(PinPointAPIUtils.getValidToken(activity)).execute();
        if (response.code() == 200 && response.body() != null && check.ok(response.body())) {
            return response.body();
        }
        Log.w(TAG, name + " not ok, code: " + response.code() + " retry once");
        // The second attempt uses whatever token refreshAccessToken returns, whatever the reason
        // the first attempt failed. For example, a 200 whose code is not 0000 is also retried with
        // a new token.
        response = attempt.with(PinPointAPIUtils.refreshAccessToken(activity)).execute();
        if (response.code() == 200 && response.body() != null && check.ok(response.body())) {
            return response.body();
        }
        // When both tries fail, a plain Exception carrying only the name is thrown. Only the first
        // try's status code is logged.
        throw new Exception("can't " + name);
    }

    private static <T> T body(Response<T> response, String name) throws IOException {
        // Retrofit leaves body() null both for a non-2xx answer and for an empty one, so both
        // cases end here. A 2xx status other than 200 is refused too.
        if (response.code() != 200 || response.body() == null) {
            throw new IOException("can't " + name + ", code: " + response.code());
        }
        return response.body();
    }

    public static MetroPointGenerateMemberPayCodeRes generateMemberPayCode(Activity activity) throws Exception {
        MetroPointGenerateMemberPayCodeReq req = new MetroPointGenerateMemberPayCodeReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        // equalsIgnoreCase returns false for a null response code, so an answer missing its code
        // counts as a failure and is retried.
        return withToken(activity, "generateMemberPayCode", token -> api().generateMemberPayCode(token, req),
                res -> "0000".equalsIgnoreCase(res.getResponseCode()));
    }

    public static MetroPointGetMemberPayCodeInfoRes getMemberPayCodeInfo(Activity activity, String memberPayCode) throws Exception {
        MetroPointGetMemberPayCodeInfoReq req = new MetroPointGetMemberPayCodeInfoReq();
        req.setMemberPayCode(memberPayCode);
        return withToken(activity, "getMemberPayCodeInfo", token -> api().getMemberPayCodeInfo(token, req),
                res -> "0000".equalsIgnoreCase(res.getResponseCode()));
    }

    /**
     * uuid is the merchant's code the member scanned.
     */
    public static MetroPointGetMerchantInfoRes getMerchantInfo(Activity activity, String uuid) throws Exception {
        MetroPointGetMerchantInfoReq req = new MetroPointGetMerchantInfoReq();
        req.setUUID(uuid);
        return withToken(activity, "getMerchantInfo", token -> api().getMerchantInfo(token, req),
                res -> "0000".equalsIgnoreCase(res.getResponseCode()));
    }

    /**
     * The answer is returned whatever its code; the caller shows the service's message.
     */
    public static MetroPointParticipateActivityRes participateActivity(Activity activity, String activityID) throws Exception {
        MetroPointParticipateActivityReq req = new MetroPointParticipateActivityReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setActivityID(activityID);
        // The test always passes, so only a non-200 status or a missing body triggers the retry. A
        // refusal code in a 200 answer reaches the caller.
        return withToken(activity, "participateActivity", token -> api().participateActivity(token, req), res -> true);
    }

    public static MetroPointQueryMemberBalanceRes queryMemberBalance(Activity activity) throws Exception {
        MetroPointQueryMemberBalanceReq req = new MetroPointQueryMemberBalanceReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPointCategoryID(PinPointAPIUtils.POINTCATEGORYID);
        // A 0000 answer without its balance also counts as a failure, so callers can rely on
        // getMemberBalance being non-null.
        return withToken(activity, "queryMemberBalance", token -> api().queryMemberBalance(token, req),
                res -> "0000".equalsIgnoreCase(res.getResponseCode()) && res.getMemberBalance() != null);
    }

    public static MetroPointQueryMemberTransactionRes queryMemberTransactions(Activity activity) throws Exception {
        MetroPointQueryMemberTransactionReq req = new MetroPointQueryMemberTransactionReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPointCategoryID(PinPointAPIUtils.POINTCATEGORYID);
        // Same rule as for the balance: a 0000 answer must also carry its transaction list.
        return withToken(activity, "queryMemberTransaction", token -> api().queryMemberTransaction(token, req),
                res -> "0000".equalsIgnoreCase(res.getResponseCode()) && res.getMemberTransactions() != null);
    }

    /**
     * True when the service took the points, false when it refused them.
     */
    public static Boolean usePoint(Activity activity, MetroPointUsePointReq req) throws Exception {
        Response<MetroPointUsePointRes> response = api().usePoint(PinPointAPIUtils.getValidToken(activity), req).execute();
        // Only a 401 is retried. A 200 with a refusal code, or any other status, returns false at
        // once, and the caller is not told which case it was. For example, a 401 followed by a 200
        // with 0000 gives true, while a first 200 with another code gives false without a second
        // call.
        if (!paid(response) && response.code() == 401) {
            Log.w(TAG, "usePoint not ok, code: " + response.code() + " retry once");
            response = api().usePoint(PinPointAPIUtils.refreshAccessToken(activity), req).execute();
        }
        return paid(response);
    }

    private static boolean paid(Response<MetroPointUsePointRes> response) {
        // A null body or a null response code yields false rather than an exception.
        return response.code() == 200 && response.body() != null && "0000".equalsIgnoreCase(response.body().getResponseCode());
    }

    public static List<GetCategoryStationAmount> getCategoryStationAmount(GetCategoryStationAmountReq req) throws Exception {
        // These place calls send no token and are not retried; the request object only supplies
        // the arguments.
        return body(api().getCategoryStationAmount(req.getCategoryID(), req.getMemberID(), req.getOS()).execute(), "getCategoryStationAmount");
    }

    public static List<GetCategoryStationItem> getCategoryStationItems(GetCategoryStationItemReq req) throws Exception {
        return body(api().getCategoryStationItem(req.getCategoryID(), req.getStationID(), req.getMemberID(), req.getOS()).execute(), "getCategoryStationItem");
    }

    public static JsonElement getLocationDetail(GetLocationDetailReq req) throws Exception {
        return body(api().getLocationDetail(req.getLocationID(), req.getMemberID(), req.getOS()).execute(), "getLocationDetail");
    }

    /**
     * Only records the tap; the answer is returned as the service sends it.
     */
    public static Object clickLocationButton(ClickLocationButtonReq req) throws Exception {
        // There is no status check here: a non-2xx answer returns null instead of throwing, and
        // only a network failure surfaces as an exception.
        return api().clickLocationButton(req.getLocationID(), req.getMemberID(), req.getOS()).execute().body();
    }
}
