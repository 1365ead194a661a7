/*
 * Runs one member or smart-card web service call on a background thread, picked by an integer task
 * code, and posts the text result to a Handler. The constructor stores the Activity, server and
 * app names, UUID and password in static fields, and the static card methods read those fields. So
 * an instance must be created before those methods are called, and each new instance replaces the
 * values that every static call uses. The two beacon methods read a plain HTTPS response; the
 * other calls go through HttpUtil.CallWSByHttps with an operation name, a parameter map and an
 * endpoint. Failures come back as null or an empty string, and run turns both into an empty
 * "output" entry before sending.
 */
package app.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.util.LogSender;
import app.util.AppUtils;
import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.SmartCard;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.HttpUtil;

public class WebServiceTask extends Thread {
	private final static String TAG = WebServiceTask.class.getSimpleName();
	/**
	 * Receives exactly one Message per run, either the result or the error message built in the
	 * catch block.
	 */
	Handler handler;
	/**
	 * Selects the branch in run. Codes with no case, such as 5, 11 or 16, fall through the switch
	 * and send an empty output with what left at 0, the same as code 0.
	 */
	int taskType = -1;
	/**
	 * Holds the request values run reads by key for each task; a missing key passes null on to the
	 * web call, except in case 4, where Integer.parseInt(null) throws and the catch block sends an
	 * error message instead.
	 */
	HashMap<String, String> params;
	static String serverName;
	static String appName;
	/**
	 * Static and replaced by each constructor call; static methods take their LogSender context
	 * from it, so calling them before any instance exists fails with a NullPointerException
	 * wherever they reach it.
	 */
	private static Activity activity;
	/**
	 * Read once when the class loads, so the application context must already be available by
	 * then. Endpoint names are appended directly to it, for example memberDomain +
	 * "smartcard.asmx", so the resource value must carry its own trailing separator.
	 */
	private static String memberDomain = MyFavoriteState.getAppContext().getResources().getString(R.string.api_memberDomain);
	/**
	 * Together with password, read by queryUserRegCard, regCard, deleteUserRegCard and
	 * updateUserRegCard; refreshed by the constructor and by regCardByNFC.
	 */
	private static String uuid;
	private static String password;

	/**
	 * Refreshes all static state from the given Activity, so tasks created later change the
	 * credentials used by static calls already written to rely on earlier ones.
	 */
	public WebServiceTask(Activity a, Handler h, int taskType, HashMap<String, String> params) {
		WebServiceTask.activity = a;
		this.handler = h;
		this.taskType = taskType;
		this.params = params;
		WebServiceTask.serverName = a.getString(R.string.memberservername);
		WebServiceTask.appName = activity.getString(R.string.memberappname);
		uuid = AppUtils2.getUuid(activity);
		password = AppUtils2.getPassword(activity);
	}

