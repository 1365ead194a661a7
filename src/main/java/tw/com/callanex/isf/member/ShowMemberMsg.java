/*
 * Shows one offer fetched from the member service and, for exchangeable offers, runs the exchange
 * and its countdown. onCreate reads the msgid extra and wires the header buttons. When a uuid is
 * stored, it also puts a confirmation dialog behind the action button, then sends request type 9
 * through loadMessage. ShowMsgHandler parses the first message from the answer and passes it to
 * showExchangeResult when msg.what is 8, or to showMessageResult otherwise; confirming the dialog
 * sends type 8 with the same uuid, password and msgId. Both results fill the views through
 * showMessage and may start an ExpireCountdownTimer, which onDestroy cancels.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import app.service.WebServiceTask;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.NewMainActivity;
import tw.com.callanex.isf.util.AppLog;
import app.util.AppUtils2;
import tw.com.callanex.isf.util.ImageLoader;
import tw.com.callanex.isf.util.PageTracker;

public class ShowMemberMsg extends Activity {
	String appName;
	String serverName;
	public ImageLoader imageLoader;
	String uuid;
	private String msgId;
	Button actionButton;
	private String password;
	/**
	 * Set by startCountdown; onDestroy cancels it when it is set.
	 */
	private CountDownTimer countDownTimer;
	Handler handler;
	/**
	 * The last message the handler parsed, from either request type; null when the answer held
	 * none.
	 */
	MessageInfo msgInfo;
	private TextView bodyView;
	private TextView headerView;
	TextView waitingView;
	ImageView leftButton;
	ImageView rightButton;
	/**
	 * Static, so every instance of this screen shares the same application object.
	 */
	static MyFavoriteState app;
	com.google.android.gms.analytics.Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lifts every StrictMode thread check for this thread, so disk or network calls made on it
		// are not flagged.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());
		app = (MyFavoriteState) getApplicationContext();
		tracker = app.getTracker();
		setContentView(R.layout.activity_member_mgs);
		headerView = ((TextView) findViewById(R.id.tv1));
		serverName = getString(R.string.memberservername);
		appName = getString(R.string.memberappname);
		headerView.setText("好康訊息");
		headerView.setTextColor(Color.argb(255, 0xff, 0xbd, 0x24));

		leftButton = ((ImageView) findViewById(R.id.imageButton1));
		rightButton = ((ImageView) findViewById(R.id.imageButton2));

		leftButton.setOnClickListener(new MessageBackClickListener(ShowMemberMsg.this));
		rightButton.setOnClickListener(new MessageForwardClickListener(ShowMemberMsg.this));

		bodyView = (TextView) findViewById(R.id.textView1);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry msgid. Without it, getCharSequence returns null and
		// toString throws.
		msgId = bundle.getCharSequence("msgid").toString();

		uuid = (AppUtils2.getUuid(this));
		password = (AppUtils2.getPassword(this));
		CharSequence title = bundle.getCharSequence("title");

		if (title != null) {
			String ishidden = title.toString();
		}
		// This text replaces the one set above, so it is the header that is shown.
		headerView.setText("好康活動");
		waitingView = ((TextView) findViewById(R.id.waitingMsg));
		actionButton = (Button) findViewById(R.id.bottomButton);

		// Only with a stored uuid does this code give the action button a listener and build the
		// confirmation dialog.
		if (uuid != null && uuid.length() > 0) {
			String sampleTitle = getResources().getString(R.string.exchangeWarning);
			String sampleMessage = getResources().getString(R.string.exchangeInfo);
				
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(sampleTitle);
	        builder.setMessage(sampleMessage);

	        // add the confirm and cancel buttons
	        builder.setPositiveButton(getResources().getString(R.string.exchangeConfirmation), new ExchangeConfirmListener(ShowMemberMsg.this));
	        builder.setNegativeButton(getResources().getString(R.string.exchangeCancellation), new ExchangeCancelListener(ShowMemberMsg.this));

	        // create the alert dialog
	        AlertDialog dialog = builder.create();
	        // The dialog is built once here and shown again on each tap.
	        actionButton.setOnClickListener(new ExchangeButtonClickListener(ShowMemberMsg.this, dialog));
		}
		handler = new ShowMsgHandler(ShowMemberMsg.this);
		// Type 9 loads the message; requestExchange uses type 8 with the same parameters and
		// handler.
		int requestType = 9;
		loadMessage(requestType);
		PageTracker.track("M6," + msgId);
	}

	/**
	 * Sends request type 8. Its answer reaches ShowMsgHandler, which routes what 8 to
	 * showExchangeResult.
	 */
	static void requestExchange(ShowMemberMsg msg) {
		msg.loadMessage(8);
	}

	/**
	 * Each call starts a new WebServiceTask whose answer arrives on handler. A failure while
	 * setting up is only logged, so the waiting text stays on screen.
	 */
	private void loadMessage(int requestType) {
		try {
				HashMap parms = new HashMap();
				parms.put("uuid", uuid);
				parms.put("password", password);
				parms.put("msgId", msgId);

				WebServiceTask requestTask = new WebServiceTask(
						ShowMemberMsg.this, handler, requestType, parms);				
				requestTask.start();

		} catch (Exception e) {
			AppLog.debug("XML Error", e.toString());
		}
	}

	/**
	 * Hides the waiting text and fills in the body, title and picture, making a new ImageLoader on
	 * each call. The picture opens the link only when the link is longer than 5 characters, so an
	 * empty or very short link leaves the picture without a listener.
	 */
	private void showMessage(final MessageInfo info) {
		waitingView.setVisibility(View.GONE);
		imageLoader = new ImageLoader(getApplicationContext());
		String msgBody = info.body;

		TextView textView = (TextView) findViewById(R.id.textView1);
		textView.setText(msgBody);

		String headerText = info.title;
		TextView header = (TextView) findViewById(R.id.title);
		header.setText(headerText);

		ImageView iv = (ImageView) findViewById(R.id.image1);
		final String urlLink = info.linkUrl;
		String imageURL = info.imageUrl;
		imageLoader.displayImage(imageURL, iv);
		if (urlLink != null && urlLink.length() > 5) {
			iv.setOnClickListener(new ImageClickListener(ShowMemberMsg.this, urlLink));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so that onTick and onFinish do not update the button of a destroyed
		// screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	final void startCountdown(MessageInfo info) {
		String system_key = info.countdownSeconds;
		// countdownSeconds holds whole seconds as text, so "90" becomes 90000 ms. Integer.valueOf
		// throws on text that is not a decimal integer.
		Integer mills = Integer.valueOf(system_key);
		int millisecond = mills * 1000;

		countDownTimer = new ExpireCountdownTimer(ShowMemberMsg.this,
				millisecond);
		countDownTimer.start();
	}

	/**
	 * Chooses the action button's look from the message fields. Only type "2" with a non-empty
	 * exchanged value shows the button. Exchanged Y with expired Y shows it disabled as over time;
	 * Y with expired N starts the countdown with it disabled; N shows it enabled for exchanging.
	 * Other types, or an empty exchanged value, show the message and hide the button.
	 */
	static void showMessageResult(ShowMemberMsg msg, MessageInfo info) {
		if (info != null) {
			// only type "2" messages carry the exchange button
			if (info.type != null && info.type.length() > 0 && info.type.equals("2")) {
				if (info.exchanged != null && info.exchanged.length() > 0) {
					if (info.exchanged.equalsIgnoreCase("Y")) {
						if (info.expired.equalsIgnoreCase("Y")) {
							msg.showMessage(info);
							msg.actionButton.setBackgroundResource(R.drawable.button_shape_status3);
							msg.actionButton.setText(msg.getResources().getString(R.string.overExchangeTime));
							msg.actionButton.setEnabled(false);
						} else if (info.expired.equalsIgnoreCase("N")) {
							msg.actionButton.setBackgroundResource(R.drawable.button_shape_status2);
							msg.showMessage(info);
							msg.startCountdown(info);
							msg.actionButton.setEnabled(false);
						}
					} else if (info.exchanged.equalsIgnoreCase("N")) {
						msg.actionButton.setBackgroundResource(R.drawable.button_shape_status1);
						msg.actionButton.setText(msg.getResources().getString(R.string.goToExchange));
						msg.showMessage(info);
						msg.actionButton.setEnabled(true);
					}
					// Reached for every non-empty exchanged value, including values that match
					// none of the branches above; those leave the message unshown.
					msg.actionButton.setVisibility(View.VISIBLE);
				} else {
					msg.showMessage(info);
					msg.actionButton.setVisibility(View.GONE);
				}
			} else {
				msg.showMessage(info);
				msg.actionButton.setVisibility(View.GONE);
			}
		} else {
			// A null message means the answer held none, for example after a connection failure.
			// The waiting text is hidden and a short toast is shown instead.
			msg.waitingView.setVisibility(View.GONE);
			Toast.makeText(msg.getApplicationContext(), "網路連線不穩定", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A non-null exchange answer starts the countdown and shows the button disabled, without
	 * checking the type, exchanged or expired fields.
	 */
	static void showExchangeResult(ShowMemberMsg msg, MessageInfo info) {
		if (info != null) {
			msg.actionButton.setBackgroundResource(R.drawable.button_shape_status2);
			msg.showMessage(info);
			msg.startCountdown(info);
			msg.actionButton.setEnabled(false);
			msg.actionButton.setVisibility(View.VISIBLE);
		} else {
			msg.waitingView.setVisibility(View.GONE);
			Toast.makeText(msg.getApplicationContext(), "網路連線不穩定", Toast.LENGTH_SHORT).show();
		}
	}

	/** The back button: leaves the message. */
	static class MessageBackClickListener implements View.OnClickListener {
		private final ShowMemberMsg activity;

		MessageBackClickListener(ShowMemberMsg activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The home button: back to the main screen, closing the screens above it. */
	static class MessageForwardClickListener implements View.OnClickListener {
		private final ShowMemberMsg activity;

		MessageForwardClickListener(ShowMemberMsg activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, NewMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/** The exchange button: asks for confirmation. */
	static class ExchangeButtonClickListener implements View.OnClickListener {
		private final ShowMemberMsg activity;
		private final AlertDialog dialog;

		ExchangeButtonClickListener(ShowMemberMsg activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Only shows the dialog; the exchange itself is sent from ExchangeConfirmListener.
			dialog.show();
		}
	}

	/** Confirmed: exchanges the offer. */
	static class ExchangeConfirmListener implements DialogInterface.OnClickListener {
		private final ShowMemberMsg activity;

		ExchangeConfirmListener(ShowMemberMsg activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The dialog is dismissed first, then type 8 is sent; the screen updates when the
			// answer reaches the handler.
			requestExchange(activity);
		}
	}

	/** Cancelled: closes the confirmation. */
	static class ExchangeCancelListener implements DialogInterface.OnClickListener {
		private final ShowMemberMsg activity;

		ExchangeCancelListener(ShowMemberMsg activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** The message's picture: opens its link in the browser. */
	static class ImageClickListener implements View.OnClickListener {
		private final ShowMemberMsg activity;
		private final String url;

		ImageClickListener(ShowMemberMsg activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// ACTION_VIEW hands the link to whichever app handles it, usually a browser.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/** Shows the member service's answer: the message (type 9) or the exchange (type 8). */
	static class ShowMsgHandler extends Handler {
		private final ShowMemberMsg activity;

		ShowMsgHandler(ShowMemberMsg activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The answer's "output" XML yields its first message, or null. A what of 8 marks the
			// exchange request, and any other value marks the message request.
			activity.msgInfo = MessageInfo.firstFromXml(msg.getData().getString("output"));
			if (msg.what == 8) {
				showExchangeResult(activity, activity.msgInfo);
			} else {
				showMessageResult(activity, activity.msgInfo);
			}
		}
	}

	/** Counts the exchange's time down on the action button, then shows it as over. */
	static class ExpireCountdownTimer extends CountDownTimer {
		private final ShowMemberMsg activity;

		ExpireCountdownTimer(ShowMemberMsg activity, long millis) {
			// Ticks once a second over the given length.
			super(millis, 1000);
			this.activity = activity;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, shown as minutes and seconds: 75000 ms gives 75 seconds, which
			// reads 01:15.
			long seconds = millisUntilFinished / 1000;
			activity.actionButton.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		}

		@Override
		public void onFinish() {
			// At zero the button takes the same over-time look as an expired exchange in
			// showMessageResult. Both callers have already disabled it.
			activity.actionButton.setBackgroundResource(R.drawable.button_shape_status3);
			activity.actionButton.setText(activity.getResources().getString(R.string.overExchangeTime));
		}
	}
}
