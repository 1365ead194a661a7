/*
 * Hosts the app's main screen: a five-page tab pager under a banner slider, a toolbar with
 * options, and a navigation drawer whose member items follow the connection and login state.
 * Banners are fetched from a SOAP service on a worker thread, parsed into BannerItem objects and
 * passed through bannerHandler to setupBanners on the main thread. An empty banner list makes the
 * slider show two bundled images instead. The pager, slider and banner container sit in static
 * fields so the static nested listeners can reach them. The chosen tab is saved under "TabPage" in
 * the "init_screen" preferences so that a later ToMain or ToHome launch can reopen it.
 */
package tw.com.callanex.isf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.fragment.TabLayoutActivityFragment;
import tw.com.callanex.isf.fragment.TabLayoutHomeFragment;
import tw.com.callanex.isf.fragment.TabLayoutInner4OuterLinkFragment;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment;
import tw.com.callanex.isf.fragment.TabLayoutTimeFragment;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.ChangePasswd;
import tw.com.callanex.isf.member.ShowMemberAgreement;
import tw.com.callanex.isf.member.ShowMemberMsg;
import app.util.AppUtils2;
import tw.com.callanex.isf.util.BannerItem;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainSlidingActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        BaseSliderView.OnSliderClickListener {

	/**
	 * Created in onCreate only after tabTitles is filled, because its page count and titles come
	 * from that map.
	 */
	TabPagerAdapter pagerAdapter;
	/**
	 * Static so the nested static listeners and handlers can switch pages and show or hide the
	 * slider; each onCreate assigns them again.
	 */
	public static ViewPager viewPager;
	public static SliderLayout sliderLayout;
	public static RelativeLayout bannerContainer;
	/**
	 * Address of the SOAP banner service, read from a string resource in onCreate and used by
	 * fetchBannerXml.
	 */
	public String bannerLink;
	/**
	 * Raw map from Integer keys 1 to 5 to tab titles; its size is the page count, and page
	 * position p is titled by key p + 1, so position 0 gets key 1.
	 */
	HashMap tabTitles = new HashMap(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_sliding);
	
	    Intent intent = getIntent();
	    // The launch intent's action decides below whether the saved tab is restored; any other
	    // action leaves the pager on page 0.
	    String ReLoadHome = intent.getAction();

	    tabTitles.put(1, getResources().getString(R.string.more_link));
	    tabTitles.put(2, getResources().getString(R.string.goodies_activity));
	    tabTitles.put(3, getResources().getString(R.string.home_page));
	    tabTitles.put(4, getResources().getString(R.string.mrt_map));
	    tabTitles.put(5, getResources().getString(R.string.arrival_time));

		// 添加 ToolBar
		bannerContainer = (RelativeLayout)findViewById(R.id.rl_slider);
		sliderLayout = (SliderLayout)findViewById(R.id.slider);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// ViewPager
	    pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager()); 	    
		viewPager = (ViewPager)findViewById(R.id.container);
		// A limit of 7 exceeds the five pages, so each tab's fragment stays alive once created
		// instead of being rebuilt when the user moves between distant tabs.
		viewPager.setOffscreenPageLimit(7);
		viewPager.setAdapter(pagerAdapter);

		// 讀取廣告連結
		bannerLink = getString(R.string.bannerLink);
		
		// Tab
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		// Creates one tab per adapter page, titled by getPageTitle.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setSmoothScrollingEnabled(true);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.bringToFront();
		// Each tab choice moves the pager, saves the position and sets the slider's visibility.
		tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
		
		// Navigation Drawer
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The activity is passed both as the toggle's host and as the object whose drawer menu is
        // refreshed when the drawer opens.
        ActionBarDrawerToggle toggle = new DrawerToggle(this, this, drawer, toolbar);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

		// 以 ToMain / ToHome 啟動時切換到儲存的 Tab
		if ("ToMain".equals(ReLoadHome) || "ToHome".equals(ReLoadHome)) {
			// A missing value reads as 0, and 0 opens page 3, so the first tab can never be
			// restored; a stored 2 opens the home page, and a stored 4 opens the arrival page with
			// the slider hidden.
			SharedPreferences settPrefs1 = getSharedPreferences("init_screen", MODE_PRIVATE);
			int TabPosition = settPrefs1.getInt("TabPage", 0);
			if (TabPosition == 0) {
				viewPager.setCurrentItem(3);
			} else {
				viewPager.setCurrentItem(TabPosition);
			}		   
		   if(TabPosition == 4) {
				sliderLayout.setVisibility(View.GONE);
		   } else {
				sliderLayout.setVisibility(View.VISIBLE);
		   }
		}

		// Starts from an empty slider so that only the set delivered by the loader below is shown.
		sliderLayout.removeAllSliders();

		// Online, the banners come from the service; offline, the fallback loader posts an empty
		// list, which setupBanners turns into the bundled images. Either way the slider is filled
		// through bannerHandler on the main thread.
		if (isNetworkAvailable()) {
			new Thread(new BannerLoader(this)).start();
		} else {
			new Thread(new BannerFallbackLoader(this)).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	    // Above Gingerbread, lifts all StrictMode thread-policy checks for the calling thread,
	    // which here is the main thread.
	    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
	    // The worker only posts a message, so the drawer menu is rebuilt on the main thread
	    // through refreshHandler each time the screen returns.
	    new Thread(new ResumeTask(this)).start();
	    // The slider advances from here until onStop stops it.
	    sliderLayout.startAutoCycle();
	}

	@Override  
	protected void onStop() {  
		sliderLayout.stopAutoCycle();
	    super.onStop();  
	} 
	 
	/**
	 * Fills the slider from a list of BannerItem objects, storing each item's type and task in the
	 * slide's bundle for onSliderClick. A null or empty list yields two bundled images tagged Type
	 * "99" and TypeTask "map", in whatever order the HashMap returns its keys. Every slide shows
	 * for 5000 ms with the accordion transition.
	 */
	public final void setupBanners(SliderLayout mSlider, ArrayList Banners) {
		if (Banners != null && Banners.size() > 0) {
			for (int i = 0; i < Banners.size(); i++) {
				com.daimajia.slider.library.SliderTypes.DefaultSliderView sliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(this);
				sliderView
					.image(((BannerItem) Banners.get(i)).getImageUrl())
					.setScaleType(BaseSliderView.ScaleType.Fit)
					.setOnSliderClickListener(this);				
				sliderView.getBundle().putString("Type", ((BannerItem) Banners.get(i)).getType());
				sliderView.getBundle().putString("TypeTask", ((BannerItem) Banners.get(i)).getTypeTask());				
				mSlider.addSlider(sliderView);
			}			
		} else {
			HashMap<String,Integer> file_maps = new HashMap<String, Integer>();		
			file_maps.put("1",R.drawable.map02);
			file_maps.put("2",R.drawable.map01);
			for(String name : file_maps.keySet()){
				com.daimajia.slider.library.SliderTypes.DefaultSliderView sliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(this);
				sliderView
					.image((file_maps.get(name)))
					.setScaleType(BaseSliderView.ScaleType.Fit)
					.setOnSliderClickListener(this);
				sliderView.getBundle().putString("Type","99");
				sliderView.getBundle().putString("TypeTask","map");
				mSlider.addSlider(sliderView);
			}
		}
		mSlider.setDuration(5000L);
		mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);			
	}
	
	@Override
	public final void onSliderClick(BaseSliderView slider) {
		// The variable TypeTask holds the bundle's "Type" value and Url holds its "TypeTask"
		// value. Types 1 and 3 open Url with an ACTION_VIEW intent, type 2 opens ShowMemberMsg
		// with Url as msgid, type 99 (the bundled images) moves the pager to page 4, and any other
		// type does nothing.
		String TypeTask = slider.getBundle().get("Type").toString();
		String Url = slider.getBundle().get("TypeTask").toString();
		if (TypeTask.equals("1")) {
			// 開啟瀏覽器導向網址
			openUrl(Url);
		} else if (TypeTask.equals("2")) {
			// 顯示 Member 訊息
		    Intent intent = new Intent();
		    Bundle bundeldeb = new Bundle();
		    intent.setClass(this, ShowMemberMsg.class);
		    bundeldeb.putString("msgid", Url);
		    intent.putExtras(bundeldeb);
		    startActivity(intent);						
		} else if (TypeTask.equals("3")) {
			// 開啟瀏覽器導向網址
			openUrl(Url);
		} else if (TypeTask.equals("99")) {
			pagerAdapter.getItem(5);
			viewPager.setCurrentItem(4); 
			// Auto-cycling is started again 3000 ms after the switch to page 4.
			sliderLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					sliderLayout.startAutoCycle();
				}
			}, 3000L);
		}
	}

	private void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Posts a SOAP 1.1 GetBanner request to bannerLink and returns the reply body with its lines
	 * joined and the line breaks dropped. A status other than 200 returns "", which parseBanners
	 * turns into an empty list. Once the request is written, the connection is disconnected
	 * whether reading succeeds or fails, and I/O errors go to the caller.
	 */
	public final String fetchBannerXml() throws java.io.IOException {
		String strURL = bannerLink;
		HttpURLConnection con = (HttpURLConnection) new URL(strURL)
			.openConnection();		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		StringBuffer sb = new StringBuffer();
		sb.append("");
		sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> <soap:Body>\n");
		sb.append("  <GetBanner xmlns=\"http://tempuri.org/\"></GetBanner> </soap:Body>\n");
		sb.append(" </soap:Envelope>");		
		String soapMessage = sb.toString();
		// The body is encoded in the platform default charset; Content-Length below is the byte
		// count of that encoding, not the character count.
		bos.write(soapMessage.getBytes());
		byte[] b = bos.toByteArray();		
		con.setRequestProperty("Content-Length", String.valueOf(b.length));
		con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		con.setRequestProperty("SOAPAction", "http://tempuri.org/GetBanner");
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setDoInput(true);	
		OutputStream output = con.getOutputStream();
		output.write(b);
		output.close();
		try {
		Log.i("responseCode", "" + con.getResponseCode());
		if (con.getResponseCode() == 200) {
			InputStreamReader isr = new InputStreamReader(con.getInputStream());
			BufferedReader br = new BufferedReader (isr);	
			try {
			String line = "";
			String templine = "";
			while ((line = br.readLine()) != null) {	
				templine += line;	
			}
			return templine;
			} finally {
				br.close();
			}
		} else {
			return "";
		}
		} finally {
			con.disconnect();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem mIcon = menu.findItem(R.id.actionbar_textquery);
		// The text-query action stays visible only when AppUtils2.isAdFree reports true.
		if (!AppUtils2.isAdFree(this)) {
			mIcon.setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Settings and text query start their screens and consume the event; any other item goes
		// to the superclass.
		switch (item.getItemId()) {
		case R.id.actionbar_setting:
			Intent setupIntent = new Intent(this, Setup.class);
			startActivity(setupIntent);
			return true;
		case R.id.actionbar_textquery:
			Intent selectFunctionIntent = new Intent(this, SelectFunction.class);
			startActivity(selectFunctionIntent);
			return true;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Add-member opens only while logged out and change-password only while logged in,
		// matching the enabled states set by updateNavigationMenu. The drawer closes and the event
		// is consumed for every item.
		if (id == R.id.nav_add) {	
			if (!isMemberLoggedIn()) {
				new ActivityStarter(this, AddMember.class).start();
			}
		} else if (id == R.id.nav_edit) {
			if (isMemberLoggedIn()) {
				new ActivityStarter(this, ChangePasswd.class).start();
			}
		} else if (id == R.id.nav_agreement) {
			new ActivityStarter(this, ShowMemberAgreement.class).start();
		} else if (id == R.id.nav_setting) {
			new ActivityStarter(this, Setup.class).start();
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
	
	final boolean isMemberLoggedIn() {	 
		// Logged in means the stored uuid and the stored password are both non-empty.
		boolean loggedIn = false;
		String name = AppUtils2.getUuid(this);
		String passwd = AppUtils2.getPassword(this);
		if ((name.equals("")) || (passwd.equals(""))) {
			loggedIn = false;
		} else {
			loggedIn = true;
		}
		return loggedIn;
	}
	
	@Override
	public void onBackPressed() {
		// Back never leaves directly: it asks for confirmation, and only the positive button
		// finishes the activity.
		AlertDialog.Builder adialog = new AlertDialog.Builder(this);
		adialog.setMessage("請問是否要離開本程式?");
		adialog.setPositiveButton("是", new ConfirmExitListener(this));
		adialog.setNegativeButton("否", new CancelExitListener(this));		
		adialog.create().show();
	}
	
	/**
	 * True only when an active network exists and is both available and connected; with no active
	 * network it returns false.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable() && info.isConnected();
		}
		return false;
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so these handlers run
	 * handleMessage on the main looper and may touch views even when worker threads send the
	 * messages.
	 */
	Handler bannerHandler = new BannerHandler(this);
	Handler refreshHandler = new RefreshHandler(this);

	// 依網路與登入狀態更新側邊選單的會員項目
	static void updateNavigationMenu(MainSlidingActivity activity, NavigationView navigationView) {
		// Offline, the warning text shows and all three member items are disabled. Online, the
		// warning is hidden, the agreement item is enabled, and the add and edit items follow the
		// login state; when logged in, the account label shows the stored phone number.
		Menu menu = navigationView.getMenu();
		MenuItem addItem = menu.findItem(R.id.nav_add);
		MenuItem editItem = menu.findItem(R.id.nav_edit);
		MenuItem agreementItem = menu.findItem(R.id.nav_agreement);
		TextView warningView = (TextView) activity.findViewById(R.id.tv_internet_warning_msg);
		if (activity.isNetworkAvailable()) {
			warningView.setVisibility(View.INVISIBLE);
			agreementItem.setEnabled(true);
			if (activity.isMemberLoggedIn()) {
				((TextView) activity.findViewById(R.id.tv_member_account))
						.setText("會員帳號：" + AppUtils2.getPhoneNumber(activity));
				addItem.setEnabled(false);
				editItem.setEnabled(true);
			} else {
				addItem.setEnabled(true);
				editItem.setEnabled(false);
			}
		} else {
			warningView.setVisibility(View.VISIBLE);
			addItem.setEnabled(false);
			editItem.setEnabled(false);
			agreementItem.setEnabled(false);
		}
	}

	/** The five tabs, titled by tabTitles 1 to 5: more links, offers, home, route map, arrivals. */
	static class TabPagerAdapter extends FragmentPagerAdapter {
		private final MainSlidingActivity activity;

		TabPagerAdapter(MainSlidingActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		/**
		 * Positions 0 to 3 each have their own fragment; 4 and any higher position fall to the
		 * default, the arrival-time fragment.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new TabLayoutInner4OuterLinkFragment();
			case 1:
				return TabLayoutActivityFragment.newInstance();
			case 2:
				return new TabLayoutHomeFragment();
			case 3:
				return new TabLayoutMapFragment();
			default:
				return new TabLayoutTimeFragment();
			}
		}

		@Override
		public int getCount() {
			// Five, one page per title in tabTitles.
			return activity.tabTitles.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are keyed from 1, so position 2 reads key 3, the home-page title.
			return (CharSequence) activity.tabTitles.get(position + 1);
		}
	}

	/**
	 * A chosen tab: shown in the pager and kept as the tab to restore; the banners hide on
	 * position 4.
	 */
	static class TabSelectedListener implements TabLayout.OnTabSelectedListener {
		private final MainSlidingActivity activity;

		TabSelectedListener(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			int position = tab.getPosition();
			viewPager.setCurrentItem(position);
			// apply updates the stored value in memory at once and writes it to disk in the
			// background.
			activity.getSharedPreferences("init_screen", MODE_PRIVATE).edit().putInt("TabPage", position).apply();
			sliderLayout.setVisibility(position == 4 ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {
		}
	}

	/** The drawer's toggle; an opened drawer shows the member items as they now stand. */
	static class DrawerToggle extends ActionBarDrawerToggle {
		private final MainSlidingActivity activity;

		DrawerToggle(MainSlidingActivity activity, MainSlidingActivity host, DrawerLayout drawer, Toolbar toolbar) {
			super(host, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
			this.activity = activity;
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			super.onDrawerOpened(drawerView);
			// Rebuilt on each opening, so a login or connection change since the last opening
			// shows up.
			updateNavigationMenu(activity, (NavigationView) activity.findViewById(R.id.nav_view));
		}
	}

	/** The banners of a GetBanner answer: one Detail element each (imgLink1, TYPE, TYPE_Task). */
	static ArrayList parseBanners(String xml) {
		ArrayList banners = new ArrayList();
		try {
			NodeList details = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getElementsByTagName("Detail");
			for (int i = 0; i < details.getLength(); i++) {
				Element detail = (Element) details.item(i);
				banners.add(new BannerItem(detail.getAttribute("imgLink1"), detail.getAttribute("TYPE"), detail.getAttribute("TYPE_Task")));
			}
		} catch (Exception e) {
			Log.w("Banner", e.toString());
		}
		return banners;
	}

	/** Reads the banners from the banner service and hands them to the banner handler. */
	static class BannerLoader implements Runnable {
		private final MainSlidingActivity activity;

		BannerLoader(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Starts as an empty list so that an IOException still posts a message and the slider
			// falls back to the bundled images.
			ArrayList banners = new ArrayList();
			try {
				banners = parseBanners(activity.fetchBannerXml());
			} catch (IOException e) {
				Log.w("Banner", e.toString());
			}
			// Posting instead of calling setupBanners keeps the slider changes on the handler's
			// main thread.
			activity.bannerHandler.obtainMessage(0, banners).sendToTarget();
		}
	}

	/** Without a connection: hands the banner handler no banners, so the bundled ones show. */
	static class BannerFallbackLoader implements Runnable {
		private final MainSlidingActivity activity;

		BannerFallbackLoader(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.bannerHandler.obtainMessage(0, new ArrayList()).sendToTarget();
		}
	}

	/** Puts the banners it is handed into the slider. */
	static class BannerHandler extends Handler {
		private final MainSlidingActivity activity;

		BannerHandler(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Both loaders put an ArrayList in msg.obj; an empty one selects the bundled images in
			// setupBanners.
			activity.setupBanners(sliderLayout, (ArrayList) msg.obj);
		}
	}

	/** On each return: has the drawer's member items brought up to date. */
	static class ResumeTask implements Runnable {
		private final MainSlidingActivity activity;

		ResumeTask(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.refreshHandler.sendEmptyMessage(0);
		}
	}

	/** Shows the drawer's member items as the connection and the login now stand. */
	static class RefreshHandler extends Handler {
		private final MainSlidingActivity activity;

		RefreshHandler(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			updateNavigationMenu(activity, (NavigationView) activity.findViewById(R.id.nav_view));
		}
	}

	/** Opens a screen from the drawer. */
	static class ActivityStarter extends Thread {
		private final MainSlidingActivity activity;
		private final Class<?> screen;

		ActivityStarter(MainSlidingActivity activity, Class<?> screen) {
			this.activity = activity;
			this.screen = screen;
		}

		@Override
		public void run() {
			// start() runs this on a new thread for each drawer choice.
			activity.startActivity(new Intent(activity, screen));
		}
	}

	/** Leaving confirmed: closes the app's main screen. */
	static class ConfirmExitListener implements DialogInterface.OnClickListener {
		private final MainSlidingActivity activity;

		ConfirmExitListener(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	}

	/** Leaving declined: closes the question. */
	static class CancelExitListener implements DialogInterface.OnClickListener {
		private final MainSlidingActivity activity;

		CancelExitListener(MainSlidingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
