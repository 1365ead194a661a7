/*
 * Makes blocking Retrofit calls to member endpoints: a closed-beta check and a query of the user's
 * registered cards, plus a check that uses that card list to decide whether one card can be
 * unbound. Each call builds a new client and runs execute() on the calling thread, so callers must
 * stay off the Android main thread. A non-200 code, a null body or, for the card query, a false
 * status becomes a plain Exception.
 */
package app.util2;

import android.util.Log;

import app.api.MemberCouponApi;
import app.api.RetrofitClients;

import java.util.List;

import retrofit2.Response;

import tw.com.callanex.isf.member.metropoint.entity.CheckIsClosedBetaReq;
import tw.com.callanex.isf.member.metropoint.entity.CheckIsClosedBetaRes;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Res;

public final class MemberApi {
    private static final String TAG = "b";

    public static boolean checkIsClosedBeta(CheckIsClosedBetaReq req) throws Exception {
        MemberCouponApi memberConfigApi = RetrofitClients.createMobileAppClient().create(MemberCouponApi.class);
        Response<CheckIsClosedBetaRes> response = memberConfigApi.checkIsClosedBeta(req)
                .execute();
        CheckIsClosedBetaRes body = response.body();
        if (response.code() != 200 || body == null) {
            throw new Exception("can't checkIsClosedBeta");
        }
        Log.d(TAG, "checkIsClosedBeta dump: " + body.toString());
        return body.isStatus();
    }

    public static boolean canCardBeUnbind(QueryUserRegCardV2Req req, String card_sid) throws Exception {
        List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> resData = queryUserRegCards(req);
        Log.d(TAG, "isCardCanBeUnbind cardSid: " + card_sid);
        // An empty or null card list is treated as an error, not as a "cannot be unbound" answer.
        if(resData == null || resData.size() ==0 ) throw new Exception("isUserCardCanBeUnbind error!");
        // Takes the first card whose sid matches, ignoring case; get() throws
        // NoSuchElementException when no card matches.
        QueryUserRegCardV2Res.QueryUserRegCardV2Data data = resData.stream()
                .filter(queryUserRegCardV2Data -> isSameCardSid(card_sid, queryUserRegCardV2Data))
                .findFirst()
                .get();
        // A marked card cannot be unbound: isMark true returns false, and isMark false returns
        // true.
        return !data.getIsMark();
    }

    private static boolean isSameCardSid(String card_sid, QueryUserRegCardV2Res.QueryUserRegCardV2Data queryUserRegCardV2Data) {
        // Compares ignoring case; a null card_sid gives false.
        return queryUserRegCardV2Data.getCardSid().equalsIgnoreCase(card_sid);
    }



    public static List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> queryUserRegCards (QueryUserRegCardV2Req req) throws Exception {
        MemberCouponApi memberConfigApi = RetrofitClients.createMobileAppClient().create(MemberCouponApi.class);
        Response<QueryUserRegCardV2Res> response = memberConfigApi.queryUserRegCardV2(req).execute();
        QueryUserRegCardV2Res body = response.body();
        // Logs the raw response before the checks, so failed calls are logged too.
        Log.d(TAG, "queryUserRegCardV2 dump: " + response.toString());
        if(response.code() != 200 || body == null || !body.getStatus()){
            throw new Exception("can't queryUserRegCardV2");
        }
        Log.d(TAG, "queryUserRegCardV2 dump: " + body.toString());
        return body.getData();
    }

}
