/*
 * Shows a portrait-only list of an issue's pages and hands the chosen row back to the caller.
 * onCreate reads the issue from the intent and filters its pages into the pages list. It then
 * looks for the row whose title matches the optional "title" extra and gives both to
 * DirectoryAdapter. A row click puts the row index in the intent as "jump", sets RESULT_OK and
 * closes with a slide-down animation.
 */
package com.norbetra.mzplussdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class DirectoryActivity extends Activity {
	
	private DirectoryAdapter adapter;

	IssueData issue;
	private String pageTitle;
	ArrayList pages = new ArrayList();
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		orientation = getResources().getConfiguration().orientation;
		// In landscape the activity closes at once, before any view or extra is touched, so no
		// result is set.
		if(orientation != Configuration.ORIENTATION_PORTRAIT) {
			finish();
			return;
		}
		
		setContentView(LayoutIds.activity_directory);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		issue = (IssueData) bundle.getParcelable("issue");
		if(bundle.containsKey("title")) {
			pageTitle = bundle.getString("title");
		}
		
		Log.i("MZPlus", "page title=" + pageTitle);

		String oldTitle = "";
		// When pages were filled by IssueData.parseJson, each page goes to the front for any note
		// other than "L", so walking backwards for "R" restores the JSON order.
		if(issue.note.equals("R")) {
			for (int i = issue.pages.size()-1; i >= 0; i--) {
				PageData pd = (PageData) issue.pages.get(i);
				// Pages without html are dropped unless they are movies. A page is also skipped
				// when its trimmed title equals the last kept one, so only adjacent repeats
				// collapse: titles A, A, B, A keep A, B, A.
				if(pd.html.isEmpty() && !pd.type.equals("movie")) continue;
				if(pd.title.trim().equals(oldTitle)) continue;
				pages.add(pd);
				oldTitle = pd.title.trim();
			}
		} else {
			for (int i = 0; i < issue.pages.size(); i++) {
				PageData pd = (PageData) issue.pages.get(i);
				if(pd.html.isEmpty() && !pd.type.equals("movie")) continue;
				if(pd.title.trim().equals(oldTitle)) continue;
				pages.add(pd);
				oldTitle = pd.title.trim();
			}
		}

		// Stays -1 when no title was passed or no kept page matches it.
		int selection = -1;
		if(pageTitle != null) {
			for (int i = 0; i < pages.size(); i++) {
				PageData pd = (PageData) pages.get(i);
				if(pd.title.trim().equals(pageTitle)) {
					selection = i;
					break;
				}
			}
		}
		
		ListView lv_directory = (ListView) findViewById(ViewIds.lv_directory);
		adapter = new DirectoryAdapter(this, pages);
		adapter.setSelectedPosition(selection);
		lv_directory.setAdapter(adapter);
		lv_directory.setOnItemClickListener(itemClickListener);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = getIntent();
			// position is an index into the filtered pages list, which can differ from an index
			// into issue.pages.
			intent.putExtra("jump", position);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(AnimIds.do_nothing, AnimIds.slide_down);
		}
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(AnimIds.do_nothing, AnimIds.slide_down);
	}
}
