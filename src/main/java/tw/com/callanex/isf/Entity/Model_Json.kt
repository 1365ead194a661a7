/*
 * Defines Gson-mapped data classes for several JSON services, plus helpers that fetch a URL and
 * turn its body into typed values. ResponseData_Get reads the URL, parses the text as a
 * WS_Response envelope and returns the envelope's data as JSON text only when status is true.
 * fetchTrtcBN, fetchShopBN and fetchTypeByBody then parse that text into a list of their element
 * type. Every helper catches all exceptions and falls back to an empty list or a fixed string, so
 * a network error looks the same as an empty result. All fetches block the calling thread on
 * network I/O.
 */
package tw.com.callanex.isf.Entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URL

object Model_Json {

    /**
     * Gson fills properties by name, so each property name must match its JSON key exactly,
     * including case; a missing key can leave null in a property Kotlin declares non-null.
     */
    data class TrtcBN(
        var ID             :String,
        var Title          :String,
        var TYPE           :String,
        var cDESC          :String,
        var imgLink1       :String,
        var imgLink2       :String,
        var TYPE_Task      :String
    )
    /**
     * Blocking call that chains ResponseData_Get and a typed Gson parse; it returns an empty list
     * when the envelope fails or parsing throws.
     */
    fun fetchTrtcBN(api: String): MutableList<TrtcBN> {
        return try {
            // The anonymous TypeToken subclass keeps the element type at runtime; without it Gson
            // would build untyped maps instead of TrtcBN objects.
            val token = object : TypeToken<MutableList<TrtcBN>>() {}.type
            val body = ResponseData_Get(api)
            // When the envelope's data was null, body is the text "null", Gson returns null, and
            // the non-null cast throws; the catch below turns that into an empty list.
            if (body.isNotEmpty()) Gson().fromJson(body, token) as ArrayList<TrtcBN> else mutableListOf()
        } catch (ex: Exception) {
             mutableListOf()
        }
    }

    data class ShopBN(
        val BNID        :String,
        val Title       :String,
        val SubTitle    :String,
        val cDESC       :String,
        val ImgLink     :String,
        val Link        :String
    )
    /**
     * Same flow as fetchTrtcBN, with ShopBN as the element type.
     */
    fun fetchShopBN(api: String): MutableList<ShopBN> {
        return try {
            val token = object : TypeToken<MutableList<ShopBN>>() {}.type
            val body = ResponseData_Get(api)
            if (body.isNotEmpty()) Gson().fromJson(body, token) as ArrayList<ShopBN> else mutableListOf()
        } catch (ex: Exception) {
            mutableListOf()
        }
    }

    data class IAD(
        val ADID        :Int,
        val AD_Title    :String,
        val AD_Type     :Int,
        val AD_PicUrl   :String,
        val AD_Btn_Text :String,
        val IsExternal  :Boolean,
        val IsValid     :Boolean,
        val AD_Url      :String
    )
    data class NextTrain(
        val img         :Int,
        val stnid       :String,
        val line        :String,
        val time        :String,
        val tripno      :String,
        val TID         :String,
        val PVID        :String
    )
    data class Bus(
        val nearby      :String,
        val rid         :String,
        val bus         :String,
        val buseng      :String
    )
    /**
     * Success fields and error fields share one class, so a single parse covers either reply; keys
     * the reply omits stay null or 0.
     */
    data class ITRIToken(
        val token_type      :String,
        val expires_in      :Int,
        val access_token    :String,
        val refresh_token   :String,
        val error           :String,
        val error_description:String,
        val message         :String
    )

    data class QRCODE_Resp(
        val  result         :String,
        val  error          :String,
        val  token          :String
    )

    /**
     * Because data is typed Any, Gson builds generic maps, lists, strings or Doubles for it, and
     * JSON numbers arrive as Double.
     */
    data class MRTP_Resp(
        val err_code: Int,
        val err_msg: String,
        val data: Any
    )

    data class MRPT_Token(
         val token_type: String,
         val expires_in: Long,
         val access_token: String,
         val refresh_token: String
    )
    data class MRTP_UserInfo(
        val address                     :String,
        val birthday                    :String,
        val email                       :String,
        val gender                      :String,
        val name                        :String,
        val phone                       :String,
        val referrer                    :String,
        val invite_code                 :String,
        val user_id                     :String,
        val level                       :Int
    )
    /**
     * Same err_code and err_msg envelope as MRTP_Resp, but data is parsed directly into
     * MRTP_UserInfo.
     */
    data class MRTP_UserInfo_Resp(
        val err_code            :Int,
        val err_msg             :String,
        val data                :MRTP_UserInfo
    )
    data class CouponUnGetCount(
        val status              :Boolean,
        val data                :Int,
        val msg                 :String
    )
    data class MRTP_Credit_Resp(
        val err_code            :Int,
        val err_msg             :String,
        val data                :MRTP_Credit
    )
    data class MRTP_Credit(
        val user_id             :String,
        val shopline_id         :String,
        val credit              :Int,
    )
    data class MRPT_Points(
        val point_id            :String,
        val point_name          :String,
        val point_amount        :Int,
        val expire_date         :String
    )
    data class MRPT_Points2(
        val point_id            :String,
        val point_name          :String,
        val point_amount        :Int
    )
    /**
     * data is nullable, so readers must handle a reply that carries no payload.
     */
    data class MRPT_Points_Resp(
        val err_code            :Int,
        val err_msg             :String,
        val data                :MRPT_Points_Resp2? =null
    )
    data class MRPT_Points_Resp2(
        val level               :Int,
        val balances            :List<MRPT_Points>? = null
    )
    /**
     * points uses MRPT_Points2, which has no expire_date.
     */
    data class MRPT_Transactions(
        val tran_id             :String,
        val tran_type           :String,
        val bu_name             :String,
        val points              :MRPT_Points2,
        val transaction_time    :String
    )
    data class MRTP_Get_Card_List(
        val err_code            : Int,
        val err_msg             : String,
        val data                : MutableList<Card_List>
    )
    data class Card_List(
        var card_type       :String,
        var card_id         :String,
        var card_sid        :String,
        var card_surfare_id :String,
        var card_name       :String,
        var csc_status      :Int
    )
    data class MRTP_Response_200_4(
        val err_code            :Int,
        val err_msg             :String,
        val data                :MutableList<MRPT_Transactions>
    )
    /**
     * Puts user info, balances and transactions in one reply beside the usual error fields.
     */
    data class MRTP_Response(
        val err_code            :Int,
        val err_msg             :String,
        val user_info           :MRTP_UserInfo,
        val balances            :MutableList<MRPT_Points>,
        val transactions        :MutableList<MRPT_Transactions>
    )

