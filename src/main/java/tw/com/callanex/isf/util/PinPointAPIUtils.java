/*
 * Wraps the point-service and map-service HTTP endpoints in blocking helper methods. Each method
 * builds a request, calls Retrofit synchronously and judges the answer. Authenticated calls get a
 * bearer token from getValidToken, which reuses the token kept in SPUtils or fetches one with
 * getToken. When the first answer is unsuccessful, the method calls refreshAccessToken to fetch
 * and store a new token, then repeats the call exactly once. Success means HTTP 200, a non-null
 * body and a response code of "0000", sometimes plus a required field; after the retry a method
 * throws, returns false or hands back the raw Response. Map-service calls use no token and never
 * retry, and the category helpers fetch, filter and sort category lists. verifyPin, usePoint and
 * the point conversions repeat a call only when its token was refused with HTTP 401.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Response;

import tw.com.callanex.isf.gomap.entity.ClickLocationButtonReq;
import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.NextStationReminder.entity.GetCategoryStationAmountReq;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;
import tw.com.callanex.isf.NextStationReminder.entity.GetCategoryStationItemReq;
import tw.com.callanex.isf.gomap.entity.GetLocationDetailReq;
import tw.com.callanex.isf.gomap.entity.SearchRes;
import tw.com.callanex.isf.member.entity.MetroShowCertificateOfAppreciationReq;
import tw.com.callanex.isf.member.entity.MetroShowCertificateOfAppreciationRes;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointConvertPointReq;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointConvertPointRes;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointGetBindInfoReq;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointGetBindInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointGetLoginLinkReq;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointGetLoginLinkRes;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointUnbindReq;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointUnbindRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointBindReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointBindRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointConvertPointReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointConvertPointRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointGetBalanceReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointGetBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointGetLoginLinkReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointGetLoginLinkRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointUnbindReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointUnbindRes;
import tw.com.callanex.isf.member.metropoint.entity.GetMemberIDForThirdPartyReq;
import tw.com.callanex.isf.member.metropoint.entity.GetMemberIDForThirdPartyRes;
import tw.com.callanex.isf.member.metropoint.entity.MemberOwnPointListReq;
import tw.com.callanex.isf.member.metropoint.entity.MemberOwnPointListRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTokenReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTokenRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTransactionidReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTransactionidRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointRes;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageReq;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageRes;
import tw.com.callanex.isf.member.metropoint.entity.SetPinReq;
import tw.com.callanex.isf.member.metropoint.entity.SetPinRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointBindAuthCodeReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointBindAuthCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointConvertPointReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointConvertPointRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointGetBalanceReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointGetBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointGetLoginLinkReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointGetLoginLinkRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointUnbindAuthCodeReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointUnbindAuthCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.VerifyPinReq;
import tw.com.callanex.isf.member.metropoint.entity.VerifyPinRes;
import tw.com.callanex.isf.member.metropoint.entity.VerifyShortMessageReq;
import tw.com.callanex.isf.member.metropoint.entity.VerifyShortMessageRes;
import tw.com.callanex.isf.member.metropoint.exception.AuthFailException;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.retrofit.PinPointService;
import tw.com.callanex.isf.retrofit.RetrofitUtils;

/**
 * Holds only static methods. Every call ends in execute(), which blocks the calling thread until
 * the HTTP exchange finishes, so these methods must run off the Android main thread, where network
 * access is refused.
 */
public final class PinPointAPIUtils {
    /**
     * Log tag for every message in this class, including the "retry once" warnings that mark a
     * failed first attempt.
     */
    private static final String TAG = "PinPointAPIUtils";

    /**
     * Client identifier that getToken joins with PINPOINTPassword as "id:secret" to build the
     * Basic authorization header; only the token request sends it.
     */
    private static final String PINPOINTUserName = "YOUR_CLIENT_ID";
    /**
     * Second half of the Basic credential pair; it is never sent alone, only inside the encoded
     * header built in getToken.
     */
    private static final String PINPOINTPassword = "YOUR_CLIENT_SECRET";
    /**
     * Point category sent with the member point list, balance and transaction queries, so the
     * server answers for this one category. It is public so other classes can send the same value.
     */
    public static final String POINTCATEGORYID="8CD27891-CADF-484C-9F12-90049D65D6C4";

    /**
     * Boundary between category ID ranges: isNewCategory treats IDs at or above it as new, and
     * isLegacyCategory treats IDs below it as legacy.
     */
    private static final int allowCategoryID = 20100001;

