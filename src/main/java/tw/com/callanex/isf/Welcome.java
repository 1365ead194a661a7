/*
 * Launch screen that decides where the app goes after startup. onCreate records a widget launch,
 * registers a dynamic-link listener and runs handleIntent; these set the public flag fields. A
 * background thread then refreshes the token, registers the FCM token with the member web service,
 * subscribes to topics and checks for an update. Unless the update dialog is shown, it posts
 * message 0 to a main-thread Handler, which reads the flags in a fixed order: push, announcement,
 * travel pass, widget or language, then coupon. Flags from handleDynamicLink count only if its
 * success listener runs before that message.
 */
package tw.com.callanex.isf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.model.Language;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.LogSender;
import app.util.AppUtils;
import app.util.TopicSubscriber;
import app.util.AppUtils2;
import app.util.Navigator;
import app.util.WebServiceClient;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.PushMessage.NotificationDetailActivity;
import tw.com.callanex.isf.PushMessage.PostActivity;
import tw.com.callanex.isf.PushMessage.model.NotificationItem;
import tw.com.callanex.isf.PushMessage.model.PostItem;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.PushMessage.services.PushNotificationUtils;
import tw.com.callanex.isf.multilingual.activity.MultilingualActivity;
import tw.com.callanex.isf.multilingual.activity.MultilingualConfigActivity;
import tw.com.callanex.isf.util.HttpUtil;

public class Welcome extends Activity {
	/**
	 * Routing flags and values written by handleIntent, handleDynamicLink and onCreate, and read
	 * once by the Handler; several branches reset their flag before finishing.
	 */
	public boolean isMetroCoupon;
	public boolean isTravelPass;
	public boolean isFcmPush;
	public boolean isWidgetLaunch;
	public boolean isAnnouncement;
	public boolean isMeetCarts;
	public String ticketType;
	public String ticketSn;
	public String fcmOutlink;
	public String announcementId;
	public String pushId;
	public String sdValue;
	public Map<String, String> pushData;
	private static final String TAG = Welcome.class.getSimpleName();
	Bundle extras;

