/*
 * Declares the HTTP endpoints that Retrofit turns into calls. Each method maps to a path resolved
 * against the base URL of whichever Retrofit instance creates the interface, and returns a Call
 * that sends nothing until execute() or enqueue() runs it, and each Call runs only once. The GoMap
 * methods are GETs whose arguments become URL query parameters. The point and token methods are
 * POSTs that serialize a request object to a JSON body and carry a caller-supplied Authorization
 * header. Parsing into these entity and JsonElement types needs a Gson converter, such as the one
 * the JSON factories in RetrofitUtils install.
 */
package tw.com.callanex.isf.retrofit;

import com.google.gson.JsonElement;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;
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

/**
 * The interface holds no state, so one created instance can issue any number of Calls; no path
 * starts with a slash, so any path segments in the base URL are kept in front of each one.
 */
public interface PinPointService {
	
	//	GoMap API
	@GET("appinfo/getCategoryInfo")
	Call<List<GetCategoryInfo>> getCategoryInfo();
	
	@GET("appinfo/getCategoryStationAmount")
	Call<List<GetCategoryStationAmount>> getCategoryStationAmount(
			@Query("CategoryID") String CategoryID,
			@Query("MemberID") String MemberID,
			@Query("OS") String OS,
			@Query("LocationID") String LocationID);
	
	/**
	 * Uses the same query scheme as the amount call, with StationID added after CategoryID; Gson
	 * builds each list element as a GetCategoryStationItem, and an empty JSON array gives an empty
	 * list.
	 */
	@GET("appinfo/getCategoryStationItem")
	Call<List<GetCategoryStationItem>> getCategoryStationItem(
			@Query("CategoryID") String CategoryID,
			@Query("StationID") String StationID,
			@Query("MemberID") String MemberID,
			@Query("OS") String OS,
			@Query("LocationID") String LocationID);
	
	/**
	 * Returns the raw Gson tree instead of an entity, so the caller must check whether it is an
	 * object, array or JSON null and read fields by name; any valid JSON parses, whatever its
	 * shape.
	 */
	@GET("appinfo/getLocationDetail")
	Call<JsonElement> getLocationDetail(
			@Query("LocationID") String LocationID,
			@Query("MemberID") String MemberID,
			@Query("OS") String OS);
	
	/**
	 * Retrofit percent-encodes the single Input term, so spaces and non-ASCII text are escaped as
	 * a query value; a null Input sends the request with no query at all.
	 */
	@GET("appinfo/Search")
	Call<List<SearchRes>> search(
			@Query("Input") String Input);
	
	/**
	 * The result is typed as Object, so Gson builds generic maps, lists, strings and doubles from
	 * the reply; callers get no field typing, and JSON numbers arrive as Double.
	 */
	@GET("appinfo/clickLocationButton")
	Call<Object> clickLocationButton(
			@Query("LocationID") String LocationID,
			@Query("MemberID") String MemberID,
			@Query("OS") String OS);
	
