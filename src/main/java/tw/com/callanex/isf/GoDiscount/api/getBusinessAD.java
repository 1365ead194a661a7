/*
 * Fetches the discount tab's business ads (banners, coupons, GoTrip banner, metro shops, fun-trip
 * items) from the metro's web service.
 */
package tw.com.callanex.isf.GoDiscount.api;

import retrofit2.Response;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.retrofit.WsMetroService;

public class getBusinessAD {

    /**
     * Runs synchronously; callers run it on a background thread. A failed request throws, so the
     * caller's error handler runs instead of the tab filling.
     */
    public static GetBusinessADDataBean GetBusinessAD() throws Exception {
        Response<GetBusinessADDataBean> response = RetrofitUtils.getWstBusinessADInstance()
                .create(WsMetroService.class).getBusinessAD().execute();
        if (response.code() != 200 || response.body() == null) {
            throw new Exception("can't GetBusinessAD");
        }
        return response.body();
    }
}
