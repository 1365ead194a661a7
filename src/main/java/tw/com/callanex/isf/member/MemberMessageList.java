/*
 * Shows the member's offers as a grid and opens one when it is tapped. onCreate builds the screen,
 * puts a loading text in the empty-state view and starts a WebServiceTask of request type 3 with
 * the stored uuid and password. MessageFetchHandler later parses the answer's "output" XML into
 * messages, hooks up the item listener and calls showMessages. The messages list is shared by the
 * handler, the adapter and MessageItemClickListener, so a tapped position indexes the same list
 * the grid shows. onResume hides the member button once credentials are stored and sends an
 * analytics screen view each time the screen returns.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.HashMap;

import app.service.WebServiceTask;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.NewMainActivity;
import tw.com.callanex.isf.util.AppLog;
import app.util.AppUtils2;
import tw.com.callanex.isf.util.PageTracker;

public class MemberMessageList extends Activity implements
		ViewSwitcher.ViewFactory {

	String appName, serverName;
	/**
	 * Set from the application context on each creation; it is static, so every instance of this
	 * screen shares it.
	 */
	static MyFavoriteState app;
	Handler handler;
	/**
	 * Null until the fetch answer arrives; after that it is the list the grid shows and the item
	 * listener reads.
	 */
	ArrayList messages;
	com.google.android.gms.analytics.Tracker tracker;
	GridView gridView;
	private ImageView leftButton, rightButton;
	private TextView emptyView;
	/**
	 * Built in onCreate but attached to the grid only by MessageFetchHandler, so taps cannot read
	 * messages before they exist.
	 */
	AdapterView.OnItemClickListener itemClickListener;
	private Button myButton;

	/**
	 * A null or empty list shows the empty-state text instead of the grid. For a non-empty list a
	 * new adapter replaces the old one, and the first visible position is read before and restored
	 * after. A refresh therefore keeps the scroll place: a grid with item 12 at the top still
	 * starts at item 12.
	 */
	public final void showMessages(ArrayList messages) {
		if (messages != null && messages.size() > 0) {
			EventAdapter adapter = new EventAdapter(MemberMessageList.this,
					messages);
			int idx = gridView.getFirstVisiblePosition();
			gridView.setAdapter(adapter);
			gridView.setSelection(idx);
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
		} else {
			emptyView.setText("暫無活動，敬請期待");
			gridView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sent on every resume, unlike the PageTracker call in onCreate, so coming back from a
		// message counts as another view.
		tracker.setScreenName("M5");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		String uuid = AppUtils2.getUuid(this);
		String password = AppUtils2.getPassword(this);
		
		myButton = ((Button) findViewById(R.id.mybutton));
		// Credentials count as stored only with a uuid longer than 5 and a password longer than 2
		// characters. Then the member button is hidden; otherwise it closes this screen.
		if (uuid != null && uuid.length()>5 && password != null && password.length() > 2) {
			myButton.setVisibility(View.GONE);
		} else {
			myButton.setOnClickListener(
					new MessageListBackListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyFavoriteState) getApplicationContext();
		tracker = app.getTracker();
		setContentView(R.layout.member_msg_gridview);

		TextView nomsg = (TextView) findViewById(R.id.nomessage);
		// This is the same view as emptyView below; it shows the loading text until showMessages
		// replaces it.
		nomsg.setVisibility(View.VISIBLE);
		nomsg.setText("讀取中，請稍候");
			
		itemClickListener = new MessageItemClickListener(MemberMessageList.this);
		TextView headerText = ((TextView) findViewById(R.id.tv1));
		emptyView = ((TextView) findViewById(R.id.nomessage));
		headerText.setText("好康活動");

		serverName = getString(R.string.memberservername);
		appName = getString(R.string.memberappname);
		leftButton = ((ImageView) findViewById(R.id.imageButton1));
		rightButton = ((ImageView) findViewById(R.id.imageButton2));
		gridView = ((GridView) findViewById(R.id.listnearstations));

		leftButton.setOnClickListener(new MessageLeftClickListener(
				MemberMessageList.this));
		rightButton.setOnClickListener(new MessageRightClickListener(
				MemberMessageList.this));
		// Created before the request starts, because the task is handed this handler to report its
		// answer.
		handler = new MessageFetchHandler(MemberMessageList.this);

		try {
			String uuid = AppUtils2.getUuid(this);
			String password = AppUtils2.getPassword(this);

			HashMap parms = new HashMap();
			parms.put("password", password);
			parms.put("uuid", uuid);

			// Request type 3 with the uuid and password; the answer comes back on handler, not
			// here.
			WebServiceTask requestTask = new WebServiceTask(
					MemberMessageList.this, handler,
					3, parms);
			requestTask.start();

		} catch (Exception e) {
			// Only a failure while setting up the request lands here, and it shows the empty-state
			// text right away.
			AppLog.error("Fetch Msg Error", e.toString());
			showMessages(null);
		}
		PageTracker.track("M5");
	}

	@Override
	public View makeView() {
		return null;
	}

	/**
	 * Any view whose click is routed here closes the screen.
	 */
	public void onClick(View view) {
		finish();
	}

	/** Opens the message at the tapped position. */
	static class MessageItemClickListener implements AdapterView.OnItemClickListener {
		private final MemberMessageList activity;

		MessageItemClickListener(MemberMessageList activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position is the grid position, and it is valid here because the adapter was built
			// from this same list.
			MessageInfo info = (MessageInfo) activity.messages.get(position);
			Intent intent = new Intent(activity, ShowMemberMsg.class);
			// ShowMemberMsg reads msgid and title from these extras.
			intent.putExtra("msgid", info.id);
			intent.putExtra("title", info.title);
			activity.startActivity(intent);
		}
	}

	/** The member button shown without stored credentials: leaves the list. */
	static class MessageListBackListener implements View.OnClickListener {
		private final MemberMessageList activity;

		MessageListBackListener(MemberMessageList activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The back button: leaves the list. */
	static class MessageLeftClickListener implements View.OnClickListener {
		private final MemberMessageList activity;

		MessageLeftClickListener(MemberMessageList activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The home button: back to the main screen, closing the screens above it. */
	static class MessageRightClickListener implements View.OnClickListener {
		private final MemberMessageList activity;

		MessageRightClickListener(MemberMessageList activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, NewMainActivity.class);
			// CLEAR_TOP reuses a main screen already on the stack and closes the screens above it;
			// finish also ends this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/** Shows the message list that the member service answered. */
	static class MessageFetchHandler extends Handler {
		private final MemberMessageList activity;

		MessageFetchHandler(MemberMessageList activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The service's XML answer is in the message data under "output". The parsed list
			// replaces messages before the listener is attached and the grid is drawn.
			activity.messages = MessageInfo.fromXml(msg.getData().getString("output"));
			activity.gridView.setOnItemClickListener(activity.itemClickListener);
			activity.showMessages(activity.messages);
		}
	}
}