    // Fetches a fresh token, stores it and returns it as a bearer header value.
    static String refreshAccessToken(Activity activity) {
        // Every retrying method uses this for its second attempt, so it always fetches a new token
        // instead of reusing the saved one. It overwrites the stored value, so later getValidToken
        // calls pick up the refreshed token.
        try {
            MetroPointGetTokenRes res = getToken(activity);
            // Stored with the "Bearer " prefix, the same form getValidToken saves, so both stored
            // and returned values can go straight into an Authorization header.
            String newToken = "Bearer " + res.getAccess_token();
            SPUtils.MetroPointSetting.setAccessToken(activity, newToken);
            return newToken;
        } catch (Throwable e) {
            // getToken throws the checked AuthFailException, which this method does not declare.
            // sneakyThrow rethrows it unchanged, so callers see the original exception type. The
            // throw keyword here only ends the branch, because sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast below is what lets a checked exception pass through a method that
     * declares only an unchecked one.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does no runtime check and any Throwable, checked or not, is
        // thrown as it is. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Returns a bearer header value without checking whether it has expired. An expired saved
     * token shows up as a failed first attempt in the calling method, which then refreshes. A
     * fetch happens here only when the stored string is empty, and if that fetch fails, the
     * AuthFailException from getToken propagates.
     */
    public final static String getValidToken(Activity activity) throws Exception  {

        String token = SPUtils.MetroPointSetting.getAccessToken(activity);
        // An empty string means no token has been stored yet. Any non-empty value is returned as
        // it is, whether or not the server still accepts it.
        if (token.equalsIgnoreCase("")) {
            Log.d(TAG, "first time get token!");
            // First fetch when nothing is stored; saving the result lets later calls take the else
            // branch without a network request.
            MetroPointGetTokenRes res = getToken(activity);
            SPUtils.MetroPointSetting.setAccessToken(activity, "Bearer " + res.getAccess_token());
            return "Bearer " + res.getAccess_token();
        } else {
            Log.d(TAG, "get saved token");
            return token;
        }
    }

    /**
     * Requests a token with the password grant: the member's phone number as username, the
     * member's password, and the client credentials in a Basic header. Network errors, encoding
     * errors, a non-200 status and an empty body all end in the same AuthFailException, so callers
     * see a single failure type.
     */
    public final static MetroPointGetTokenRes getToken(Activity activity) throws AuthFailException  {
        try {
            // A new service proxy is made on each call. The PinPoint JSON instance serves every
            // authenticated method, while the map calls use the GoMap instance.
            PinPointService getTokenService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
            MetroPointGetTokenReq req = new MetroPointGetTokenReq();
            // Member credentials travel in the request body, separate from the client credentials
            // that go in the header.
            req.setUsername(TrtcUtil.getMemberPhonenumber(activity));
            req.setPassword(TrtcUtil.getMemberPassword(activity));
            req.setGrant_type("password");
            String authorization = PINPOINTUserName + ":" + PINPOINTPassword;
            // NO_WRAP keeps Android's Base64 from inserting line breaks or a trailing newline,
            // either of which would break the header value.
            String encodedAuth = Base64.encodeToString(authorization.getBytes("UTF-8"), Base64.NO_WRAP);
            // The header is "Basic " followed by the Base64 of "id:secret", as HTTP Basic
            // authentication defines it.
            retrofit2.Response<MetroPointGetTokenRes> response = getTokenService.getToken("Basic " + encodedAuth, req).execute();
            MetroPointGetTokenRes res = response.body();
            // Retrofit leaves body() null for error statuses, so both checks are needed. An answer
            // that fails either one falls through to the AuthFailException below.
            if (response.code() == 200 && res != null) {
                return res;
            }
        } catch (Exception e) {
            // The cause is kept only in the log; the exception thrown below does not carry it.
            Log.e(TAG, "getToken error: " + Log.getStackTraceString(e));
        }
        throw new AuthFailException("can't getToken");
    }

    /**
     * Fetches the member's point list for POINTCATEGORYID. Success needs the "0000" code and a
     * non-null member balance. After one refreshed retry the method throws, so callers never
     * receive a partial result.
     */
    public final static MemberOwnPointListRes memberOwnPointList(Activity activity) throws Exception {
        PinPointService memberOwnPointListService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MemberOwnPointListReq req = new MemberOwnPointListReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPointCategoryID(POINTCATEGORYID);

        // The first attempt uses the saved token, which may be stale; the check below decides
        // whether a refresh is needed.
        retrofit2.Response<MemberOwnPointListRes> response = memberOwnPointListService.memberOwnPointList(getValidToken(activity), req).execute();
        MemberOwnPointListRes res = response.body();
        // All four conditions must hold, so a "0000" answer without a balance is handled exactly
        // like a failed call.
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getMemberBalance() != null) {
            return res;
        }
        // Any failure, not only an expired token, leads to a token refresh and a second identical
        // request; the request object is reused unchanged.
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        // refreshAccessToken runs before this second request is sent, so the new token is stored
        // even if the retry itself fails.
        response = memberOwnPointListService.memberOwnPointList(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getMemberBalance() != null) {
            return res;
        }
        throw new Exception("can't memberOwnPointList");
    }

    /**
     * Returns the Response itself rather than its body, so the caller must check the status, body
     * and response code. When the retry also fails, its Response is returned as it is: a business
     * failure never becomes an exception here, though network errors from execute() still
     * propagate.
     */
    public final static Response<MetroPointGetTransactionidRes> getTransactionID(Activity activity, MetroPointGetTransactionidReq req) throws Exception  {
        PinPointService transactionService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<MetroPointGetTransactionidRes> response = transactionService.getPointTransactionID(getValidToken(activity), req).execute();
        MetroPointGetTransactionidRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        // The retry sends the same request object; only the token differs.
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");
        response = transactionService.getPointTransactionID(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        // Same value as the success branch above; in both cases the latest Response goes back to
        // the caller.
        return response;
    }

    /**
     * Sends the caller's short-message request and follows the same rule as getTransactionID: a
     * failed send reaches the caller as the Response of the second attempt.
     */
    public final static Response<SendShortMessageRes> sendShortMessage(Activity activity, SendShortMessageReq req) throws Exception  {
        PinPointService sendShortMessageService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<SendShortMessageRes> response = sendShortMessageService.sendShortMessage(getValidToken(activity), req).execute();
        SendShortMessageRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");
        response = sendShortMessageService.sendShortMessage(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        return response;
    }

    /**
     * Unlike the other member calls, this makes a single attempt with no token refresh. An expired
     * saved token therefore yields false just as a rejected code does, and the boolean cannot tell
     * the two apart.
     */
    public final static boolean verifyShortMessage(Activity activity, VerifyShortMessageReq req) throws Exception  {
        PinPointService verifyShortMessageService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<VerifyShortMessageRes> response = verifyShortMessageService.verifyShortMessage(getValidToken(activity), req).execute();
        VerifyShortMessageRes res = response.body();
        return response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000");
    }

    /**
     * Verifies a PIN through the refresh-and-retry pattern and returns the Response of whichever
     * attempt came last, leaving the status and response code for the caller to read.
     */
    public final static Response<VerifyPinRes> verifyPin(Activity activity, VerifyPinReq req) throws Exception  {
        PinPointService verifyPinService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<VerifyPinRes> response = verifyPinService.verifyPin(getValidToken(activity), req).execute();
        VerifyPinRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        if (response.code() != 401) {
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");
        response = verifyPinService.verifyPin(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        return response;
    }

    /**
     * Sets the PIN with one refreshed retry and reduces the outcome to a boolean. The server's
     * response code is discarded, so a false result carries no reason.
     */
    public final static boolean setPin(Activity activity, SetPinReq req) throws Exception  {
        PinPointService setPinService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<SetPinRes> response = setPinService.setPin(getValidToken(activity), req).execute();
        SetPinRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return true;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");
        response = setPinService.setPin(refreshAccessToken(activity), req).execute();
        res = response.body();
        return response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000");
    }

    /**
     * Queries the member's transactions for POINTCATEGORYID. A "0000" answer whose transaction
     * list is null still counts as a failure and triggers the retry, and a second failure throws.
     */
    public final static MetroPointQueryMemberTransactionRes queryMemberTransaction(Activity activity) throws Exception  {
        PinPointService queryMemberTransactionService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MetroPointQueryMemberTransactionReq req = new MetroPointQueryMemberTransactionReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPointCategoryID(POINTCATEGORYID);

        retrofit2.Response<MetroPointQueryMemberTransactionRes> response = queryMemberTransactionService.queryMemberTransaction(getValidToken(activity), req).execute();
        MetroPointQueryMemberTransactionRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getMemberTransactions() != null) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = queryMemberTransactionService.queryMemberTransaction(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getMemberTransactions() != null) {
            return res;
        }
        throw new Exception("can't queryMemberTransaction");
    }

    /**
     * Same shape as memberOwnPointList but against the balance endpoint. Success needs a non-null
     * member balance, and failure after the retry is an exception, never a null result.
     */
    public final static MetroPointQueryMemberBalanceRes queryMemberBalance(Activity activity) throws Exception  {
        PinPointService queryMemberBalanceService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MetroPointQueryMemberBalanceReq req = new MetroPointQueryMemberBalanceReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPointCategoryID(POINTCATEGORYID);

        retrofit2.Response<MetroPointQueryMemberBalanceRes> response = queryMemberBalanceService.queryMemberBalance(getValidToken(activity), req).execute();
        MetroPointQueryMemberBalanceRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getMemberBalance() != null) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = queryMemberBalanceService.queryMemberBalance(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getMemberBalance() != null) {
            return res;
        }
        throw new Exception("can't queryMemberBalance");
    }

    /**
     * Looks up the merchant by the given UUID. Only the status, body and response code are
     * checked, so a "0000" answer is returned whatever its other fields contain.
     */
    public final static MetroPointGetMerchantInfoRes getMerchantInfo(Activity activity, String uuid) throws Exception  {
        PinPointService getMerchantInfoService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MetroPointGetMerchantInfoReq req = new MetroPointGetMerchantInfoReq();
        req.setUUID(uuid);
        retrofit2.Response<MetroPointGetMerchantInfoRes> response = getMerchantInfoService.getMerchantInfo(getValidToken(activity), req).execute();
        MetroPointGetMerchantInfoRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = getMerchantInfoService.getMerchantInfo(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        throw new Exception("can't getMerchantInfo");
    }

    /**
     * Submits the caller's point-use request and returns the final Response. If the first attempt
     * is refused with HTTP 401, the same request is sent again with a fresh token, and the caller
     * sees the outcome of that second attempt.
     */
    public final static Response<MetroPointUsePointRes> usePoint(Activity activity, MetroPointUsePointReq req) throws Exception  {
        PinPointService usePointService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<MetroPointUsePointRes> response = usePointService.usePoint(getValidToken(activity), req).execute();
        MetroPointUsePointRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        if (response.code() != 401) {
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");
        response = usePointService.usePoint(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        return response;
    }

    /**
     * Asks the server for a pay code for the current member. Nothing beyond the "0000" code is
     * required, and a second failure throws.
     */
    public final static MetroPointGenerateMemberPayCodeRes generateMemberPayCode(Activity activity) throws Exception  {
        PinPointService generateMemberPayCodeService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MetroPointGenerateMemberPayCodeReq req = new MetroPointGenerateMemberPayCodeReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));

        retrofit2.Response<MetroPointGenerateMemberPayCodeRes> response = generateMemberPayCodeService.generateMemberPayCode(getValidToken(activity), req).execute();
        MetroPointGenerateMemberPayCodeRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = generateMemberPayCodeService.generateMemberPayCode(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        throw new Exception("can't generateMemberPayCode");
    }

    /**
     * Resolves the given pay code string to its details through the retry pattern, throwing when
     * neither attempt succeeds.
     */
    public final static MetroPointGetMemberPayCodeInfoRes getMemberPayCodeInfo(Activity activity, String memberPayCode) throws Exception  {
        PinPointService getMemberPayCodeInfoService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MetroPointGetMemberPayCodeInfoReq req = new MetroPointGetMemberPayCodeInfoReq();
        req.setMemberPayCode(memberPayCode);
        retrofit2.Response<MetroPointGetMemberPayCodeInfoRes> response = getMemberPayCodeInfoService.getMemberPayCodeInfo(getValidToken(activity), req).execute();
        MetroPointGetMemberPayCodeInfoRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = getMemberPayCodeInfoService.getMemberPayCodeInfo(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        throw new Exception("can't getMemberPayCodeInfo");
    }

    /**
     * Fetches certificate-of-appreciation data using only the member UUID, and throws after two
     * unsuccessful attempts.
     */
    public final static MetroShowCertificateOfAppreciationRes showCertificateOfAppreciation(Activity activity) throws Exception  {
        PinPointService showCertificateOfAppreciationService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MetroShowCertificateOfAppreciationReq req = new MetroShowCertificateOfAppreciationReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        retrofit2.Response<MetroShowCertificateOfAppreciationRes> response = showCertificateOfAppreciationService.showCertificateOfAppreciation(getValidToken(activity), req).execute();
        MetroShowCertificateOfAppreciationRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = showCertificateOfAppreciationService.showCertificateOfAppreciation(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return res;
        }
        throw new Exception("can't showCertificateOfAppreciation");
    }

    /**
     * Joins the member to the given activity. Success needs only HTTP 200 and a body; the response
     * code is not checked, so a body carrying a business error is returned and the caller must
     * read its code. Only a non-200 status or a missing body triggers the refresh and retry.
     */
    public final static MetroPointParticipateActivityRes participateActivity(Activity activity, String activityID) throws Exception  {
        PinPointService participateActivityService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        MetroPointParticipateActivityReq req = new MetroPointParticipateActivityReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setActivityID(activityID);
        retrofit2.Response<MetroPointParticipateActivityRes> response = participateActivityService.participateActivity(getValidToken(activity), req).execute();
        MetroPointParticipateActivityRes res = response.body();
        if (response.code() == 200 && res != null) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = participateActivityService.participateActivity(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null) {
            return res;
        }
        throw new Exception("can't participateActivity");
    }

    /**
     * Fetches all categories from the map service, which takes no token and gets no retry. An
     * empty list is treated like an error and throws, so callers can rely on at least one item.
     */
    public final static List<GetCategoryInfo> getCategoryInfo() throws Exception {

            PinPointService getCategoryInfoService = RetrofitUtils.getGoMapMetroJsonInstance().create(PinPointService.class);
            retrofit2.Response<List<GetCategoryInfo>> response = getCategoryInfoService.getCategoryInfo().execute();

            // Logs the Response object's own description, not the list it carries.
            Log.d(TAG, "getCategoryInfo dump: " + response.toString());
            List<GetCategoryInfo> res = response.body();
            // The conditions are evaluated left to right, so res.size() is reached only when the
            // body is non-null.
            if (response.code() != 200 || res == null || res.size() <= 0) {
                throw new Exception("can't getCategoryInfo");
            }
            return res;

    }

    /**
     * Turns every outcome of easyWalletGetBindInfo into a String: an empty account number and any
     * exception both become "". The caller never receives an exception and cannot tell an empty
     * account number from a failed lookup.
     */
    public final static String getEasyWalletAccountNo(Activity activity) {
        try {
            String easyWalletAccountNo = easyWalletGetBindInfo(activity);
            if (StringUtils.isEmpty(easyWalletAccountNo)) {
                easyWalletAccountNo = "";
            }
            return easyWalletAccountNo;
        } catch(Exception e) {
            // The full stack trace goes only to the log; the return value below is the same as for
            // an empty result.
            Log.w(TAG, "getEasyWalletAccountNo error: " + Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Sends the member UUID, phone number and password, and returns only the account number from a
     * successful answer; that number itself may be empty. Failure after the retry throws.
     */
    public final static String easyWalletGetBindInfo(Activity activity) throws Exception {
        PinPointService easyWalletGetBindInfoService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        EasyWalletPointGetBindInfoReq req = new EasyWalletPointGetBindInfoReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPhoneNumber(TrtcUtil.getMemberPhonenumber(activity));
        req.setPassword(TrtcUtil.getMemberPassword(activity));
        retrofit2.Response<EasyWalletPointGetBindInfoRes> response = easyWalletGetBindInfoService.easyWalletGetBindInfo(getValidToken(activity), req).execute();
        EasyWalletPointGetBindInfoRes res = response.body();

        // Logs the whole body, then returns just one field from it.
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "easyWalletGetBindInfo dump: " + res.toString());
            return res.getEasyWalletAccountNo();
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        // Second attempt with a newly fetched token; if that fetch fails, the AuthFailException
        // propagates from here.
        response = easyWalletGetBindInfoService.easyWalletGetBindInfo(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "easyWalletGetBindInfo dump: " + res.toString());
            return res.getEasyWalletAccountNo();
        }
        throw new Exception("can't easyWalletGetBindInfo");
    }

    /**
     * Unbinds with the caller-built request. Two unsuccessful answers return false rather than
     * throwing, though exceptions from the network call or the token fetch still propagate.
     */
    public final static boolean easyWalletPointUnBind(Activity activity, EasyWalletPointUnbindReq req) throws Exception {
        PinPointService easyWalletUnbindPointService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<EasyWalletPointUnbindRes> response = easyWalletUnbindPointService.easyWalletUnbind(getValidToken(activity), req).execute();
        EasyWalletPointUnbindRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "easyWalletUnbind dump: " + res.toString());
            return true;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = easyWalletUnbindPointService.easyWalletUnbind(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "easyWalletUnbind dump: " + res.toString());
            return true;
        }
        return false;
    }

    /**
     * Returns only the link string. A "0000" answer without a link counts as a failure, so this
     * method returns a link only when the body carries one.
     */
    public final static String easyWalletPointGetLoginLink(Activity activity, EasyWalletPointGetLoginLinkReq req) throws Exception {
        PinPointService easyWalletGetLoginLinkService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<EasyWalletPointGetLoginLinkRes> response = easyWalletGetLoginLinkService.easyWalletGetLoginLink(getValidToken(activity), req).execute();
        EasyWalletPointGetLoginLinkRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getLink() != null) {
            Log.d(TAG, "easyWalletPointGetLoginLink dump: " + res.toString());
            return res.getLink();
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = easyWalletGetLoginLinkService.easyWalletGetLoginLink(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getLink() != null) {
            Log.d(TAG, "easyWalletPointGetLoginLink dump: " + res.toString());
            return res.getLink();
        }
        throw new Exception("can't easyWalletPointGetLoginLink");
    }

    /**
     * Converts points with the caller's request and returns the final Response, so the caller
     * reads the conversion result and any error code itself.
     */
    public final static Response<EasyWalletPointConvertPointRes> easyWalletPointConvertPoint(Activity activity, EasyWalletPointConvertPointReq req) throws Exception {
        PinPointService easyWalletConvertPointService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<EasyWalletPointConvertPointRes> response = easyWalletConvertPointService.easyWalletConvertPoint(getValidToken(activity), req).execute();
        EasyWalletPointConvertPointRes res = response.body();

        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "easyWalletConvertPoint dump: " + res.toString());
            return response;
        }
        if (response.code() != 401) {
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = easyWalletConvertPointService.easyWalletConvertPoint(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "easyWalletConvertPoint dump: " + res.toString());
            return response;
        }
        return response;
    }

    /**
     * Binds with the caller's auth-code request and reduces the result to a boolean after at most
     * two attempts.
     */
    public final static boolean treePointBindAuthCode(Activity activity, TreePointBindAuthCodeReq req) throws Exception {
        PinPointService treePointBindAuthCodeService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<TreePointBindAuthCodeRes> response = treePointBindAuthCodeService.treePointBindAuthCode(getValidToken(activity), req).execute();
        TreePointBindAuthCodeRes res = response.body();

        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "treePointBindAuthCode dump: " + res.toString());
            return true;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = treePointBindAuthCodeService.treePointBindAuthCode(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "treePointBindAuthCode dump: " + res.toString());
            return true;
        }
        return false;
    }

    /**
     * Mirror of the bind method above for unbinding: same two attempts, same boolean outcome,
     * false instead of an exception on rejection.
     */
    public final static boolean treePointUnBindAuthCode(Activity activity, TreePointUnbindAuthCodeReq req) throws Exception {
        PinPointService treePointUnbindAuthCodeService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<TreePointUnbindAuthCodeRes> response = treePointUnbindAuthCodeService.treePointUnbindAuthCode(getValidToken(activity), req).execute();
        TreePointUnbindAuthCodeRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "treePointUnBindAuthCode dump: " + res.toString());
            return true;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = treePointUnbindAuthCodeService.treePointUnbindAuthCode(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "treePointUnBindAuthCode dump: " + res.toString());
            return true;
        }
        return false;
    }

    /**
     * Same contract as the other login-link methods: a link comes back only from a "0000" answer
     * that carries one, otherwise the method throws after the retry.
     */
    public final static String treePointGetLoginLink(Activity activity, TreePointGetLoginLinkReq req) throws Exception {
        PinPointService treePointGetLoginLinkService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<TreePointGetLoginLinkRes> response = treePointGetLoginLinkService.treePointGetLoginLink(getValidToken(activity), req).execute();
        TreePointGetLoginLinkRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getLink() != null) {
            Log.d(TAG, "treePointGetLoginLink dump: " + res.toString());
            return res.getLink();
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = treePointGetLoginLinkService.treePointGetLoginLink(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getLink() != null) {
            Log.d(TAG, "treePointGetLoginLink dump: " + res.toString());
            return res.getLink();
        }
        throw new Exception("can't treePointGetLoginLink");
    }

    /**
     * Returns the latest Response whatever happened; the success check after the retry only
     * decides whether the body is logged.
     */
    public final static Response<TreePointConvertPointRes> treePointConvertPoint(Activity activity, TreePointConvertPointReq req) throws Exception {
        PinPointService treePointConvertPointService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<TreePointConvertPointRes> response = treePointConvertPointService.treePointConvertPoint(getValidToken(activity), req).execute();
        TreePointConvertPointRes res = response.body();

        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "treePointConvertPoint dump: " + res.toString());
            return response;
        }
        if (response.code() != 401) {
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = treePointConvertPointService.treePointConvertPoint(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            // Logging only. Unlike the first branch there is no early return, because the same
            // Response is returned below either way.
            Log.d(TAG, "treePointConvertPoint dump: " + res.toString());
        }
        return response;
    }

    /**
     * Builds its own request from the member's UUID, phone number and password. Success needs a
     * non-null balance in addition to the "0000" code.
     */
    public final static TreePointGetBalanceRes treePointGetBalance(Activity activity) throws Exception {
        PinPointService treePointGetBalanceService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        TreePointGetBalanceReq req = new TreePointGetBalanceReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPhoneNumber(TrtcUtil.getMemberPhonenumber(activity));
        req.setPassword(TrtcUtil.getMemberPassword(activity));
        retrofit2.Response<TreePointGetBalanceRes> response = treePointGetBalanceService.treePointGetBalance(getValidToken(activity), req).execute();
        TreePointGetBalanceRes res = response.body();
        // A "0000" answer without a balance is treated as a failure, so a returned result always
        // carries a balance value.
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getTreePointBalance() != null) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = treePointGetBalanceService.treePointGetBalance(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getTreePointBalance() != null) {
            return res;
        }
        throw new Exception("can't treePointGetBalance");
    }

    /**
     * Never throws. On any failure it returns a newly built response object whose response code is
     * set to "", so callers can test the code against "0000" instead of catching exceptions.
     */
    public final static TreePointGetBalanceRes getBindTreePointRes(Activity activity) {
        TreePointGetBalanceRes res = new TreePointGetBalanceRes();
        try {
            // On success the object built above is discarded and the server's response is returned
            // from inside the try.
            res = treePointGetBalance(activity);
            return res;
        } catch(Exception e) {
            Log.w(TAG, "isBindTreePoint error: " + Log.getStackTraceString(e));
        }
        // Reached only after an exception, when res is still the locally built object, because a
        // successful call has already returned.
        res.setResponseCode("");
        return res;
    }

    /**
     * Link lookup with the same success rule as the other login-link methods, including the
     * non-null link requirement on both attempts.
     */
    public final static String familyMartPointGetLoginLink(Activity activity, FamilyMartPointGetLoginLinkReq req) throws Exception {
        PinPointService familyMartGetLoginLinkService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<FamilyMartPointGetLoginLinkRes> response = familyMartGetLoginLinkService.familyMartGetLoginLink(getValidToken(activity), req).execute();
        FamilyMartPointGetLoginLinkRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getLink() != null) {
            Log.d(TAG, "familyMartPointGetLoginLink dump: " + res.toString());
            return res.getLink();
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = familyMartGetLoginLinkService.familyMartGetLoginLink(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getLink() != null) {
            Log.d(TAG, "familyMartGetLoginLink dump: " + res.toString());
            return res.getLink();
        }
        throw new Exception("can't familyMartPointGetLoginLink");
    }

    /**
     * Same as the other convert method above: the latest Response is returned in every case, and
     * the second check affects only logging.
     */
    public final static Response<FamilyMartPointConvertPointRes> familyMartPointConvertPoint(Activity activity, FamilyMartPointConvertPointReq req) throws Exception {
        PinPointService familyMartConvertPointService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<FamilyMartPointConvertPointRes> response = familyMartConvertPointService.familyMartConvertPoint(getValidToken(activity), req).execute();
        FamilyMartPointConvertPointRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "familyMartPointConvertPoint dump: " + res.toString());
            return response;
        }
        if (response.code() != 401) {
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = familyMartConvertPointService.familyMartConvertPoint(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "familyMartPointConvertPoint dump: " + res.toString());
        }
        return response;
    }

    /**
     * Binds with the caller's request and returns the final Response. The check after the retry
     * only decides whether the body is logged.
     */
    public final static Response<FamilyMartPointBindRes> familyMartPointBind(Activity activity, FamilyMartPointBindReq req) throws Exception {
        PinPointService familyMartBindService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<FamilyMartPointBindRes> response = familyMartBindService.familyMartBind(getValidToken(activity), req).execute();
        FamilyMartPointBindRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "familyMartPointBind dump: " + res.toString());
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = familyMartBindService.familyMartBind(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "familyMartBind dump: " + res.toString());
        }
        return response;
    }

    /**
     * Unbinds with the caller's request and reports the outcome as a boolean after at most two
     * attempts; a rejection gives false, while network errors still propagate.
     */
    public final static boolean familyMartPointUnBind(Activity activity, FamilyMartPointUnbindReq req) throws Exception {
        PinPointService familyMartUnbindPointService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<FamilyMartPointUnbindRes> response = familyMartUnbindPointService.familyMartUnbind(getValidToken(activity), req).execute();
        FamilyMartPointUnbindRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "familyMartPointUnBind dump: " + res.toString());
            return true;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = familyMartUnbindPointService.familyMartUnbind(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            Log.d(TAG, "familyMartPointUnBind dump: " + res.toString());
            return true;
        }
        return false;
    }

    /**
     * Non-throwing wrapper that mirrors the other balance wrapper above: any failure yields a new
     * response object whose response code is "".
     */
    public final static FamilyMartPointGetBalanceRes getBindFamilyMartPointRes(Activity activity) {
        FamilyMartPointGetBalanceRes res = new FamilyMartPointGetBalanceRes();
        try {
            res = familyMartPointGetBalance(activity);
            return res;
        } catch(Exception e) {
            Log.w(TAG, "getBindFamilyMartPointRes error: " + Log.getStackTraceString(e));
        }
        res.setResponseCode("");
        return res;
    }

    /**
     * Requests the balance with the member UUID, phone number and password. Success also requires
     * a non-null balance, and the method throws after two unsuccessful attempts.
     */
    public final static FamilyMartPointGetBalanceRes familyMartPointGetBalance(Activity activity) throws Exception {
        PinPointService familyMartGetBalanceService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);
        FamilyMartPointGetBalanceReq req = new FamilyMartPointGetBalanceReq();
        req.setMemberID(TrtcUtil.getMemberUUID(activity));
        req.setPhoneNumber(TrtcUtil.getMemberPhonenumber(activity));
        req.setPassword(TrtcUtil.getMemberPassword(activity));
        retrofit2.Response<FamilyMartPointGetBalanceRes> response = familyMartGetBalanceService.familyMartGetBalance(getValidToken(activity), req).execute();
        FamilyMartPointGetBalanceRes res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getFamilyMartBalance() != null) {
            return res;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");

        response = familyMartGetBalanceService.familyMartGetBalance(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000") && res.getFamilyMartBalance() != null) {
            return res;
        }
        throw new Exception("can't familyMartPointGetBalance");
    }

    /**
     * Fetches location details from the map service as an untyped JsonElement and leaves parsing
     * to the caller. The request's location ID, member ID and OS fields are passed as separate
     * arguments in that order, with no token and no retry.
     */
    public final static JsonElement getLocationDetail(GetLocationDetailReq req) throws Exception  {

        PinPointService getLocationDetailService = RetrofitUtils.getGoMapMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<JsonElement> response = getLocationDetailService.getLocationDetail(req.getLocationID(), req.getMemberID(), req.getOS()).execute();
        Log.d(TAG, "getLocationDetail dump: " + response.toString());
        JsonElement res = response.body();

        if (response.code() == 200 && res != null) {
            return res;
        }
        throw new Exception("can't getLocationDetail");
    }

    /**
     * Returns the body of any response, which Retrofit leaves null for error statuses, and turns
     * every exception into a null return. Callers get no signal beyond null or non-null.
     */
    public final static Object clickLocationButton(ClickLocationButtonReq req) {
        try {
            PinPointService clickLocationButtonService = RetrofitUtils.getGoMapMetroJsonInstance().create(PinPointService.class);
            retrofit2.Response<?> response = clickLocationButtonService.clickLocationButton(req.getLocationID(), req.getMemberID(), req.getOS()).execute();
            Log.d(TAG, "clickLocationButton dump: " + response.toString());
            return response.body();
        } catch(Exception e) {
            Log.e(TAG, "clickLocationButton error: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Passes category ID, member ID, OS and location ID as separate arguments. An empty list
     * throws just like a failed call.
     */
    public final static List<GetCategoryStationAmount> getCategoryStationAmount(GetCategoryStationAmountReq req) throws Exception  {

        PinPointService getCategoryStationAmountService = RetrofitUtils.getGoMapMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<List<GetCategoryStationAmount>> response = getCategoryStationAmountService.getCategoryStationAmount(req.getCategoryID(), req.getMemberID(), req.getOS(), req.getLocationID()).execute();
        Log.d(TAG, "getCategoryStationAmount dump: " + response.toString());
        List<GetCategoryStationAmount> res = response.body();

        if (response.code() != 200 || res == null || res.size() <= 0) {
            throw new Exception("can't getCategoryStationAmount");
        }
        return res;
    }

    /**
     * Adds the station ID after the category ID. As with the station amounts, an empty list is
     * treated as an error.
     */
    public final static List<GetCategoryStationItem> getCategoryStationItem(GetCategoryStationItemReq req) throws Exception  {

        PinPointService getCategoryStationItemService = RetrofitUtils.getGoMapMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<List<GetCategoryStationItem>> response = getCategoryStationItemService.getCategoryStationItem(req.getCategoryID(), req.getStationID(), req.getMemberID(), req.getOS(), req.getLocationID()).execute();
        Log.d(TAG, "getCategoryStationItem dump: " + response.toString());
        List<GetCategoryStationItem> res = response.body();

        if (response.code() != 200 || res == null || res.size() <= 0) {
            throw new Exception("can't getCategoryStationItem");
        }
        return res;
    }

    /**
     * Unlike the category lists, an empty result list is a valid answer here and is returned. Only
     * a non-200 status or a missing body throws.
     */
    public final static List<SearchRes> search(String keyword) throws Exception  {

        PinPointService searchService = RetrofitUtils.getGoMapMetroJsonInstance().create(PinPointService.class);
        retrofit2.Response<List<SearchRes>> response = searchService.search(keyword).execute();

        List<SearchRes> res = response.body();

        if (response.code() == 200 && res != null) {
            return res;
        }
        throw new Exception("can't search");
    }

    /**
     * Refresh-and-retry pattern that returns the final Response for the caller to read, whether or
     * not it succeeded.
     */
    public final static Response<GetMemberIDForThirdPartyRes> getMemberIDForThirdParty(Activity activity, GetMemberIDForThirdPartyReq req) throws Exception  {
        PinPointService getMemberIDForThirdPartyService = RetrofitUtils.getPinPointMetroJsonInstance().create(PinPointService.class);

        retrofit2.Response<GetMemberIDForThirdPartyRes> response = getMemberIDForThirdPartyService.getMemberIDForThirdParty(getValidToken(activity), req).execute();
        GetMemberIDForThirdPartyRes res = response.body();

        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        Log.w(TAG, "res not ok, code: " + response.code() + " retry once");
        response = getMemberIDForThirdPartyService.getMemberIDForThirdParty(refreshAccessToken(activity), req).execute();
        res = response.body();
        if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {
            return response;
        }
        return response;
    }

    /**
     * Fetches every category, keeps those that pass both Taipei filters, sorts them and throws if
     * none remain. Errors from getCategoryInfo propagate unchanged.
     */
    public final static List<GetCategoryInfo> getTaipeiCategoryInfo() throws Exception {
        List<GetCategoryInfo> categoryInfos = getCategoryInfo();
        List<GetCategoryInfo> taipeiCategoryInfos =  filterTaipeiCategoryInfo(categoryInfos);
        // Comparator.comparing uses CategorySortKeyComparator as a key extractor, so categories
        // are sorted ascending by the natural order of the key it returns. Collections.sort is
        // stable, so equal keys keep the server's order.
        Collections.sort(taipeiCategoryInfos, Comparator.comparing(new CategorySortKeyComparator()));

        // Checked after filtering, so a server list whose items all fail the filters still throws.
        if (taipeiCategoryInfos.size() > 0) {
            return taipeiCategoryInfos;
        }
        throw new Exception("can't getTaipeiCategoryInfo");
    }

    /**
     * The filters run in sequence, so a category is kept only if it passes TaipeiPeriodFilter and
     * then TaipeiNewCategoryFilter. Each surviving category is logged.
     */
    private final static List<GetCategoryInfo> filterTaipeiCategoryInfo(List<GetCategoryInfo> categoryInfos) {
        List<GetCategoryInfo> taipeiCategoryInfos = categoryInfos.stream()
                .filter(new TaipeiPeriodFilter())
                .filter(new TaipeiNewCategoryFilter())
                .collect(Collectors.toList());

        if (taipeiCategoryInfos != null) {
            for (GetCategoryInfo categoryInfo : taipeiCategoryInfos) {
                Log.d(TAG, "filterTaipeiCategoryInfo categoryInfo: " + categoryInfo.toString());
            }
        }

        return taipeiCategoryInfos;
    }

    /**
     * Delegates the time-window test to TimeUtils, using the category's up time and down time.
     */
    public final static boolean isWithinUpDownTime(GetCategoryInfo categoryInfo) {
        return TimeUtils.isBetweenDateTime(categoryInfo.getUpTime(), categoryInfo.getDownTime());
    }

    /**
     * Parses the category ID as an int, so a non-numeric ID throws NumberFormatException. For
     * example, "20100001" gives true and "20099999" gives false.
     */
    public final static boolean isNewCategory(GetCategoryInfo categoryInfo) {
        Integer category = Integer.parseInt(categoryInfo.getCategoryID());
        if (category >= allowCategoryID) {
            return true;
        }
        return false;
    }

    /**
     * Complement of isNewCategory: for any ID that parses, exactly one of the two returns true.
     * "20099999" is legacy, while "20100001" is not.
     */
    public final static boolean isLegacyCategory(GetCategoryInfo categoryInfo) {
        Integer category = Integer.parseInt(categoryInfo.getCategoryID());
        if (category < allowCategoryID) {
            return true;
        }
        return false;
    }

    /**
     * Same TimeUtils test as isWithinUpDownTime, under a second name.
     */
    public final static boolean isOnSaleNow(GetCategoryInfo categoryInfo) {
        return TimeUtils.isBetweenDateTime(categoryInfo.getUpTime(), categoryInfo.getDownTime());
    }

    /**
     * Same pipeline as getTaipeiCategoryInfo but with the Kintehsu filters: fetch, filter, sort by
     * key, and throw when the filtered list is empty.
     */
    public final static List<GetCategoryInfo> getKintehsuCategoryInfo() throws Exception {
        List<GetCategoryInfo> categoryInfos = getCategoryInfo();
        List<GetCategoryInfo> kintehsuCategoryInfos =  filterKintehsuCategoryInfo(categoryInfos);
        Collections.sort(kintehsuCategoryInfos, Comparator.comparing(new CategorySortKeyComparator()));

        if (kintehsuCategoryInfos.size() > 0) {
            return kintehsuCategoryInfos;
        }
        throw new Exception("can't getKintehsuCategoryInfo");
    }

    /**
     * Keeps a category only if both KintehsuPeriodFilter and KintehsuNewCategoryFilter accept it,
     * in that order, then logs each kept item.
     */
    private final static List<GetCategoryInfo> filterKintehsuCategoryInfo(List<GetCategoryInfo> categoryInfos) {
        List<GetCategoryInfo> kintehsuCategoryInfos = categoryInfos.stream()
                .filter(new KintehsuPeriodFilter())
                .filter(new KintehsuNewCategoryFilter())
                .collect(Collectors.toList());

        if (kintehsuCategoryInfos != null) {
            for (GetCategoryInfo categoryInfo : kintehsuCategoryInfos) {
                Log.d(TAG, "filterKintehsuCategoryInfo categoryInfo: " + categoryInfo.toString());
            }
        }

        return kintehsuCategoryInfos;
    }
}