    data class bsEvent(
        var eventID             :Int ,
        var eventPeriod         :Int ,
        var enableDate          :String,
        var disabelDate         :String ,
        var eventTitle          :String ,
        var eventContent        :String ,
        var eventImg1           :String ,
        var eventImg2           :String ,
        var eventType           :Int ,
        var eventLink           :String ,
        var beaconGroupID       :Int,
    ) {
        // Compile-time Int codes 1 through 4, reachable through the class name without an
        // instance.
        companion object {
            const val MEMBEREVENT = 1
            const val OUTSIDELINK = 2
            const val MOREPAGR    = 3
            const val EVENTPAGE   = 4
        }
    }
    /**
     * Same fields as bsEvent plus stationID.
     */
    data class exitEvent(
        var eventID             :Int ,
        var eventPeriod         :Int ,
        var stationID           :String,
        var enableDate          :String ,
        var disabelDate         :String ,
        var eventTitle          :String ,
        var eventContent        :String ,
        var eventImg1           :String ,
        var eventImg2           :String ,
        var eventType           :Int ,
        var eventLink           :String ,
        var beaconGroupID       :Int ,
    )
    /**
     * Holds one bsEvent, one exitEvent and sn; only this class overrides toString, so the nested
     * events still print in the default data-class form.
     */
    data class EventBundle(
        val bsEvent:bsEvent,
        val exitEvent:exitEvent,
        val sn:String
    ) {
        // Text form is printed under the payload key "d"
        override fun toString(): String =
            "d(bsEvent=" + bsEvent + ", exitEvent=" + exitEvent + ", sn=" + sn + ")"
    }
    // Response envelope whose payload sits under the key "d"
    data class wsb(
        val d:EventBundle
    )
    /**
     * Same status, data and msg envelope shape as CouponUnGetCount, with a badge record as data.
     */
    data class Member_Brage (
        val status                  :Boolean,
        val data                    :Member_Badge_Transactions,
        val msg                     :String
    )
    data class Member_Badge_Transactions(
        val lvName                  :String,
        val Is1280                  :Boolean
    )

    // Reads a WS_Response from the URL and returns its data as JSON, or "" when the status is false or on failure
    fun ResponseData_Get(api: String): String {
        /**
         * Any failure gives "", for example a malformed URL, an I/O error or a body that is not
         * JSON.
         */
        return try {
            val jsonStr = URL(api).readText()
            // The data value is turned back into JSON text so each caller can parse it with its
            // own target type; for example, status true with data [{"ID":"1"}] returns
            // "[{"ID":"1"}]".
            val myResponse  = Gson().fromJson(jsonStr, WS_Response::class.java)
            if (!myResponse.status)"" else Gson().toJson(myResponse.data)
        } catch (e: Exception) { "" }
    }
    /**
     * From Here Use To Get Marqoue Char:***********************/
    fun fetchMarquee(api: String): String {
        // Unlike the other fetchers, this reads the raw body without a WS_Response envelope.
        return try {
             var jsonStr = URL(api).readText()
             // Each "<BR>" becomes two spaces; an empty body gives the same fixed fallback text,
             // ending in "::false", as the catch below.
             if (jsonStr.isNotEmpty()) jsonStr.replace("<BR>","  ")  else "資料擷取中，請稍後...::false"
        }catch (e: Exception) {
            "資料擷取中，請稍後...::false"
        }
    }

    /**
     * reified lets the TypeToken capture the real T at each inlined call site, which erasure would
     * otherwise lose; strBody is used as the URL.
     */
    inline fun <reified T: Comparable<T>> fetchTypeByBody(strBody:String): MutableList<T> {
        return try {
            var token = object : TypeToken<MutableList<T>>() {}.type
            var body = ResponseData_Get(strBody)
            if (body.isNotEmpty()) Gson().fromJson(body, token) as ArrayList<T> else mutableListOf()
        }catch (ex: Exception) {
            // Same empty-list fallback as the other list fetchers.
            mutableListOf()
        }
    }
}
