/*
 * Shows one page's html in a WebView over a themed pad, with a tool panel for font size and a
 * black or white theme. onCreate reads the issue and page from the intent and restores the font
 * scale and theme from shared preferences. It then wires the buttons and starts HtmlLoadTask for
 * the page path when the page has html and the network is up. Font and theme changes are written
 * straight back to the same preferences, and applyTheme reads them to decide whether anything
 * changed. A tap outside the panel hides the panel if it is open and otherwise closes the
 * activity.
 */
package com.norbetra.mzplussdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norbetra.mzplussdk.net.ConnectivityHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class HtmlActivity extends Activity {
	IssueData issue;
	int theme = 0;
	
	private PageData page;
	float fontScale = 1.0f;
	
	String html;
	
	boolean offline = false;
	
	HtmlViews views = new HtmlViews(this);
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		issue = (IssueData) bundle.getParcelable("issue");
		page = (PageData) bundle.getParcelable("page");
		offline = bundle.getBoolean("offline", false);
		
		setContentView(LayoutIds.activity_html);
		
		// template html
		try {
			// A js.txt in the app's files directory takes precedence over the one bundled in
			// assets.
			File file = new File(getFilesDir(), "js.txt");
			InputStream inputStream = null;
			if(file.exists()) {
				inputStream = new FileInputStream(file);
			} else {
				inputStream = getAssets().open("js.txt");
			}
			// The whole stream is read in one call into a buffer sized by available(); any failure
			// is printed and leaves html null.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			html = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// setting button
		views.settingButton = (ImageButton) findViewById(ViewIds.btn_setting);
		views.settingButton.setOnClickListener(settingsClickListener);
		
		// Mode 0 is Context.MODE_PRIVATE.
		final SharedPreferences preference = getSharedPreferences(AppConfig.getPreferencesName(), 0);
		fontScale = preference.getFloat("font_scale", 1.0f);
		
		views.tools = (RelativeLayout) findViewById(ViewIds.tools);
		views.tools.setVisibility(View.GONE);
		views.tools.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 空白区域，不隐藏工具区域
			}
		});
		
		SeekBar sbFont = (SeekBar) findViewById(ViewIds.sb_font);
		// The bar maps progress 0 to scale 0.5 in steps of 0.01, so the stored default of 1.0
		// shows as progress 50.
		sbFont.setProgress(Math.round((fontScale - 0.5f) * 100));
		sbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the position at release is applied: progress 80 gives scale 1.3 and text
				// zoom 130, and that scale is committed under "font_scale".
				fontScale = 0.5f + (0.01f * seekBar.getProgress());
				views.webView.getSettings().setTextZoom(Math.round(fontScale * 100));
				SharedPreferences.Editor editor = preference.edit();
				editor.putFloat("font_scale", fontScale);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		
		// Theme 0 is black and theme 1 is white; the selected button gets the btn_font background
		// and the other one a transparent background.
		theme = preference.getInt("html_theme", 0);
		
		// theme button
		views.blackButton = (ImageButton) findViewById(ViewIds.btn_black);
		views.blackButton.setBackgroundResource(theme == 0 ? DrawableIds.btn_font : android.R.color.transparent);
		
		views.whiteButton = (ImageButton) findViewById(ViewIds.btn_white);
		views.whiteButton.setBackgroundResource(theme == 1 ? DrawableIds.btn_font : android.R.color.transparent);
		
		views.blackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				views.whiteButton.setBackgroundResource(android.R.color.transparent);
				views.blackButton.setBackgroundResource(DrawableIds.btn_font);
				applyTheme(0);
			}
		});
		
		// The black theme uses the tool_font_w icon and the white theme uses tool_font.
		views.settingButton.setImageResource(theme == 0 ? DrawableIds.tool_font_w : DrawableIds.tool_font);
		views.whiteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				views.blackButton.setBackgroundResource(android.R.color.transparent);
				views.whiteButton.setBackgroundResource(DrawableIds.btn_font);
				applyTheme(1);
			}
		});
		
		// page title
		views.titleView = (TextView) findViewById(ViewIds.tv_title);
		views.titleView.setBackgroundResource(android.R.color.transparent);
		views.titleView.setTextColor(getResources().getColor(theme == 0 ? ColorIds.html_title_text : ColorIds.html_title_text_black));
		views.titleView.setText(page.title);
		
		// click
		views.rootView = findViewById(ViewIds.root_view);
		views.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the root while the panel is showing only hides the panel; otherwise the
				// activity closes with the slide-down animation.
				if(views.tools.getVisibility() == View.VISIBLE) {
					closeTools();
				} else {
					HtmlActivity.this.finish();
					overridePendingTransition(AnimIds.do_nothing, AnimIds.slide_down);
				}
			}
		});
		
		
		
		// web view
		views.htmlPad = findViewById(ViewIds.html);
		views.htmlPad.setBackgroundResource(theme == 0 ? DrawableIds.bg_html_pad_black : DrawableIds.bg_html_pad_white);
		// 32 dp converted to pixels for the current density, for example 64 px at density 2.0.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
		views.htmlPad.setPadding(padding, padding, padding, padding);
		views.webView = (WebView) findViewById(ViewIds.html_content);
		// web view
		views.webView.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= 11) {
			// 禁用硬件加速渲染
			views.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		views.webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = views.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Text zoom is a percentage, so scale 1.0 gives 100.
		settings.setTextZoom(Math.round(fontScale * 100));
		views.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
		views.webView.setInitialScale(1);
		views.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Every URL load is swallowed by returning true, so links never navigate; a "close:" URL
		// also hides the tool panel.
		views.webView.setWebViewClient(new WebViewClient() {
        	@Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		if(url.startsWith("close:")) {
        			closeTools();
                }
                return true;  
            }
        });
		
		// The page is loaded only when it has html and the network is available; otherwise the
		// WebView stays empty.
		if(!page.html.isEmpty() && ConnectivityHelper.isNetworkAvailable(this)) {
			String path = issue.hdImagePath + page.html;
			// The text after the last '#' is split off as a tag. For example, "x/" + "a.html#p3"
			// gives the path "x/a.html" and the tag "p3". Without a '#', the path is kept whole
			// and the tag is empty.
			int hashIndex = path.lastIndexOf("#");
			String tag = hashIndex >= 0 ? path.substring(hashIndex + 1) : "";
			if(hashIndex >= 0) {
				path = path.substring(0, hashIndex);
			}

			// The tag travels on the WebView itself, while the path goes to HtmlLoadTask as its
			// argument on AppConfig's executor.
			views.webView.setTag(tag);
			new HtmlLoadTask(this, views.webView).executeOnExecutor(AppConfig.getExecutor(), path);
		}
		
	}
	
	// setting click listener
	private View.OnClickListener settingsClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			openTools();
		}
	};
	
	/**
	 * switch between the black (0) and white (1) theme and store the choice
	 */
	@SuppressWarnings("deprecation")
	private void applyTheme(int newTheme) {
		// The check is against the stored preference, not the theme field, so choosing the active
		// theme does nothing. On a change it restyles the pad, icon and title, calls the page's
		// changecolor function with 0 or 1, and commits the new value.
		SharedPreferences preference = getSharedPreferences(AppConfig.getPreferencesName(), 0);
		if(preference.getInt("html_theme", 0) != newTheme) {
			views.htmlPad.setBackgroundResource(newTheme == 0 ? DrawableIds.bg_html_pad_black : DrawableIds.bg_html_pad_white);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
			views.htmlPad.setPadding(padding, padding, padding, padding);
			views.settingButton.setImageResource(newTheme == 0 ? DrawableIds.tool_font_w : DrawableIds.tool_font);
			views.titleView.setBackgroundResource(android.R.color.transparent);
			views.titleView.setTextColor(getResources().getColor(newTheme == 0 ? ColorIds.html_title_text : ColorIds.html_title_text_black));
			if(views.webView != null) {
				views.webView.loadUrl("javascript:changecolor(" + newTheme + ");");
			}
			SharedPreferences.Editor editor = preference.edit();
			editor.putInt("html_theme", newTheme);
			editor.commit();
			theme = newTheme;
		}
	}
	
	/**
	 * open tool bar
	 */
	private void openTools() {
		// Cancels any running animation, then slides the panel up over 200 ms from one panel
		// height below its place.
		views.tools.clearAnimation();
		TranslateAnimation animIn = new TranslateAnimation(
   				TranslateAnimation.ABSOLUTE, 0,
   				TranslateAnimation.ABSOLUTE, 0,
   				TranslateAnimation.ABSOLUTE, views.tools.getHeight(), 
   				TranslateAnimation.ABSOLUTE, 0
		);
		animIn.setDuration(200);
		views.tools.startAnimation(animIn);
		views.tools.setVisibility(View.VISIBLE);
	}
	
	/**
	 * close tool bar
	 */
	private void closeTools() {
		// Does nothing when the panel is already hidden; otherwise stops any animation and hides
		// the panel with no animation.
		if(views.tools.getVisibility() == View.GONE) {
			return;
		}
		views.tools.clearAnimation();
		views.tools.setVisibility(View.GONE);
	}

}
