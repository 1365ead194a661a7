package tw.com.callanex.isf.util;

import retrofit2.Response;

import tw.com.callanex.isf.member.metropoint.entity.GetPointBNRes;
import tw.com.callanex.isf.member.metropoint.entity.GetPointCouponRes;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.retrofit.WsMetroService;

/**
 * Blocking calls of the point shop's banners and coupons (WsMetroService); an answer without
 * status true and data throws, and the shop then shows its own banner or hides the coupons.
 */
public final class WsMetroServiceAPIUtils {

    public static GetPointBNRes getPointBN() throws Exception {
        Response<GetPointBNRes> response = RetrofitUtils.getWsMetroJsonInstance().create(WsMetroService.class).getPointBN().execute();
        GetPointBNRes res = response.body();
        if (response.code() != 200 || res == null || !res.isStatus() || res.getData() == null) {
            throw new Exception("can't getPointBN");
        }
        return res;
    }

    public static GetPointCouponRes getPointCoupon() throws Exception {
        Response<GetPointCouponRes> response = RetrofitUtils.getWsMetroJsonInstance().create(WsMetroService.class).getPointCoupon().execute();
        GetPointCouponRes res = response.body();
        if (response.code() != 200 || res == null || !res.isStatus() || res.getData() == null) {
            throw new Exception("can't getPointCoupon");
        }
        return res;
    }
}