	/**
	 * The dialog cannot be cancelled, so one of its two buttons must be used. Confirm stores
	 * needinit=true once in "First Update", opens the store page, then finishes the activity and
	 * ends the process; Close goes to the main screen.
	 */
	private void showUpdateDialog(Context context) {

		SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
		dialog.setTitleText("程式更新");
		dialog.setContentText("已提供新版程式,建議下載更新");
		dialog.setConfirmText("更新");
		dialog.setCancelable(false);
		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog dialog) {

				SharedPreferences perf = context.getSharedPreferences("First Update", Context.MODE_PRIVATE);
				if (perf.getBoolean("needinit", false) == false) {
					SharedPreferences.Editor editorFirstUpdate = perf.edit();
					editorFirstUpdate.putBoolean("needinit", true);
					editorFirstUpdate.apply();
				}
				Navigator.openUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=tw.com.callanex.is.android05");
				dialog.dismiss();
				Welcome.this.finish();
				System.exit(0);
			}

		});

		dialog.setCancelButton("關閉", dialog1 -> {
			openMain(context, dialog1);
		});
		dialog.show();

	}

	private Language getLocale() {
		// Defaults to tw when nothing is stored; valueOf throws IllegalArgumentException for a
		// stored name that is not a Language constant.
		String language = getSharedPreferences("custom_language", MODE_PRIVATE).getString("config_value",
				Language.tw.name());
		Log.d(TAG, "getLocale ,configValue: " + language);
		return Language.valueOf(language);
	}

	private void handleIntent() {
		String title;
		Intent intent = getIntent();
		if (intent == null) {
			System.out.println("intent == null");
			return;
		}
		// Extras are copied into a RemoteMessage to read the sender topic; any exception here is
		// logged and the code falls through to the URI check. Push routing applies only while the
		// event-push setting is on, which defaults to true.
		if (intent.getExtras() != null) {
			try {
				RemoteMessage.Builder builder;
				builder = new RemoteMessage.Builder("MessagingService");
				for (String key : intent.getExtras().keySet()) {
					Object value = intent.getExtras().get(key);
					builder.addData(key, value.toString());
				}
				RemoteMessage msg = builder.build();
				Bundle b = msg.toIntent().getExtras();
				String action;
				// For example, "/topics/Outlink" becomes "outlink", which takes the outlink
				// branch.
				action = b.getString("from").replace("/topics/", "").toLowerCase();
				String outlink = b.getString("outlink", "");
				SharedPreferences perf = getSharedPreferences("SetupItem", Context.MODE_PRIVATE);
				boolean eventPushOn = perf.getBoolean("活動推播", true);
				isFcmPush = false;
				if (eventPushOn) {
					if (action.contains("outlink")) {
						LogSender.sendLog(getApplicationContext(), "FCM1");
						isFcmPush = true;
						fcmOutlink = outlink;
						return;
					} else {
						// A non-outlink push with data keeps PUSH_ID and the full data map for the
						// Handler.
						if (msg.getData().size() > 0) {
							Map<String, String> data;
							data = msg.getData();
							pushId = data.get("PUSH_ID");
							pushData = data;
							LogSender.sendLog(getApplicationContext(), "FCM3-" + pushId);
							isFcmPush = true;
							finish();
							return;
						}
					}
				}
			} catch (Exception e) {
				Log.e("fcm", e.getMessage());
			}
		}
		Uri uri = intent.getData();
		if (uri == null) {
			System.out.println("uri == null");
			return;
		}
		title = uri.getAuthority().toLowerCase();
		// A launch URI supplies SN and Type; isTravelPass is set only when Type contains
		// "TravelPass".
		ticketSn = uri.getQueryParameter("SN");
		ticketType = uri.getQueryParameter("Type");
		if (ticketType != null && ticketType.contains("TravelPass")) {
			isTravelPass = true;
		} else {
			isTravelPass = false;
		}
	}

	private static boolean initialized = false;

	public static boolean isInitialized() {
		return initialized;
	}

	private boolean isFirstTimeSetup() {
		// Reads true when the flag was never stored, which sends the user to
		// MultilingualConfigActivity.
		return getSharedPreferences("custom_language", MODE_PRIVATE)
				.getBoolean("first_time_setup_locale", true);
	}

	private static void openMain(Context context, SweetAlertDialog dialog) {
		Navigator.startActivityWithActionAndFinish(context, Main_2021Activity.class, "ToMain");
		dialog.dismiss();
	}

	/**
	 * Runs on an io thread. It requests a token, then returns the stored "tokentimeOut", also kept
	 * in saveTokenString[0] for checkTokenTimeout.
	 */
	private String fetchToken(final String[] saveTokenString) throws Exception {
		HttpService.getToken(getApplicationContext());
		SharedPreferences timeOutSP = getApplication().getSharedPreferences("trtcgoPM_perf", MODE_PRIVATE);
		saveTokenString[0] = timeOutSP.getString("tokentimeOut", "");
		return saveTokenString[0];
	}

	/**
	 * Runs on the main thread. An empty timeout, or a timeout in seconds earlier than currentTime,
	 * requests another token; for example, a timeout of 100 with now at 200 refreshes.
	 */
	private void checkTokenTimeout(final String[] saveToken, long currentTime, String timeOut) throws Throwable {
		saveToken[0] = timeOut;
		if (saveToken[0].length() > 0) {
			if (Long.parseLong(saveToken[0]) < currentTime) {
				HttpService.getToken(getApplicationContext());
			}
		} else {
			HttpService.getToken(getApplicationContext());
		}
	}

	private static void logError(Throwable throwable) throws Throwable {
		Log.e("welc", " error: " + Log.getStackTraceString(throwable));
	}


	/**
	 * Scans the launching intent's URI, not the deep link. With path segments "st=MeetCarts" and
	 * "sd=abc", isMeetCarts becomes true and sdValue becomes "abc", while a coupon page segment
	 * sets isMetroCoupon.
	 */
	private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData){
		if (pendingDynamicLinkData != null) {
			Uri deepLink = pendingDynamicLinkData.getLink();
			Uri data = getIntent().getData();
			if (deepLink != null && data != null) {
				List<String> pathSegmentList = data.getPathSegments();
				int size = pathSegmentList.size();
				for (int i = 0; i < size; i++) {
					String value = pathSegmentList.get(i);
					if (value.toString().equals("MetroCoupon.html") || value.equals("Coupon.html")) { // Coupon.html: the meet-on-the-train share links
						isMetroCoupon = true;
					} else if (value.startsWith("st")) {
						value = value.replace("st=","").trim();
						if (value.equals("MeetCarts")) isMeetCarts = true;
					} else if (value.startsWith("sd=")) {
						value = value.replace("sd=","").trim();
						sdValue = value;
					}
				}
			}
			if (deepLink == null) return;
			Log.i(TAG,deepLink.toString());
			// A deep link that equals the fixed coupon page also sets isMetroCoupon, and one whose
			// host and path start with the message-share prefix supplies announcementId from its
			// id parameter.
			if (deepLink.toString().equals("https://ws.railapp.example/appweb/bsimage/MetroCoupon.html")) isMetroCoupon = true;
			String target = deepLink.getHost() + deepLink.getPath();
			if (target.startsWith("ticket-api.transit.example/msg")) { // the links PostActivity shares
				String id = deepLink.getQueryParameter("id");
				announcementId = id;
				isAnnouncement = true;
			}
		}
	}

	@SuppressLint("CheckResult")
	public void refreshTokenAsync() throws IOException {
		// now is in seconds to match the stored timeout; errors from either step are only logged.
		long now = new Date().getTime() / 1000L;
		final String[] saveTokenString = new String[1];

		Observable.fromCallable(() -> fetchToken(saveTokenString)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						token -> checkTokenTimeout(saveTokenString, now, token),
						Welcome::logError);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		Log.i(TAG, "run onCreate");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) ;
		extras = getIntent().getExtras();
		if(extras != null){
			String wigetToApp = extras.getString("WIDGET_TO_APP", "");
			if(wigetToApp!=null && wigetToApp.length()>0) {
				isWidgetLaunch = true;
			}
		}
		MobileAds.initialize(Welcome.this, Welcome::onAdsInitialized);
		Task<PendingDynamicLinkData> pendingDynamicLinkDataTask = FirebaseDynamicLinks.getInstance()
				.getDynamicLink(getIntent());
		// The activity-scoped listener is removed when the activity stops, so a late result is
		// dropped.
		pendingDynamicLinkDataTask.addOnSuccessListener(this, this::handleDynamicLink);
		handleIntent();
		String delay = "1";
		// Created on the main thread in onCreate, so its messages are handled on the main thread,
		// where starting activities is allowed.
		final Handler myHandler = new Handler() {
			//必須覆寫，用來接受到 sendMessage 後執行的內容
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Log.i(TAG, "isfcm-"+ isFcmPush + "，fcmlink-"+fcmOutlink);
					if (isFcmPush) {
						// PUSH_ID must be decimal text, since it is parsed to an int for the
						// cancel, mark-read and detail screen calls.
						if (pushId != null) {
							String uuid = AppUtils2.getUuid(Welcome.this);
							PushNotificationUtils.cancelNotification(Welcome.this, Integer.parseInt(pushId));
							PushNotificationUtils.markAsRead(Welcome.this, Integer.parseInt(pushId), uuid);
							PushNotificationUtils.syncNotifications(Welcome.this, uuid);
							Intent intent = new Intent(Welcome.this, NotificationDetailActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("pushId", Integer.parseInt(pushId));
							intent.putExtra("notificationItem", new NotificationItem(uuid, Integer.parseInt(pushId), "", 0, "", "", false, false, ""));
							intent.putExtra("position", 0);
							intent.putExtra("backToHome", true);
							intent.setAction("WelcomeToMain");
							Welcome.this.startActivity(intent);
							isFcmPush = false;
							Welcome.this.finish();
						} else {
							// A push without PUSH_ID opens the main screen and then the outlink on
							// top of it.
							Navigator.startActivityByClass(Welcome.this, Main_2021Activity.class);
							Navigator.openUrl(Welcome.this, fcmOutlink);
							Welcome.this.finish();
						}
					} else {
						if (isAnnouncement) {
							Intent intent = new Intent(Welcome.this, PostActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("postId", announcementId);
							// announcementId must be integer text, or parseInt throws.
							intent.putExtra("announcementItem", new PostItem(Integer.parseInt(announcementId), "", "", "", "", "", "", "", "", ""));
							intent.setAction("ToMain");
							Welcome.this.startActivity(intent);
							isAnnouncement = false;
							Welcome.this.finish();
						} else {
							if (isTravelPass) {
								// The SN query value is left empty here and passed separately in
								// the bundle.
								String com_url = "https://ws.railapp.example/TravelPass/Default.aspx?SN=";
								Bundle bundle = new Bundle();
								bundle.putString("OuterURL", com_url);
								bundle.putString("Title", "旅遊票優惠");
								bundle.putString("Type", ticketType);
								bundle.putString("SN", ticketSn);
								bundle.putBoolean("IsQRcode", isTravelPass);
								Intent intent = new Intent(Welcome.this, Inner4OuterLink.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtras(bundle);
								intent.setAction("ToMain");
								Welcome.this.startActivity(intent);
								isTravelPass = false;
								Welcome.this.finish(); //Finishing welcome activity
							} else {
								if (!isMetroCoupon) {
									// A widget launch forwards the original extras unchanged to
									// the main screen.
									if(isWidgetLaunch){
										Intent intent = new Intent(Welcome.this, Main_2021Activity.class);
										intent.putExtras(extras);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										getApplicationContext().startActivity(intent);
										isWidgetLaunch = false;
										Welcome.this.finish();
									}else {
										//一般登入
										if (isFirstTimeSetup()) {
											Navigator
													.startActivityByClass(Welcome.this, MultilingualConfigActivity.class);
											Welcome.this.finish();
										} else {
											// jp, kr and en go to the multilingual screen; tw and
											// any other value use the navigator call that also
											// finishes this activity.
											switch (getLocale()) {
												case jp:
												case kr:
												case en:
													Navigator
															.startActivityByClass(Welcome.this, MultilingualActivity.class);
													Welcome.this.finish();
													break;
												case tw:
												default:
													Navigator.startActivityWithActionAndFinish(Welcome.this, Main_2021Activity.class, "ToMain");
													break;
											}
										}
									}
								} else {
									// A MeetCarts link passes sdValue as the outer URL; other
									// coupon links only open the coupon view.
									if (isMeetCarts) {
										Bundle bundle = new Bundle();
										bundle.putString("Type", "相約列車");
										bundle.putString("Open", "Link");
										bundle.putString("OuterURL", sdValue);
										Intent intent = new Intent(Welcome.this, Main_2021Activity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.setAction("ToMain");
										intent.putExtras(bundle);
										Welcome.this.startActivity(intent);
										Welcome.this.finish();
									} else {
										Bundle bundle = new Bundle();
										bundle.putString("Type", "Open優惠券");
										Intent intent = new Intent(Welcome.this, Main_2021Activity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.setAction("ToMain");
										intent.putExtras(bundle);
										Welcome.this.startActivity(intent);
										Welcome.this.finish();
									}
								}
							}
						}
					}
				}
			}
		}; // Handler 宣告結束

		// 宣告執行續並且執行之
		new Thread() {
			public void run() {
				try {
					// Without a network, it waits 2 seconds and routes immediately, skipping
					// token, registration, topic and update steps.
					if (!AppUtils.isNetworkAvailable(Welcome.this)) {
						Thread.sleep(2000);
						myHandler.sendEmptyMessage(0);
						return;
					}
					//計算token timeout

					SharedPreferences timeOutSP = getApplicationContext().getSharedPreferences("trtcgoPM_perf", Context.MODE_PRIVATE);
					SharedPreferences.Editor timeOutSPEditor = timeOutSP.edit();
					// A fixed timeout is stored before refreshTokenAsync, so checkTokenTimeout
					// compares the current time against this constant.
					timeOutSPEditor.putString("tokentimeOut", "1694910889");
					timeOutSPEditor.apply();

					// 取得token
					try {
						refreshTokenAsync();
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
					final Context context = Welcome.this;
					final SharedPreferences perf = Welcome.this.getSharedPreferences("FCMData", Context.MODE_PRIVATE);
					String saveTokenString = perf.getString("Token", "");
					String uuid = AppUtils2.getUuid(Welcome.this);
					final Context nContext = getApplicationContext();
					// With no saved token but a UUID, it fetches the FCM token, saves it,
					// subscribes and registers it asynchronously. With both, it registers the
					// saved token synchronously on this thread. Otherwise it subscribes with the
					// saved token.
					if (saveTokenString.equals("") && !uuid.equals("")) {
						FirebaseMessaging.getInstance().getToken().addOnCompleteListener((Task<String> task) -> {
							if (!task.isSuccessful()) {
								return;
							}
							String token = task.getResult();
							SharedPreferences.Editor editor = perf.edit();
							editor.putString("Token", token);
							editor.apply();
	                                try {
										HttpService.subscribeTopic(nContext, token);
									} catch (IOException e) {
										Log.e("MyFirebaseService Exception", e.getMessage());
									}
							Observable.fromCallable(() -> {
								String domain = getResources().getString(R.string.api_memberDomain) + "Member.asmx";
								Map<String, String> values = new HashMap<>();
								values.put("UUID", uuid);
								values.put("Token", token);
								values.put("AppVer", AppUtils.getVersionName(context));
								return HttpUtil
										.CallWSByHttps("AddFCM_AndroidUser", values, domain, "AddFCM_AndroidUser");
							}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
									.subscribe(response -> {
										}, error -> {
										Log.e(TAG, "AddFCM_AndroidUser error: " + Log.getStackTraceString(error));
									});
						});
					} else if (!saveTokenString.equals("") && !uuid.equals("")) {
						try {
							String domain = getResources().getString(R.string.api_memberDomain) + "Member.asmx";
							Map<String, String> values = new HashMap<>();
							values.put("UUID", uuid);
							values.put("Token", saveTokenString);
							values.put("AppVer", AppUtils.getVersionName(context));
							HttpUtil
									.CallWSByHttps("AddFCM_AndroidUser", values, domain, "AddFCM_AndroidUser");
						} catch (Exception e) {
							Log.e(TAG, "AddFCM_AndroidUser error: " + Log.getStackTraceString(e));
						}
					} else {
						HttpService.subscribeTopic(nContext, saveTokenString);
					}
					SharedPreferences perf2 = Welcome.this.getSharedPreferences("SetupItem", Context.MODE_PRIVATE);
					//设置推播
					boolean eventPushOn = perf2.getBoolean("活動推播", true);
					// Topic subscription follows the same event-push setting, which defaults to
					// on.
					if (eventPushOn) {
						String topics[] = {"Android_Important", "A_M_PushCoupon", "Outlink", "A_Outlink","trtc_dev_topic","marketing"};
						TopicSubscriber.subscribeTopics(topics);
					}

					//檢查更新
					final String urlString = "https://ws.railapp.example/appweb/IsAppNeedUpdate?type=android";
					String result = WebServiceClient.instance.fetchWsBody(urlString);
					// When an update is needed and available, only the dialog is shown and no
					// message is posted, so navigation depends on its buttons; otherwise routing
					// happens after the delay in seconds.
					if (result.contains("Y")) {
						boolean isShowDialog = AppUtils.isUpdateAvailable(Welcome.this);
						if (isShowDialog) {
							runOnUiThread(() -> showUpdateDialog(context));
						}else {
							Thread.sleep(Integer.parseInt(delay) * 1000);
							myHandler.sendEmptyMessage(0);
						}
					} else {
						Thread.sleep(Integer.parseInt(delay) * 1000);
						myHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// Any failure routes at once, with no delay, so the launch screen does not
					// stay stuck.
					myHandler.sendEmptyMessage(0);
					Log.e(TAG, "error: " + Log.getStackTraceString(e));
				}
			}
		}.start();
	}

	/**
	 * Initialization result is ignored.
	 */
	private static void onAdsInitialized(InitializationStatus status) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}
}