    /**
     * First of the POST endpoints, which all follow one pattern. tokenString goes out verbatim as
     * the Authorization header, so any scheme prefix must already be in it, and a null value drops
     * the header. The request object must be non-null or Retrofit throws while building the
     * request. The fixed Content-Type here replaces the media type the converter would set.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/MemberOwnPointList")
    Call<MemberOwnPointListRes> memberOwnPointList(
			@Header("Authorization") String tokenString,
			@Body MemberOwnPointListReq memberOwnPointListReq);
	
    /**
     * A non-2xx status does not throw: the Call completes with Response.isSuccessful() false and a
     * null body, so callers must check before reading the MetroPointQueryMemberTransactionRes.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/QueryMemberTransaction")
    Call<MetroPointQueryMemberTransactionRes> queryMemberTransaction(
			@Header("Authorization") String tokenString,
			@Body MetroPointQueryMemberTransactionReq metroPointQueryMemberTransactionReq);
	
    /**
     * Gson fills the Res type by matching JSON names to field names; fields missing from the reply
     * are left unset, which means null for object fields.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/TreePointGetBalance")
    Call<TreePointGetBalanceRes> treePointGetBalance(
			@Header("Authorization") String tokenString,
			@Body TreePointGetBalanceReq treePointGetBalanceReq);

    /**
     * OkHttp follows HTTP redirects by default, so if this POST is redirected, the body parsed
     * into TreePointGetLoginLinkRes is the final response's body.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/TreePointGetLoginLink")
    Call<TreePointGetLoginLinkRes> treePointGetLoginLink(
			@Header("Authorization") String tokenString,
			@Body TreePointGetLoginLinkReq treePointGetLoginLinkReq);
    
    /**
     * A Call can run only once, so retrying after a timeout means clone(), which posts the same
     * request object again; if the first attempt reached the server, it receives the conversion
     * twice.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/TreePointConvertPoint")
    Call<TreePointConvertPointRes> treePointConvertPoint(
			@Header("Authorization") String tokenString,
			@Body TreePointConvertPointReq treePointConvertPointReq);

    /**
     * In the EasyWallet group the paths omit the Point infix that the entity class names carry,
     * e.g. EasyWalletPointGetBindInfoReq posts to point/EasyWalletGetBindInfo.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/EasyWalletGetBindInfo")
    Call<EasyWalletPointGetBindInfoRes> easyWalletGetBindInfo(
			@Header("Authorization") String tokenString,
			@Body EasyWalletPointGetBindInfoReq easyWalletPointGetBindInfoReq);    

    /**
     * The token is not kept by this interface, so every call in the group must be handed a current
     * one.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/EasyWalletGetLoginLink")
    Call<EasyWalletPointGetLoginLinkRes> easyWalletGetLoginLink(
			@Header("Authorization") String tokenString,
			@Body EasyWalletPointGetLoginLinkReq easyWalletPointGetLoginLinkReq);    
    
    /**
     * The response type is bound only by this declaration; if the server's JSON names drift from
     * EasyWalletPointConvertPointRes, Gson leaves the unmatched fields unset without an error.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/EasyWalletConvertPoint")
    Call<EasyWalletPointConvertPointRes> easyWalletConvertPoint(
			@Header("Authorization") String tokenString,
			@Body EasyWalletPointConvertPointReq easyWalletPointConvertPointReq); 
    
    /**
     * Follows the group pattern; the unbind result comes back only as the parsed
     * EasyWalletPointUnbindRes.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/EasyWalletUnbind")
    Call<EasyWalletPointUnbindRes> easyWalletUnbind(
			@Header("Authorization") String tokenString,
			@Body EasyWalletPointUnbindReq easyWalletPointUnbindReq);
	    
    /**
     * The FamilyMart group follows the same pattern, with the Point infix in class names but not
     * in paths, e.g. FamilyMartPointGetBalanceReq posts to point/FamilyMartGetBalance.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/FamilyMartGetBalance")
    Call<FamilyMartPointGetBalanceRes> familyMartGetBalance(
			@Header("Authorization") String tokenString,
			@Body FamilyMartPointGetBalanceReq familyMartPointGetBalanceReq);
    
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/FamilyMartGetLoginLink")
    Call<FamilyMartPointGetLoginLinkRes> familyMartGetLoginLink(
			@Header("Authorization") String tokenString,
			@Body FamilyMartPointGetLoginLinkReq familyMartPointGetLoginLinkReq);

    /**
     * Bind takes its own FamilyMartPointBindReq; nothing in this interface ties it to the
     * login-link call above, so any link between them is kept by the caller or the server.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/FamilyMartBind")
    Call<FamilyMartPointBindRes> familyMartBind(
			@Header("Authorization") String tokenString,
			@Body FamilyMartPointBindReq familyMartPointBindReq);
	
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/FamilyMartUnbind")
    Call<FamilyMartPointUnbindRes> familyMartUnbind(
			@Header("Authorization") String tokenString,
			@Body FamilyMartPointUnbindReq familyMartPointUnbindReq);

    /**
     * Retrying this call has the same duplicate-send concern as the other convert endpoints.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/FamilyMartConvertPoint")
    Call<FamilyMartPointConvertPointRes> familyMartConvertPoint(
			@Header("Authorization") String tokenString,
			@Body FamilyMartPointConvertPointReq familyMartPointConvertPointReq);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/TreePointBindAuthCode")
    Call<TreePointBindAuthCodeRes> treePointBindAuthCode(
			@Header("Authorization") String tokenString,
			@Body TreePointBindAuthCodeReq treePointBindAuthCodeReqReq);
    
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/TreePointUnbindAuthCode")
    Call<TreePointUnbindAuthCodeRes> treePointUnbindAuthCode(
			@Header("Authorization") String tokenString,
			@Body TreePointUnbindAuthCodeReq treePointUnbindAuthCodeReqReq);
    
    /**
     * Its entities come from the member package rather than member.metropoint, yet the path still
     * sits under point/.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/ShowCertificateOfAppreciation")
    Call<MetroShowCertificateOfAppreciationRes> showCertificateOfAppreciation(
			@Header("Authorization") String tokenString,
			@Body MetroShowCertificateOfAppreciationReq metroShowCertificateOfAppreciationReq);
    
    /**
     * Merchant lookup follows the shared pattern; its reply is read into
     * MetroPointGetMerchantInfoRes.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/GetMerchantInfo")
    Call<MetroPointGetMerchantInfoRes> getMerchantInfo(
			@Header("Authorization") String tokenString,
			@Body MetroPointGetMerchantInfoReq metroPointGetMerchantInfoReq);    
    
    /**
     * The route is point/RequestTransaction, not the Java name, so match server routes by the path
     * string.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/RequestTransaction")
    Call<MetroPointGetTransactionidRes> getPointTransactionID(
			@Header("Authorization") String tokenString,
			@Body MetroPointGetTransactionidReq metroPointGetTransactionidReq);    

    /**
     * This path sits under token/api/ instead of point/, and because it is relative it resolves
     * beneath the creating instance's base path. It still takes an Authorization value, and null
     * omits that header.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("token/api/get_token")
    Call<MetroPointGetTokenRes> getToken(
			@Header("Authorization") String tokenString,
			@Body MetroPointGetTokenReq metroPointGetTokenReq);    
    
    /**
     * Nothing here links this call to verifyShortMessage; any state between the two lives with the
     * server or the caller.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/SendShortMessage")
    Call<SendShortMessageRes> sendShortMessage(
			@Header("Authorization") String tokenString,
			@Body SendShortMessageReq sendShortMessageReq); 
    
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/VerifyShortMessage")
    Call<VerifyShortMessageRes> verifyShortMessage(
			@Header("Authorization") String tokenString,
			@Body VerifyShortMessageReq verifyShortMessageReq); 
    
    /**
     * The PIN travels inside the JSON body built from SetPinReq, not in the query string.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/SetPin")
    Call<SetPinRes> setPin(
			@Header("Authorization") String tokenString,
			@Body SetPinReq setPinReq); 

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/VerifyPin")
    Call<VerifyPinRes> verifyPin(
			@Header("Authorization") String tokenString,
			@Body VerifyPinReq verifyPinReq); 
    
    /**
     * A failed status again yields a null body rather than an exception.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/ParticipateActivity")
    Call<MetroPointParticipateActivityRes> participateActivity(
			@Header("Authorization") String tokenString,
			@Body MetroPointParticipateActivityReq metroPointParticipateActivityReq);    
    
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/QueryMemberBalance")
    Call<MetroPointQueryMemberBalanceRes> queryMemberBalance(
			@Header("Authorization") String tokenString,
			@Body MetroPointQueryMemberBalanceReq metroPointQueryMemberBalanceReq);    
    
    /**
     * Like the convert calls, a cloned retry posts the same MetroPointUsePointReq again.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/UsePoint")
    Call<MetroPointUsePointRes> usePoint(
			@Header("Authorization") String tokenString,
			@Body MetroPointUsePointReq metroPointUsePointReq);    

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/GenerateMemberPayCode")
    Call<MetroPointGenerateMemberPayCodeRes> generateMemberPayCode(
			@Header("Authorization") String tokenString,
			@Body MetroPointGenerateMemberPayCodeReq metroPointGenerateMemberPayCodeReq);    
    
    /**
     * The lookup request is posted as JSON like the rest, not sent as GET query parameters.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/GetMemberPayCodeInfo")
    Call<MetroPointGetMemberPayCodeInfoRes> getMemberPayCodeInfo(
			@Header("Authorization") String tokenString,
			@Body MetroPointGetMemberPayCodeInfoReq metroPointGetMemberPayCodeInfoReq);    
    
    /**
     * Last endpoint, with the same header, body and error-status rules as the rest of the POST
     * group.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("point/GetMemberIDForThirdParty")
    Call<GetMemberIDForThirdPartyRes> getMemberIDForThirdParty(
			@Header("Authorization") String tokenString,
			@Body GetMemberIDForThirdPartyReq getMemberIDForThirdPartyReq);    
    
}
