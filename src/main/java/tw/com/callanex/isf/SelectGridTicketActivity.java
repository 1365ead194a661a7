/*
 * Shows metro stations in a grid, filtered by line, and lets the user pick a start and an end
 * station to send to route planning. Tapping a grid cell fills whichever of the two boxes applies
 * and stores the station ID in a matching hidden ID view. planRoute later reads those ID views,
 * not the typed names. Long-pressing a cell toggles it as a favorite in the application-wide
 * MyFavoriteState. The line buttons reload the shared station list and rebuild the grid adapter.
 * The two boxes are looked up in onResume, which runs after onCreate, so the click and focus
 * listeners set up in onCreate find them assigned.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher.ViewFactory;

import app.entity.StationGridAdapter;

import java.util.List;

import tw.com.callanex.isf.ticket.Station;

import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.tripplanmap.TripPlanActivity;

/**
 * Handles the line buttons itself through onClick; grid and box events use anonymous listeners set
 * up in onCreate and onResume.
 */
public class SelectGridTicketActivity extends Activity implements
		ViewFactory, OnItemSelectedListener, OnClickListener {
	private Button redButton;
	private Button blueButton;
	private Button brownButton;
	private Button orangeButton;
	private Button greenButton;
	private Button yellowButton;
	private Button allButton;
	private View animView = null;
	private EditText startBox;
	private EditText endBox;
	private GridView gridView;
	/**
	 * Static, so every instance of this activity shares one list; grid positions index into
	 * whatever list was loaded last.
	 */
	private static List<STMAP> stations;
	/**
	 * Holds the station ID of the chosen start; it is set on a grid tap and cleared when the start
	 * box gains focus.
	 */
	private TextView startIdView;
	private TextView endIdView;
	private Button queryButton;
	MyFavoriteState favoriteState;
	private String searchText;
	private Station startStation = null;
	private String startHint = "起站";
	private String endHint = "訖站";
	/**
	 * Set by a long press and reset at the end of the item-click handler that follows it.
	 */
	private boolean longPressed = false;

	/**
	 * Checks run in order and each failure returns early or only toasts: empty boxes, then fixed
	 * ID pairs, then ID lookups, then same-name and null-ID guards. Only when all pass is a bundle
	 * built and TripPlanActivity started.
	 */
	private void planRoute() {
		String start = startIdView.getText().toString();
		String end = endIdView.getText().toString();
		// The box text is checked, not the ID view. Focusing a box clears both its text and its
		// ID view.
		if (startBox.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(),
					"您輸入的起站名稱為空值，請重新輸入", Toast.LENGTH_SHORT).show();
			return;
		}
		if (endBox.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(),
					"您輸入的訖站名稱為空值，請重新輸入", Toast.LENGTH_SHORT).show();
			return;
		}
		// For each of these four fixed start/end ID pairs, a walking-transfer message is shown and
		// no route is planned.
		if (start.equals("083") && end.equals("210")) {
			Toast.makeText(
					getApplicationContext(),
					"請從板南線板橋站步行至環狀線板橋站，約9分鐘",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (start.equals("210") && end.equals("083")) {
			Toast.makeText(
					getApplicationContext(),
					"請從環狀線板橋站步行至板南線板橋站，約9分鐘",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (start.equals("082") && end.equals("209")) {
			Toast.makeText(
					getApplicationContext(),
					"請從板南線新埔站步行至環狀線新埔民生站，約11分鐘",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (start.equals("209") && end.equals("082")) {
			Toast.makeText(
					getApplicationContext(),
					"請從環狀線新埔民生站步行至板南線新埔站，約11分鐘",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Lookups use the IDs stored by grid taps, so a name typed by hand without a tap leaves
		// the ID empty and fails here.
		Station startObj = Station.lookup(start);
		Station endObj = Station.lookup(end);
		// When both lookups fail, this toast is shown and the start-not-found toast below fires as
		// well, because that check sees the same failed start.
		if (start.length() == 0 || startObj == null) {
			if (end.length() == 0 || endObj == null) {
				Toast.makeText(getApplicationContext(), "您尚未點選起站及訖站",
						Toast.LENGTH_SHORT).show();
				startBox.setText("");
			}
		}
		// The end is only checked when the start is valid, so at most one not-found message comes
		// from this pair of checks.
		if (start.length() == 0 || startObj == null || startObj.stationID == null) {
			Toast.makeText(getApplicationContext(), "找不到您輸入的起站名稱，請重新輸入",
					Toast.LENGTH_SHORT).show();
			startBox.setText("");
		} else {
			if (end.length() == 0 || endObj == null || endObj.stationID == null) {
				Toast.makeText(getApplicationContext(),
						"找不到您輸入的訖站名稱，請重新輸入", Toast.LENGTH_SHORT)
						.show();
				endBox.setText("");
			}
		}
		// Same-name start and end stop here with no message, as do any failures already reported
		// above.
		if (startObj == null
				|| endObj == null
				|| startObj.stationName.equals(
						endObj.stationName)) {
			return;
		}
		if (startObj.stationID == null
				|| endObj.stationID == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("toStationName", endObj.stationName);
		bundle.putString("fromStationName",startObj.stationName);
		// Each station value is the first entry of Station.lineCodes for the name, a space, then
		// the ID; for example a code X and ID 012 give "X 012".
		bundle.putString("EndStation", Station.lineCodes(endObj.stationName)[0]
				+ " " + endObj.stationID);
		bundle.putString("StartStation",
				Station.lineCodes(startObj.stationName)[0] + " "
						+ startObj.stationID);
		Navigator.startActivityWithBundle(this,
				TripPlanActivity.class, bundle);
	}

	private void loadStationsByLine(String lineID) {
		// Replaces the shared list; the grid does not change until refreshGrid builds a new
		// adapter from it.
		stations = MyFavoriteState.getStationsByLine(lineID);
	}

	@Override
	public View makeView() {
		return null;
	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {
	}

	/**
	 * Only stops the animation on animView if one is set; the selection itself is ignored.
	 */
	@Override
	public void onItemSelected(AdapterView<?> view, View selectedView,
			int position, long id) {
		try {
			if (animView != null) {
				animView.clearAnimation();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Puts every line button back to its plain icon so that only the button clicked next shows as
	 * selected.
	 */
	public void resetLineIcons() {
		redButton.setBackgroundResource(R.drawable.line_2_icon);
		blueButton.setBackgroundResource(R.drawable.line_5_icon);
		orangeButton.setBackgroundResource(R.drawable.line_4_icon);
		brownButton.setBackgroundResource(R.drawable.line_1_icon);
		greenButton.setBackgroundResource(R.drawable.line_3_icon);
		yellowButton.setBackgroundResource(R.drawable.line_8_icon);
		allButton.setBackgroundResource(R.drawable.line_all_icon);
	}

	/**
	 * Builds a new adapter over the current list each time and restores the first visible
	 * position, so the grid keeps its scroll position after a reload or a favorite toggle.
	 */
	public void refreshGrid() {
		StationGridAdapter adapter = new StationGridAdapter(this,
				stations);
		int index = gridView.getFirstVisiblePosition();
		gridView.setAdapter(adapter);
		gridView.setSelection(index);
	}
	@Override
	public void onClick(View view) {
		if (view instanceof ImageView) {
			// The tag must hold a ':' separating an action from a station ID, for example
			// "favo:012", or taking index 1 throws.
			String action = (String) ((ImageView) view).getTag(R.string.imageviewtag);
			String sID = action.split(":")[1];
			if (action.split(":")[0].equals("favo")) {
				if (sID != null && sID.length() > 0) {
					refreshGrid();
				}
			}
		}

		if (view instanceof Button) {
			// Each line button resets all icons, marks itself selected, loads its line ID and
			// refreshes the grid.
			resetLineIcons();
			if (view.equals(greenButton)) {
				Toast.makeText(getApplicationContext(), "已選擇松山新店線",
						Toast.LENGTH_SHORT).show();
				view.setBackgroundResource(R.drawable.line_3_icon_selected);
				loadStationsByLine("G");
				refreshGrid();
			}
			if (view.equals(yellowButton)) {
				Toast.makeText(getApplicationContext(), "已選擇環狀線",
						Toast.LENGTH_SHORT).show();
				view.setBackgroundResource(R.drawable.line_8_icon_selected);
				loadStationsByLine("Y");
				refreshGrid();
			}
			if (view.equals(brownButton)) {
				Toast.makeText(getApplicationContext(), "已選擇文湖線",
						Toast.LENGTH_SHORT).show();
				view.setBackgroundResource(R.drawable.line_1_icon_selected);
				loadStationsByLine("BR");
				refreshGrid();
			}

			if (view.equals(orangeButton)) {
				Toast.makeText(getApplicationContext(), "已選擇中和新蘆線",
						Toast.LENGTH_SHORT).show();
				view.setBackgroundResource(R.drawable.line_4_icon_selected);
				loadStationsByLine("O");
				refreshGrid();
			}
			if (view.equals(redButton)) {
				Toast.makeText(getApplicationContext(), "已選擇淡水信義線",
						Toast.LENGTH_SHORT).show();
				loadStationsByLine("R");
				view.setBackgroundResource(R.drawable.line_2_icon_selected);
				refreshGrid();
			}

			if (view.equals(blueButton)) {
				Toast.makeText(getApplicationContext(), "已選擇板南線",
						Toast.LENGTH_SHORT).show();
				loadStationsByLine("BL");
				view.setBackgroundResource(R.drawable.line_5_icon_selected);
				refreshGrid();
			}
			if (view.equals(allButton)) {
				Toast.makeText(getApplicationContext(), "已選擇全系統",
						Toast.LENGTH_SHORT).show();
				// The all button passes an empty line ID, the same value onCreate uses for the
				// first load.
				loadStationsByLine("");
				view.setBackgroundResource(R.drawable.line_all_icon_selected);
				refreshGrid();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_ticket_gridview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A StartStation extra only changes which prompt onResume shows.
			startStation = Station.lookup(bundle.getString("StartStation"));
		}
		// The application object must be a MyFavoriteState or this cast throws.
		favoriteState = (MyFavoriteState) getApplicationContext();
		MetroUi.Companion.setupStatusBar(this);
		MetroUi.Companion.setupToolbar(this, "路徑規劃", false, "back", false);
		redButton = (Button) findViewById(R.id.red);
		blueButton = (Button) findViewById(R.id.blue);
		brownButton = (Button) findViewById(R.id.brown);
		greenButton = (Button) findViewById(R.id.green);
		orangeButton = (Button) findViewById(R.id.orange);
		yellowButton = (Button) findViewById(R.id.yellow);
		allButton = (Button) findViewById(R.id.all);
		redButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);
		brownButton.setOnClickListener(this);
		greenButton.setOnClickListener(this);
		orangeButton.setOnClickListener(this);
		yellowButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		// Marks the all button as selected to match the full list loaded at the end of onCreate.
		allButton.setBackgroundResource(R.drawable.line_all_icon_selected);
		endIdView = (TextView) findViewById(R.id.tv_endID);
		startIdView = (TextView) findViewById(R.id.tv_startID);
		queryButton = (Button) findViewById(R.id.querybutton);
		queryButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				planRoute();
			}

		});
		favoriteState = (MyFavoriteState) getApplicationContext();
		gridView = (GridView) findViewById(R.id.listnearstations);
		gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, int position, long id) {
				// keeps the click that follows the long press from picking a station
				longPressed = true;

				// The position indexes the shared list, which matches the grid because the adapter
				// was built from that list.
				if (favoriteState.isFavorite(stations.get(position)
						.getSID())) {
					favoriteState.removeFavorite(stations
							.get(position).getSID());
					Toast.makeText(getApplicationContext(), "移除我的最愛", Toast.LENGTH_SHORT)
							.show();
				} else {
					favoriteState.addFavorite(stations
							.get(position).getSID());
					Toast.makeText(getApplicationContext(), "新增我的最愛", Toast.LENGTH_SHORT)
							.show();
				}
				// Rebuilding the grid shows the changed favorite state on the cell.
				refreshGrid();

				return false;
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With neither box focused the tap sets the start and moves focus to the end box.
				// With one box focused it fills that box, then moves focus to the other box if
				// that one is empty, or prompts for the query button. For example, tapping A then
				// B sets A as start and B as end.
				if (!longPressed) {
					Log.d("select station",
							"station:"
									+ stations.get(position)
											.getStation_Name());
					if (!startBox.hasFocus()
							&& !endBox.hasFocus()) {
						startBox.setTextColor(android.graphics.Color.BLACK);
						startBox.setText(stations.get(position)
								.getStation_Name());
						Toast.makeText(
								getApplicationContext(),
								"起站設為" + startBox.getText().toString() + "站",
								Toast.LENGTH_SHORT).show();
						// Focusing the end box clears its text and its ID view through the focus
						// listener added in onResume.
						endBox.requestFocus();
						startIdView.setText(stations.get(position)
								.getSID());
					} else if (startBox.hasFocus()) {
						startBox.setTextColor(android.graphics.Color.BLACK);
						startBox.setText(stations.get(position)
								.getStation_Name());
						if (endBox.getText().toString()
								.length() == 0) {
							Toast.makeText(
									getApplicationContext(),
									"起站設為"
											+ startBox.getText()
													.toString() + "站，請選擇訖站",
									Toast.LENGTH_SHORT)
									.show();
							endBox.requestFocus();
							startIdView.setText(stations.get(
									position).getSID());
						} else {
							Toast.makeText(
									getApplicationContext(),
									"起站設為"
											+ startBox.getText()
													.toString() + "站，請點選查詢按鈕",
									Toast.LENGTH_SHORT)
									.show();

							startIdView.setText(stations.get(
									position).getSID());
						}
					} else if (endBox.hasFocus()) {
						endBox.setTextColor(android.graphics.Color.BLACK);
						endBox.setText(stations.get(position)
								.getStation_Name());
						if (startBox.getText().toString()
								.length() == 0) {
							Toast.makeText(getApplicationContext(),
									"訖站設為" + endBox.getText().toString() + "站，請選擇起站",
									Toast.LENGTH_SHORT).show();
							// Moving focus here empties the start box and start ID view, though
							// the text was just found empty.
							startBox.requestFocus();
							endIdView.setText(stations.get(position)
									.getSID());
						} else {
							Toast.makeText(
									getApplicationContext(),
									"訖站設為"
											+ endBox.getText()
													.toString() + "站，請點選查詢按鈕",
									Toast.LENGTH_SHORT).show();

							endIdView.setText(stations.get(position)
									.getSID());
						}
					}
				}
				longPressed = false;
			}
		});
		loadStationsByLine("");
		refreshGrid();
	}

	/**
	 * The listeners are added each time the activity resumes; the boxes are looked up here rather
	 * than in onCreate.
	 */
	public void onResume() {
		startBox = (EditText) findViewById(R.id.inputbox);
		endBox = (EditText) findViewById(R.id.inputdestbox);
		if (startStation != null) {
			Toast.makeText(
					SelectGridTicketActivity.this, "請選擇起站",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					SelectGridTicketActivity.this, "選擇起訖車站",
					Toast.LENGTH_SHORT).show();
		}
		startBox.setHint(startHint);
		endBox.setHint(endHint);
		// Gaining focus empties the box and its ID view.
		startBox.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					startBox.setTextColor(android.graphics.Color.BLACK);
					startBox.setText("");
					startIdView.setText("");
					refreshGrid();
				}
			}
		});
		endBox.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					endBox.setTextColor(android.graphics.Color.BLACK);
					endBox.setText("");
					endIdView.setText("");
					refreshGrid();
				}
			}
		});
		// Both watchers store the current text in searchText, or null when the box is empty, and
		// refresh the grid on every edit.
		endBox.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				Log.d("Key event after", s.toString());
				if (s.length() > 0) {
					searchText = s.toString();
					refreshGrid();
				} else {
					searchText = null;
					refreshGrid();
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				Log.d("beforeTextChanged", s.toString());
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				Log.d("Key event onTextChanged", s.toString());
			}
		});
		startBox.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				Log.d("Key event after", s.toString());
				if (s.length() > 0) {
					searchText = s.toString();
					refreshGrid();
				} else {
					searchText = null;
					refreshGrid();
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				Log.d("beforeTextChanged", s.toString());
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				Log.d("Key event onTextChanged", s.toString());
			}
		});
		refreshGrid();
		// Taking focus away from both boxes means the first grid tap fills the start station.
		gridView.requestFocus();
		super.onResume();
	}

}
