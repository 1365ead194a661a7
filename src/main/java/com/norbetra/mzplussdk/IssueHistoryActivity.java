/*
 * Lists the issues of the magazine that the passed-in issue belongs to. On a fresh start onCreate
 * reads that issue from the intent and runs IssueListRequest on a new thread with
 * IssueHistoryHandler. handleResponse checks the reply and decodes its payload, and loadIssues
 * then refills the issues list that IssueListAdapter shows. The issue and the list are saved in
 * the instance state and restored on re-creation without a new request. Back and the home button
 * close the screen with a slide-down animation.
 */
package com.norbetra.mzplussdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import com.norbetra.mzplussdk.api.IssueListRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IssueHistoryActivity extends AppCompatActivity {
	public static final String TAG = "IssueHistoryActivity";

	private final IssueHistoryHandler handler = new IssueHistoryHandler(this);
	private IssueListAdapter adapter;

	private ArrayList issues = new ArrayList();
	private IssueData issue;
	
	private RecyclerView issueList;
	private LinearLayoutManager layoutManager;
	
	private ItemClickListener listener = new IssueItemClickListener(this);
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(AnimIds.do_nothing, AnimIds.slide_down);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// putParcelableArrayList needs Parcelable elements; loadIssues only adds IssueData.
		outState.putParcelable("issue", issue);
		outState.putParcelableArrayList("issues", issues);

		super.onSaveInstanceState(outState);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(AnimIds.do_nothing, AnimIds.slide_down);
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// orientationMode 2 forces landscape. Otherwise rotation is free on API 11 and above
		// unless AppConfig.portraitOnly is set, and portrait is forced in the remaining cases.
		if (AppConfig.orientationMode == 2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && !AppConfig.portraitOnly) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		setTheme(ThemeIds.MZPlusTheme);

		setContentView(LayoutIds.activity_issue_history);
		
		Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
		if(d() == null) {
			setSupportActionBar(toolbar);
			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#20C28F"));
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				toolbar.setBackground(colorDrawable);
			} else {
				toolbar.setBackgroundDrawable(colorDrawable);
			}
		} else {
			toolbar.setVisibility(View.GONE);
		}
		d().a(true);
		
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			issue = (IssueData) bundle.getParcelable("issue");
			
			// The request gets the API URL, the magazine id and the handler, and runs off the main
			// thread.
			new Thread(new IssueListRequest(AppConfig.apiUrl, issue.magazineId, handler)).start();
		} else {
			issue = (IssueData) savedInstanceState.getParcelable("issue");
			issues = (ArrayList) savedInstanceState.getParcelableArrayList("issues");
		}
		
		setTitle(issue.magazineName + "分期列表");
		
		int size4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		

		issueList = (RecyclerView) findViewById(ViewIds.lv_issue);
		issueList.a(new android.support.v7.widget.bu());
		issueList.b();
		layoutManager = new LinearLayoutManager(this);
		layoutManager.a(LinearLayoutManager.VERTICAL);
		issueList.setLayoutManager(layoutManager);
		// The adapter gets the same list object that loadIssues later clears and refills in place.
		adapter = new IssueListAdapter(IssueHistoryActivity.this, issues);
		adapter.setOnItemClickListener(listener);
		issueList.setAdapter(adapter);
		

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	private void loadIssues(String issueJsonString) {
		try {
			JSONObject response = new JSONObject(issueJsonString);
			JSONArray issueArray = response.getJSONArray("issues");
			// The list is cleared before parsing, so an error partway through leaves only the
			// issues added so far. Each issue is added before parseJson runs, and that method
			// catches its own errors, so a bad row stays in the list half-filled.
			issues.clear();
			for(int a=0; a<issueArray.length(); a++) {
				JSONObject issueJson = issueArray.getJSONObject(a);
				IssueData issue = new IssueData();
				issues.add(issue);
				
				issue.parseJson(issueJson.toString());
				// The current issue's magazine id and name overwrite whatever parseJson set for
				// each row.
				issue.magazineId = this.issue.magazineId;
				issue.magazineName = this.issue.magazineName;
			}
			adapter.e();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * handles the issue list response delivered to the handler
	 */
	void handleResponse(Message message) {
		if(message.what == 512) {
			try {
				Bundle data = message.getData();
				JSONObject response = new JSONObject(data.getString("DATA"));
				// A reply is used only when its JSON code is "000000" and arg1 equals
				// IssueListRequest's class hash code; anything else is dropped, and parse errors
				// are printed.
				if(response.getString("code").equals("000000") && message.arg1 == IssueListRequest.class.hashCode()) {
					// The data field is Base64-decoded with default flags and passed through
					// AppConfig.decoder, and the result is read as a string in the platform
					// default charset.
					byte[] encoded = Base64.decode(response.getString("data"), 0);
					byte[] decoded = AppConfig.decoder.decodeByteArray(encoded, 0);
					loadIssues(new String(decoded));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
