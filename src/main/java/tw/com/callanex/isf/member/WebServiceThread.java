/*
 * Runs one member-account or smart-card web-service request on a background thread and posts the
 * reply text to a Handler. The constructor stores the caller's Activity, the request type and a
 * parameter map. It also refreshes the static server names and member credentials that the static
 * smart-card methods read, so those methods depend on an instance having been constructed first.
 * run() picks a call by wsType, reads its arguments from the map, and sends one Message whose what
 * is wsType and whose Bundle holds the reply under "output". Most calls build a map of named
 * parameters and pass it, with an operation name, URL and namespace, to HttpUtil.CallWSByHttps.
 * The beacon calls read fixed URLs directly through HttpURLConnection.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CallByUser;
import tw.com.callanex.isf.Entity.SmartCard;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.MyFavoriteState;
import app.util.AppUtils;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.HttpUtil_v2;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Each instance carries a single request. Calling start() once runs run(), which posts at most one
 * Message to mHandler; nothing is posted if an exception escapes the switch.
 */
public class WebServiceThread extends Thread{

    private static final String logTag = WebServiceThread.class.getSimpleName();
    /**
     * Shared by every instance and by the static methods, and overwritten by each constructor.
     * Static methods that log through SingleHttpClient.sendLog take their context from whichever
     * thread was constructed most recently.
     */
    private static Activity activity;
    Handler mHandler;
    /**
     * Selects the call in run() and is copied into Message.what. The values 5, 11 and 16, or any
     * other unmatched value, fall through the switch, leaving output empty and what at its default
     * of 0.
     */
    int wsType;
    /**
     * Arguments keyed by name for the selected call. A missing key passes null to the call method,
     * except in case 4, where parseInt throws instead.
     */
    HashMap<String, String> myData;
    static String serverName;
    static String appName;
    /**
     * Cached credentials read by the static smart-card methods that take no credentials as
     * parameters. Set by the constructor and overwritten by wsRegisterSmartCardByNFC;
     * wsRegisterFCMToken overwrites only memberUUID.
     */
    private static String memberUUID;
    private static String memberPassword;

    /**
     * Resolved once, when the class is first loaded, from the application context. Callers append
     * a file or method name with no separator, so any trailing slash must come from the resource
     * string.
     */
    private static String memberDomain = MyFavoriteState.getContext().getResources().getString(R.string.api_memberDomain);

    /**
     * Credentials are read here, at construction. A later login or password change is not seen by
     * the cached fields until another instance is built or a method reloads them.
     */
    public WebServiceThread(Activity a, Handler mHandler, int wsType, HashMap<String, String> data){

        activity = a;
        this.mHandler = mHandler;
        this.wsType = wsType;
        myData = data;
        // These assignments update static fields, so constructing a second thread changes the
        // endpoints and credentials used by any static call made after it.
        serverName = activity.getString(R.string.memberservername);
        appName = activity.getString(R.string.memberappname);
        memberUUID = TrtcUtil.getMemberUUID(activity);
        memberPassword = TrtcUtil.getMemberPassword(activity);

    }

