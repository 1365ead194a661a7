/*
 * Fetches a member's unread subscription count with a blocking Retrofit call and returns the
 * parsed response only when it holds a count; any other outcome is reported as an exception.
 */
package tw.com.callanex.isf.util;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Response;

import tw.com.callanex.isf.retrofit.EsaoService;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.subscribe.entity.MemberSubscribeUnreadCountRes;

public final class EsaoAPIUtils {


    private final static String esaoTag = EsaoAPIUtils.class.getSimpleName();

    /*
     * 取得會員未讀訂閱的次數
     */
    public static MemberSubscribeUnreadCountRes getSubscribeUnreadCount(String memberID) throws Exception {

        Call<MemberSubscribeUnreadCountRes> call = RetrofitUtils.getEsaoJsonInstance()
                .create(EsaoService.class)
                .getSubscribeUnreadCount(memberID);

        // execute() blocks the calling thread, so this must not run on the main thread; network
        // errors propagate as its exceptions.
        Response<MemberSubscribeUnreadCountRes> response = call.execute();

        Log.d(esaoTag, "getSubscribeUnreadCount dump: " + response.toString());

        MemberSubscribeUnreadCountRes res = response.body();
        // Success requires HTTP 200 plus a non-null body, data and unread count; anything else
        // becomes one generic Exception.
        if(response.code() == 200 && res != null && res.getData() != null && res.getData().getUnreadCount() != null){
            return res;
        }else{
            throw new Exception("can't getSubscribeUnreadCount");
        }


    }

}