	/**
	 * 取得離線之車站資料
	 */
	public static String getOffBeaconData() {
		// Reads the whole body line by line, adding '\n' after each line, so a body "a\nb" comes
		// back as "a\nb\n". Any exception returns "", which run forwards just like an empty body.
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("https://ws.transit.example/appweb/beacon/getOffBeaconData.js");
			urlConnection = (HttpURLConnection) url.openConnection();
			InputStream in = urlConnection.getInputStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(in));
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line).append('\n');
			}
			return total.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return "";
	}

	/**
	 * 取得離線之車站資料最新版本號
	 */
	public static String getOffBeaconVersion() {
		// Same read as getOffBeaconData, but the finally block also closes the input stream before
		// disconnecting. When the connection had failed, that second getInputStream call can throw
		// an IOException, which is caught and printed so disconnect still runs.
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("https://ws.transit.example/appweb/beacon/getOffBeaconVersion.js");
			urlConnection = (HttpURLConnection) url.openConnection();
			InputStream in = urlConnection.getInputStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(in));
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line).append('\n');
			}
			return total.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				try {
					urlConnection.getInputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				urlConnection.disconnect();
			}
		}
		return "";
	}

	/**
	 * Only reached through case 8 of run, which passes the "msgId" value as the "id" parameter;
	 * any exception yields null, which run sends as "".
	 */
	private String getExchangePeriod(String uuid, String password, String msgId) {
		String soapUrl = memberDomain + "Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("UUID", uuid);
		params.put("password", password);
		params.put("id", msgId);
		try {
			return (HttpUtil.CallWSByHttps("getExchangePeriod",
					params, soapUrl, "getExchangePeriod"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 讀取物理卡清單
	 */
	public static String queryUserRegCard() {
		String soapUrl = memberDomain + "smartcard.asmx";
		// The address lookup and literal check come before the try block here, so a null address
		// throws out of this method rather than returning null; inside run that lands in the error
		// branch. A match on the literal sends "API1" through LogSender and keeps the value; any
		// other result repeats the lookup.
		String userClientIp = AppUtils.getLocalIpAddress();
		if (userClientIp.equals("192.0.0.1")) {
			LogSender.sendLog(activity.getApplicationContext(), "API1");
			userClientIp = "192.0.0.1";
		} else {
			userClientIp = AppUtils.getLocalIpAddress();
		}
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("UUID", uuid);
			params.put("password", password);
			params.put("userClientIP", userClientIp);
			return (HttpUtil.CallWSByHttps("queryUserRegCard", params, soapUrl,
					"queryUserRegCard"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsQuerySmartCardList error: " + Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 註冊實體卡
	 *
	 * @param cardNumber 卡號
	 * @param cardName   卡名
	 */
	public static String regCard(String cardNumber, String cardName) {
		// Unlike the other card calls, builds its endpoint from serverName and appName rather than
		// memberDomain.
		String soapUrl = "https://" + serverName + "/" + appName + "/smartcard.asmx";
		String userClientIp = AppUtils.getLocalIpAddress();
		if (userClientIp.equals("192.0.0.1")) {
			LogSender.sendLog(activity.getApplicationContext(), "API1");
			userClientIp = "192.0.0.1";
		} else {
			userClientIp = AppUtils.getLocalIpAddress();
		}
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("UUID", uuid);
			params.put("password", password);
			// Strips single quotes from the card number, so "12'34" is sent as "1234"; the reader
			// serial is always the fixed "000".
			params.put("encryptCardNumber", cardNumber.replace("'", ""));
			params.put("usercardName", cardName);
			params.put("cardReaderSN", "000");
			params.put("userClientIP", userClientIp);
			return (HttpUtil.CallWSByHttps("regCard", params, soapUrl, "regCard"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsRegisterSmartCard error: " + Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 以NFC註冊卡片
	 */
	public static String regCardByNFC(Activity activity, SmartCard sc) {
		// The Activity parameter shadows the static field, so LogSender here uses the caller's
		// context. Refreshing the static uuid and password means later static calls use these
		// credentials too. The whole body sits in the try block, so a failed address check is
		// logged and returns null.
		try {
			String soapUrl = memberDomain + "smartcard.asmx";
			uuid = AppUtils2.getUuid(activity);
			password = AppUtils2.getPassword(activity);
			String userClientIp = AppUtils.getLocalIpAddress();
			if (userClientIp.equals("192.0.0.1")) {
				LogSender.sendLog(activity.getApplicationContext(), "API1");
				userClientIp = "192.0.0.1";
			} else {
				userClientIp = AppUtils.getLocalIpAddress();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("UUID", uuid);
			params.put("password", password);
			params.put("usercardPhysicalId", sc.CardPhysicalId);
			params.put("usercardType", sc.CardType);
			params.put("usercardName", sc.CardName);
			params.put("platform", "android");
			params.put("userClientIP", userClientIp);
			return (HttpUtil.CallWSByHttps("regCardByNFC", params, soapUrl, "regCardByNFC"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsRegisterSmartCardByNFC error: " + Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 以卡面號碼註冊卡片
	 */
	public static String regCardBySurfaceId(SmartCard sc, String uuid, String password) {
		// The uuid and password parameters shadow the static fields, which stay unchanged. The
		// address check runs outside the try block and uses the static activity, so a prior
		// instance is still required.
		String userClientIp = AppUtils.getLocalIpAddress();
		if (userClientIp.equals("192.0.0.1")) {
			LogSender.sendLog(activity.getApplicationContext(), "API1");
			userClientIp = "192.0.0.1";
		} else {
			userClientIp = AppUtils.getLocalIpAddress();
		}
		try {
			String soapUrl = memberDomain + "smartcard.asmx";
			Map<String, String> params = new HashMap<String, String>();
			params.put("UUID", uuid);
			params.put("password", password);
			params.put("usercardSurfaceId", sc.CardSurfaceID);
			params.put("usercardType", sc.CardType);
			params.put("usercardName", sc.CardName);
			params.put("platform", "android");
			params.put("userClientIP", userClientIp);
			return (HttpUtil.CallWSByHttps("regCardBySurfaceId", params,
					soapUrl, "regCardBySurfaceId"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsRegisterSmartCardBySurfaceID error: "
					+ Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 重新發送驗證簡訊
	 */
	public static String requestResetBSCardServiceSMSCode(String cardSid, String phoneNumber) {
		// Sends no UUID or password; the request is keyed only by card id and phone number.
		// Neither this method nor requestVerifyBSCardServiceSMSCode is dispatched by run.
		try {
			String soapUrl = memberDomain + "smartcard.asmx";
			String userClientIp = AppUtils.getLocalIpAddress();
			if (userClientIp.equals("192.0.0.1")) {
				LogSender.sendLog(activity.getApplicationContext(), "API1");
				userClientIp = "192.0.0.1";
			} else {
				userClientIp = AppUtils.getLocalIpAddress();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("cardSid", cardSid);
			params.put("phoneNumber", phoneNumber);
			params.put("userClientIP", userClientIp);
			return (HttpUtil.CallWSByHttps("requestResetBSCardServiceSMSCode", params, soapUrl, "requestResetBSCardServiceSMSCode"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsResendValidSMS error: " + Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 驗證簡訊驗證碼
	 */
	public static String requestVerifyBSCardServiceSMSCode(String cardSid, String smsCode) {
		try {
			String soapUrl = memberDomain + "smartcard.asmx";
			String userClientIp = AppUtils.getLocalIpAddress();
			if (userClientIp.equals("192.0.0.1")) {
				LogSender.sendLog(activity.getApplicationContext(), "API1");
				userClientIp = "192.0.0.1";
			} else {
				userClientIp = AppUtils.getLocalIpAddress();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("cardSid", cardSid);
			params.put("smsCode", smsCode);
			params.put("userClientIP", userClientIp);
			return (HttpUtil.CallWSByHttps("requestVerifyBSCardServiceSMSCode", params, soapUrl, "requestVerifyBSCardServiceSMSCode"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsSmartCardValidSMS error: " + Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 解除卡
	 */
	public static String deleteUserRegCard(String cardSid) {
		// Reached from run as case 18 with the "cardSid" value.
		String soapUrl = memberDomain + "smartcard.asmx";
		String userClientIp = AppUtils.getLocalIpAddress();
		if (userClientIp.equals("192.0.0.1")) {
			LogSender.sendLog(activity.getApplicationContext(), "API1");
			userClientIp = "192.0.0.1";
		} else {
			userClientIp = AppUtils.getLocalIpAddress();
		}

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("UUID", uuid);
			params.put("password", password);
			params.put("cardSid", cardSid);
			params.put("userClientIP", userClientIp);
			return (HttpUtil.CallWSByHttps("deleteUserRegCard", params, soapUrl, "deleteUserRegCard"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsUnregisterSmartCard error: " + Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 修改卡名稱
	 */
	public static String updateUserRegCard(String cardSid, String cardNameOld, String cardNameNew) {
		// Sends both the old and the new card name; reached from run as case 15.
		String soapUrl = memberDomain + "smartcard.asmx";

		String userClientIp = AppUtils.getLocalIpAddress();
		if (userClientIp.equals("192.0.0.1")) {
			LogSender.sendLog(activity.getApplicationContext(), "API1");
			userClientIp = "192.0.0.1";
		} else {
			userClientIp = AppUtils.getLocalIpAddress();
		}

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("UUID", uuid);
			params.put("password", password);
			params.put("cardSid", cardSid);
			params.put("cardNameOld", cardNameOld);
			params.put("cardNameNew", cardNameNew);
			params.put("userClientIP", userClientIp);

			return (HttpUtil.CallWSByHttps("updateUserRegCard", params, soapUrl, "updateUserRegCard"));
		} catch (IOException e) {
		} catch (Exception e) {
			Log.e(TAG, "wsUpdateSmartCardName error: " + Log.getStackTraceString(e));
			LogSender.sendLog(activity.getApplicationContext(), Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Uses short parameter keys. The date parts are converted with Integer.toString, so year 1990,
	 * month 5 and date 7 go out as "1990", "5" and "7"; "vc" is always sent empty.
	 */
	public String addMember(String phone, String sex, int year, int month, int date, String imei,
							String password) {
		String soapUrl = memberDomain + "Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ph", phone);
		params.put("s", sex);
		params.put("y", Integer.toString(year));
		params.put("m", Integer.toString(month));
		params.put("d", Integer.toString(date));
		params.put("pa", password);
		params.put("im", imei);
		params.put("vc", "");
		try {
			return (HttpUtil.CallWSByHttps("AddMeb", params, soapUrl, "AddMeb"));
		} catch (Exception e) {
			return null;
		}
	}

	public String requestChangePassword(String uuid, String oldpassword,
										String newPassword) {
		String soapUrl = memberDomain + "Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("UUID", uuid);
		params.put("oldPassword", oldpassword);
		params.put("newPassword", newPassword);
		try {
			return (HttpUtil.CallWSByHttps("RequestChangePassword", params,
					soapUrl, "RequestChangePassword"));
		} catch (Exception e) {
			return null;
		}
	}

	public String requestLogin(String phonenumber, String password) {
		String soapUrl = memberDomain + "Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", phonenumber);
		params.put("password", password);
		try {
			return (HttpUtil.CallWSByHttps("RequestLogin", params, soapUrl,
					"RequestLogin"));
		} catch (Exception e) {
			return null;
		}
	}

	public String requestGooglePushMsgList(String uuid, String password) {
		// Uses the lowercase endpoint name "member.asmx"; the other member calls use
		// "Member.asmx".
		String soapUrl = memberDomain + "member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("UUID", uuid);
		params.put("password", password);
		try {
			return (HttpUtil.CallWSByHttps("RequestGooglePushMsgListV5",
					params, soapUrl, "RequestGooglePushMsgListV5"));
		} catch (Exception e) {
			return null;
		}
	}

	public String requestPushMsgDetail(String uuid, String password, String id) {
		String soapUrl = memberDomain + "Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("UUID", uuid);
		params.put("password", password);
		params.put("id", id);
		try {
			return (HttpUtil.CallWSByHttps("RequestPushMsgDetailV2", params,
					soapUrl, "RequestPushMsgDetailV2"));
		} catch (Exception e) {
			return null;
		}
	}

	public String requestResetPassword(String phoneNumber, String verifyCode) {
		String soapUrl = memberDomain + "Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneNumber", phoneNumber);
		params.put("verifyCode", verifyCode);
		try {
			return (HttpUtil.CallWSByHttps("RequestResetPassword", params,
					soapUrl, "RequestResetPassword"));
		} catch (Exception e) {
			return null;
		}
	}

	public String requestVerifySMS(String phonenumber, String smsCode) {
		String soapUrl = memberDomain + "Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", phonenumber);
		params.put("smsCode", smsCode);
		try {
			return (HttpUtil.CallWSByHttps("RequestVerifySMS", params, soapUrl,
					"RequestVerifySMS"));
		} catch (Exception e) {
			return null;
		}
	}

	public String requestResendSMSCode(String phonenumber, String password) {
		// Builds its endpoint from serverName and appName and always sends the fixed value under
		// the key "veirfyCode", spelled as the service receives it.
		String soapUrl = "https://" + serverName + "/" + appName + "/Member.asmx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", phonenumber);
		params.put("password", password);
		params.put("veirfyCode", "VERIFY_CODE_PLACEHOLDER");
		try {
			return (HttpUtil.CallWSByHttps("RequestResendSMSCode", params,
					soapUrl, "RequestResendSMSCode"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void run() {
		try {
			Message msgObj = new Message();
			Bundle b = new Bundle();
			String output = "";
			switch (taskType) {
				case 0:
					break;
				case 1:
					output = requestLogin(params.get("phonenumber"),
							params.get("password"));
					msgObj.what = 1;
					break;
				case 2:
					output = requestChangePassword(params.get("uuid"),
							params.get("oldPassword"), params.get("newPassword"));
					msgObj.what = 2;
					break;
				case 3:
					output = requestGooglePushMsgList(params.get("uuid"),
							params.get("password"));
					msgObj.what = 3;
					break;
				case 4:
					// The date parts arrive as strings and are parsed here; a value such as "abc"
					// throws NumberFormatException and falls into the catch block.
					output = addMember(params.get("phonenumber"),
							params.get("sex"), Integer.parseInt(params.get("year")),
							Integer.parseInt(params.get("month")),
							Integer.parseInt(params.get("date")),
							params.get("imei"), params.get("password"));
					msgObj.what = 4;
					break;
				case 6:
					msgObj.what = 6;
					// Reads the key "smscode" in lower case, unlike the "smsCode" parameter name
					// sent to the service.
					output = requestVerifySMS(params.get("phonenumber"),
							params.get("smscode"));
					break;
				case 7:
					msgObj.what = 7;
					output = requestResendSMSCode(params.get("phonenumber"),
							params.get("password"));
					break;
				case 8:
					msgObj.what = 8;
					output = getExchangePeriod(params.get("uuid"),
							params.get("password"), params.get("msgId"));
					break;
				case 9:
					msgObj.what = 9;
					output = requestPushMsgDetail(params.get("uuid"),
							params.get("password"), params.get("msgId"));
					break;
				case 10:
					msgObj.what = 10;
					output = requestResetPassword(params.get("phonenumber"),
							params.get("verifyCode"));
					break;
				case 12:
					msgObj.what = 12;
					output = getOffBeaconVersion();
					break;
				case 13:
					msgObj.what = 13;
					output = getOffBeaconData();
					break;
				case 14:
					msgObj.what = 14;
					output = queryUserRegCard();
					break;
				case 15:
					msgObj.what = 15;
					output = updateUserRegCard(params.get("cardSid"),
							params.get("cardNameOld"), params.get("cardNameNew"));
					break;
				case 17:
					msgObj.what = 17;
					// Reads the keys "encryptCardNumber" and "cardname" from params.
					output = regCard(params.get("encryptCardNumber"),
							params.get("cardname"));
					break;
				case 18:
					msgObj.what = 18;
					output = deleteUserRegCard((params.get("cardSid")));
					break;
			}

			// Replaces null with "" so the receiver always finds an "output" string in the bundle.
			if (output != null) {
				b.putString("output", output);
			} else {
				b.putString("output", "");
			}
			msgObj.setData(b);
			handler.sendMessage(msgObj);
		} catch (Exception e) {
			e.printStackTrace();
			Message errMsg = new Message();
			errMsg.what = taskType;
			Bundle errBundle = new Bundle();
			errBundle.putString("output", "");
			errMsg.setData(errBundle);
			handler.sendMessage(errMsg);
		}
	}
}