    /**
     * Sends the message id under the wire name "id" together with the member credentials. Any
     * exception from the HTTP helper becomes null, which run() turns into an empty output.
     */
    private String getExchangePeriod(String uuid, String password,String msgID) {
        String operation = "getExchangePeriod";
        String domain = memberDomain;
        String file = "Member.asmx";
        // Every .asmx call in this class passes the operation name as the namespace argument as
        // well.
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("UUID", uuid);
        _params.put("password", password);
        _params.put("id", msgID);

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * The birth date is sent as three unpadded decimal strings, so year 1990, month 3 and day 7
     * become "1990", "3" and "7". The short wire keys are the names the service receives and must
     * stay as written.
     */
    public String wsAddMember(String phoneNumber, String gender, int year, int month, int day, String imei, String password){
        String operation = "AddMeb";
        String nameSpace = operation;
        String file = "Member.asmx";
        String domain = memberDomain;
        String url = domain + file;
        String s_year = Integer.toString(year);
        String s_month = Integer.toString(month);
        String s_day = Integer.toString(day);

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("ph", phoneNumber);
        _params.put("s", gender);
        _params.put("y", s_year);
        _params.put("m", s_month);
        _params.put("d", s_day);
        _params.put("pa", password);
        _params.put("im", imei);
        // The "vc" parameter is always sent as an empty string here.
        _params.put("vc", "");

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Both the old and the new password travel in the same request. The result is the raw reply
     * string, or null on any exception.
     */
    public String wsChangePassword(String uuid, String oldPassword, String newPassword){
        String operation = "RequestChangePassword";
        String domain = memberDomain;
        String file = "Member.asmx";
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("UUID", uuid);
        _params.put("oldPassword", oldPassword);
        _params.put("newPassword", newPassword);

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Takes the phone number rather than a UUID. The caller receives the raw reply and handles any
     * UUID it contains.
     */
    public String wsLogin(String phoneNumber, String password){
        String operation = "RequestLogin";
        String domain = memberDomain;
        String file = "Member.asmx";
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("phonenumber", phoneNumber);
        _params.put("password", password);

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Credentials come from the caller's map in run() case 3, not from the static cache.
     */
    public String wsPushMsgList(String uuid, String password){
        String operation = "RequestGooglePushMsgListV5";
        String domain = memberDomain;
        String file = "member.asmx";
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("UUID", uuid);
        _params.put("password", password);

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Fetches one message by id. run() fills id from the map key "msgId", the same key
     * getExchangePeriod uses.
     */
    public String wsRequestPushMsgDetailV2(String uuid, String password, String id){
        String operation = "RequestPushMsgDetailV2";
        String domain = memberDomain;
        String file = "Member.asmx";
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("UUID", uuid);
        _params.put("password", password);
        _params.put("id", id);

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Pairs the phone number with a verification code. Returns null if the helper throws.
     */
    public String wsRequestResetPassword(String phoneNumber, String verifyCode){
        String operation = "RequestResetPassword";
        String domain = memberDomain;
        String file = "Member.asmx";
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("phoneNumber", phoneNumber);
        _params.put("verifyCode", verifyCode);

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * The wire key is lowercase "phonenumber" while the code key is "smsCode"; run() reads the
     * code from the map key "smscode".
     */
    public String wsRequestVerifySMS(String phoneNumber, String smsCode){
        String operation = "RequestVerifySMS";
        String domain = memberDomain;
        String file = "Member.asmx";
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("phonenumber", phoneNumber);
        _params.put("smsCode", smsCode);

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public String wsResendSMS(String phoneNumber, String password){
        String operation = "RequestResendSMSCode";
        String domain = "https://" + serverName + "/";
        String file = "Member.asmx";
        String nameSpace = operation;
        String url = domain + appName + "/" + file;

        Map<String, String> _params = new HashMap<String, String>();
        _params.put("phonenumber", phoneNumber);
        _params.put("password", password);
        // The "veirfyCode" parameter carries a constant string, not a value from the caller.
        _params.put("veirfyCode", "VERIFY_CODE_PLACEHOLDER");

        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Calls GetServer with a null parameter map. An IOException returns null silently; any other
     * exception is logged locally and reported through SingleHttpClient.sendLog before null is
     * returned.
     */
    @Deprecated
    public static String wsGetSmartCardDomain() {
        String operation = "GetServer";
        String domain = "https://" + serverName + "/";
        String file = "smartcard.asmx";
        String nameSpace = operation;
        String url = domain + appName + "/" + file;

        try {
            return HttpUtil.CallWSByHttps(operation, null, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsGetSmartCardDomain error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * Uses the cached memberUUID and memberPassword, so it needs a prior constructor call or a
     * method that reloads them. An IOException returns null without logging; other exceptions are
     * logged and reported.
     */
    public static String wsQuerySmartCardList() {
        String operation = "queryUserRegCard";
        String domain = memberDomain;
        String file = "smartcard.asmx";
        String nameSpace = operation;
        String url = domain + file;
        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        // getLocalIpAddress is called twice: once to test for the fallback and again to read the
        // address. Only the fallback case sends the "API1" report.
        if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
            SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
        }else{
            ip = AppUtils.getLocalIpAddress();
        }
        try {

            Map<String, String> _params = new HashMap<String, String>();
            _params.put("UUID", memberUUID);
            _params.put("password", memberPassword);
            _params.put("userClientIP", ip);
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsQuerySmartCardList error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * Encrypts the UUID and password with TrtcUtil.getStr_AES using the caller's key and IV, then
     * posts a CallByUser body to memberDomain + method name, with no .asmx file. There is no catch
     * here, so anything the helpers throw reaches the caller, unlike the String-returning methods.
     */
    public static WS_Response wsQuerySmartCardListV2(String UUID,String PassWroad,String keyStr, String Ivparameter) {
        String method = "queryUserRegCardV2";
        String domain = memberDomain;
        String url = domain + method;
        String encryptUUID = TrtcUtil.getStr_AES(UUID, keyStr, Ivparameter);
        String encryptPassWroad = TrtcUtil.getStr_AES(PassWroad, keyStr, Ivparameter);
        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
            SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
        }else{
            ip = AppUtils.getLocalIpAddress();
        }

        // The client IP is sent in plain text; only the UUID and password are encrypted.
        CallByUser Request = new CallByUser(encryptUUID, encryptPassWroad, ip);
        WS_Response response = HttpUtil_v2.CallWSJonReturnBodyByOkHttp(url, Request);
        return response;
    }

    /*
     * Registers the FCM token and stores the advertising ID.
     * Returns "" when there is no member UUID or the advertising ID lookup fails,
     * null when the web service call fails.
     */
    public static String wsRegisterFCMToken( Activity activity, String token){
        String operation = "AddFCM_AndroidUser";
        String domain = memberDomain;
        String file = "Member.asmx";
        String nameSpace = operation;
        String url = domain+file;

        Map<String, String> _params;

        try{
            // Reloads the UUID from the Activity into the static cache, so later smart-card calls
            // see it too. Returning "" before any network call lets callers tell a missing member
            // apart from a failed request, which returns null.
            memberUUID =  TrtcUtil.getMemberUUID(activity);
            if(memberUUID == null || memberUUID.equals("")){
                return "";
            }
            Context context = activity.getApplicationContext();
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and throws if run on the main
            // thread. Such an exception lands in the catch below and yields "".
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // The cast requires the application context to be MyFavoriteState; otherwise the
            // ClassCastException also yields "". The advertising ID is stored in app state only
            // and is not sent in the request.
            MyFavoriteState iSingApp = (MyFavoriteState)context;
            iSingApp.setIdInfo(idInfo.getId());
            _params = new HashMap<String, String>();
            _params.put("UUID", memberUUID);
            _params.put("Token", token);
            // The app version name is sent alongside the token.
            _params.put("AppVer", AppUtils.getVersionName(activity));
        }
        catch (Exception e) {
            Log.e( "WSThread" , "FCM_RegisterErr: "+ e.getMessage());
            return "";
        }

        // Reached only when _params was fully built, which is why the network call sits in its own
        // try.
        try {
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Uses the serverName/appName URL form and the cached credentials. The card reader serial is
     * always sent as "000".
     */
    public static String wsRegisterSmartCard(final String encryptCardNumber, String cardname) {
        String operation = "regCard";
        String domain = "https://" + serverName + "/";
        String file = "smartcard.asmx";
        String nameSpace = operation;
        String url = domain + appName + "/" + file;
        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
            SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
        }else{
            ip = AppUtils.getLocalIpAddress();
        }
        try {
            Map<String, String> _params = new HashMap<String, String>();
            _params.put("UUID", memberUUID);
            _params.put("password", memberPassword);
            // Removes every apostrophe from the card number, so 'AB12' becomes AB12. A null
            // encryptCardNumber throws here and is caught below, yielding null.
            _params.put("encryptCardNumber", encryptCardNumber.replace("\'", ""));
            _params.put("usercardName", cardname);
            _params.put("cardReaderSN", "000");
            _params.put("userClientIP", ip);

            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsRegisterSmartCard error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }
        return null;
    }

    // 以 NFC 註冊悠遊卡
    public static String wsRegisterSmartCardByNFC(final Activity activity, final SmartCard card) {
        // Reads the card's public fields directly. The Activity parameter shadows the static
        // field, so its own context is used for credentials and error reports.
        String operation = "regCardByNFC";
        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";
        try {
            String domain = memberDomain;
            String file = "smartcard.asmx";
            String nameSpace = operation;
            String url = domain + file;
            // Refreshes the static credential cache as a side effect, which later static calls
            // will then use.
            memberUUID = TrtcUtil.getMemberUUID(activity);
            memberPassword = TrtcUtil.getMemberPassword(activity);

            // Here the IP lookup sits inside the try, so a failure in it is reported and returns
            // null.
            if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
                SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
            }else{
                ip = AppUtils.getLocalIpAddress();
            }

            Map<String, String> _params = new HashMap<String, String>();
            _params.put("UUID", memberUUID);
            _params.put("password", memberPassword);
            _params.put("usercardPhysicalId", card.CardPhysicalId);
            _params.put("usercardType", card.CardType);
            _params.put("usercardName", card.CardName);
            _params.put("platform", "android");
            _params.put("userClientIP", ip);
            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsRegisterSmartCardByNFC error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }
        return null;
    }

    /*
     * Registers a card by its surface ID.
     */
    public static String wsRegisterSmartCardBySurfaceID(final SmartCard card, String uuid, String password) {
        String operation = "regCardBySurfaceId";

        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
            SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
        }else{
            ip = AppUtils.getLocalIpAddress();
        }
        try {
            String domain = memberDomain;
            String nameSpace = operation;
            String file = "smartcard.asmx";
            String url = domain + file;

            Map<String, String> _params = new HashMap<String, String>();
            _params.put("UUID", uuid);
            _params.put("password", password);
            _params.put("usercardSurfaceId", card.CardSurfaceID);
            _params.put("usercardType", card.CardType);
            _params.put("usercardName", card.CardName);
            _params.put("platform", "android");
            _params.put("userClientIP", ip);

            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);

        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsRegisterSmartCardBySurfaceID error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Sends no member credentials, only the card id, phone number and client IP.
     */
    public static String wsResendValidSMS(String cardSid, String phoneNumber) {
        String operation = "requestResetBSCardServiceSMSCode";

        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        try {
            String domain = memberDomain;
            String nameSpace = operation;
            String file = "smartcard.asmx";
            String url = domain + file;

            if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
                SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
            }else{
                ip = AppUtils.getLocalIpAddress();
            }

            Map<String, String> _params = new HashMap<String, String>();
            _params.put("cardSid", cardSid);
            _params.put("phoneNumber", phoneNumber);
            _params.put("userClientIP", ip);

            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsResendValidSMS error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Companion to wsResendValidSMS: it submits the received code for the same card id.
     */
    public static String wsSmartCardValidSMS(String cardSid, String smsCode) {
        String operation = "requestVerifyBSCardServiceSMSCode";

        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        try {
            String domain = memberDomain;
            String nameSpace = operation;
            String file = "smartcard.asmx";
            String url = domain + file;

            if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
                SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
            }else{
                ip = AppUtils.getLocalIpAddress();
            }

            Map<String, String> _params = new HashMap<String, String>();
            _params.put("cardSid", cardSid);
            _params.put("smsCode", smsCode);
            _params.put("userClientIP", ip);

            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsSmartCardValidSMS error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Removes a card by its cardSid using the cached credentials. An IOException returns null
     * without any report.
     */
    public static String wsUnregisterSmartCard(String cardSid) {
        String operation = "deleteUserRegCard";
        String domain = memberDomain;
        String file = "smartcard.asmx";
        String nameSpace = operation;
        String url = domain + file;
        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
            SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
        }else{
            ip = AppUtils.getLocalIpAddress();
        }
        try {
            Map<String, String> _params = new HashMap<String, String>();
            _params.put("UUID", memberUUID);
            _params.put("password", memberPassword);
            _params.put("cardSid", cardSid);
            _params.put("userClientIP", ip);

            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsUnregisterSmartCard error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Sends both the old and the new name along with the card id and the cached credentials.
     */
    public static String wsUpdateSmartCardName(String cardSid, String cardNameOld,String cardNameNew) {
        String operation = "updateUserRegCard";
        String domain = memberDomain;
        String file = "smartcard.asmx";
        String nameSpace = operation;
        String url = domain + file;
        // client IP; the fallback value is sent when no local address is found
        String ip = "192.0.0.1";

        if(AppUtils.getLocalIpAddress().equals("192.0.0.1")){
            SingleHttpClient.sendLog(activity.getApplicationContext(), "API1");
        }else{
            ip = AppUtils.getLocalIpAddress();
        }
        try {
            Map<String, String> _params = new HashMap<String, String>();
            _params.put("UUID", memberUUID);
            _params.put("password", memberPassword);
            _params.put("cardSid", cardSid);
            _params.put("cardNameOld", cardNameOld);
            _params.put("cardNameNew", cardNameNew);
            _params.put("userClientIP", ip);

            return HttpUtil.CallWSByHttps(operation, _params, url, nameSpace);
        } catch (IOException ex) {
        } catch (Exception ex) {
            Log.e(logTag, "wsUpdateSmartCardName error: " + Log.getStackTraceString(ex));
            SingleHttpClient.sendLog(activity.getApplicationContext(), Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Issues a plain GET through HttpURLConnection and returns the body text. Every failure
     * returns "", never null, so run() posts the same empty output for an error and for an empty
     * body.
     */
    public static String wsGetBeaconData() {
        HttpURLConnection connection = null;
        try{
            URL url = new URL("https://ws.transit.example/appweb/beacon/getOffBeaconData.js");
            connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            // InputStreamReader is built without a charset, so the platform default decodes the
            // body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder result = new StringBuilder();
            String line;
            // readLine strips the line terminators and a '\n' is appended after each line, so a
            // body "a\r\nb" becomes "a\nb\n", always ending in a newline.
            while((line = reader.readLine()) != null) {
                result.append(line);
                result.append('\n');
            }
            String responseString = result.toString();
            return responseString;
        }
        catch (Exception e){
            e.printStackTrace();
            return "";
        }
        finally {
            // The connection is null only if the URL or openConnection step failed.
            if (connection!=null){
                connection.disconnect();
            }
        }
    }

    /**
     * Same read loop as wsGetBeaconData. The finally block also closes the input stream before
     * disconnecting.
     */
    public static String wsGetBeaconVersion() {
        HttpURLConnection connection = null;
        try{
            URL url = new URL("https://ws.transit.example/appweb/beacon/getOffBeaconVersion.js");
            connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder result = new StringBuilder();
            String line;
            while((line = reader.readLine()) != null) {
                result.append(line);
                result.append('\n');
            }
            String responseString = result.toString();
            return responseString;
        }
        catch (Exception e){
            e.printStackTrace();
            return "";
        }
        finally {
            if (connection!=null){
                try {
                    // An IOException from this close is printed and does not change the value
                    // already being returned.
                    connection.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                connection.disconnect();
            }
        }
    }



    @Override
    public void run() {
        Message myMessage = new Message();
        Bundle b = new Bundle();
        String output = "";
        try{

            switch (wsType) {
                // Map keys are the names the caller must use, and they differ from the wire names
                // in places, for example "sex" for gender and "date" for day.
                case 1:		//wsLogin
                    output = wsLogin(myData.get("phonenumber"), myData.get("password"));
                    myMessage.what = wsType;
                    break;
                case 2:		//wsChangePassword
                    output = wsChangePassword(myData.get("uuid"), myData.get("oldPassword"),myData.get("newPassword"));
                    myMessage.what = wsType;
                    break;
                case 3:		//wsPushMsgList
                    output = wsPushMsgList(myData.get("uuid"), myData.get("password"));
                    myMessage.what = wsType;
                    break;
                case 4:     //wsAddMember
                    // A missing or non-numeric year, month or date makes parseInt throw. The catch
                    // at the end then swallows the exception, so no message reaches the Handler.
                    output = wsAddMember(myData.get("phonenumber"), myData.get("sex"), Integer.parseInt(myData.get("year")), Integer.parseInt(myData.get("month")), Integer.parseInt(myData.get("date")), myData.get("imei"), myData.get("password"));
                    myMessage.what = wsType;
                    break;
                case 6:  //wsRequestVerifySMS
                    myMessage.what = wsType;
                    output = wsRequestVerifySMS(myData.get("phonenumber"), myData.get("smscode"));
                    break;
                case 7:  //wsResendSMS
                    myMessage.what = wsType;
                    output = wsResendSMS(myData.get("phonenumber"), myData.get("password"));
                    break;
                case 8:     //getExchangePeriod
                    myMessage.what = wsType;
                    output = getExchangePeriod(myData.get("uuid"), myData.get("password"), myData.get("msgId"));
                    break;
                case 9:		//wsPushMsgDetail
                    myMessage.what = wsType;
                    output = wsRequestPushMsgDetailV2(myData.get("uuid"), myData.get("password") , myData.get("msgId"));
                    break;
                case 10:	 // wsRequestResetPassword
                    myMessage.what = wsType;
                    output = wsRequestResetPassword(myData.get("phonenumber"), myData.get("verifyCode"));
                    break;
                // Cases 12 and 13 ignore myData and read fixed URLs.
                case 12:     // Get Beacon Version
                    myMessage.what = wsType;
                    output = wsGetBeaconVersion();
                    break;
                case 13:    //wsGetBeaconData
                    myMessage.what = wsType;
                    output = wsGetBeaconData();
                    break;
                // Cases 14, 15, 17 and 18 rely on the static credentials cached by the
                // constructor.
                case 14:    //wsQuerySmartCardList
                    myMessage.what = wsType;
                    output = wsQuerySmartCardList();
                    break;
                case 15:    //wsUpdateSmartCardName
                    myMessage.what = wsType;
                    output = wsUpdateSmartCardName(myData.get("cardSid"), myData.get("cardNameOld"),myData.get("cardNameNew"));
                    break;
                case 17:    //wsRegisterSmartCard
                    myMessage.what = wsType;
                    output = wsRegisterSmartCard(myData.get("encryptCardNumber"), myData.get("cardname"));
                    break;
                case 18:    //wsUnregisterSmartCard
                    myMessage.what = wsType;
                    output = wsUnregisterSmartCard(myData.get("cardSid"));
                    break;
            }
            // A null result is turned into "", so the Handler always finds a string. A failed call
            // and an empty reply therefore look the same to it.
            if (output != null)
                b.putString("output", output);
            else
                b.putString("output", "");
            myMessage.setData(b);
            // Sent only after the switch completes without throwing. what was set in the matching
            // case, or remains 0.
            mHandler.sendMessage(myMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
