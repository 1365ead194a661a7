package tw.com.callanex.isf.util;

import android.util.Log;

import retrofit2.Response;

import tw.com.callanex.isf.member.metropoint.entity.GetPointBNRes;
import tw.com.callanex.isf.member.metropoint.entity.GetPointCouponRes;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.retrofit.WsMetroService;

/*
 * Calls of the metro's web service for the metro-point shop: its banners and its coupons. Each
 * throws when the reply is not a successful one, so the caller's error handler runs.
 */
public final class WsMetroServiceAPIUtils {

    private final static String wsMetroTag = WsMetroServiceAPIUtils.class.getSimpleName();

    /*
     * 取得捷運點商城輪播
     */
    public static GetPointBNRes getPointBN() throws Exception {
        Response<GetPointBNRes> response = RetrofitUtils.getWsMetroJsonInstance()
                .create(WsMetroService.class).getPointBN().execute();
        Log.d(wsMetroTag, "getPointBN dump: " + response.toString());
        GetPointBNRes res = response.body();
        if (response.code() == 200 && res != null && res.isStatus() && res.getData() != null) {
            return res;
        }
        throw new Exception("can't getPointBN");
    }

    /*
     * 取得捷運點可兌換的優惠券
     */
    public static GetPointCouponRes getPointCoupon() throws Exception {
        Response<GetPointCouponRes> response = RetrofitUtils.getWsMetroJsonInstance()
                .create(WsMetroService.class).getPointCoupon().execute();
        Log.d(wsMetroTag, "getPointCoupon dump: " + response.toString());
        GetPointCouponRes res = response.body();
        if (response.code() == 200 && res != null && res.isStatus() && res.getData() != null) {
            return res;
        }
        throw new Exception("can't getPointCoupon");
    }
}
