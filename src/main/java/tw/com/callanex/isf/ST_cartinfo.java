/*
 * Shows, for one station, the per-row exit, transfer and side data from the CartInfo table for a
 * chosen destination, with a favourite star and arrows to neighbouring stations. onCreate reads
 * the station id and name from the intent extras and loads the station's distinct destinations. It
 * puts them in a fixed slot order and calls loadDirections with index 0. loadDirections labels and
 * colours the direction buttons, queries the rows for the chosen destination, encodes each row as
 * a string and hands them to a CustomAdapter on the list. Tapping a direction button calls
 * loadDirections again with that button's index, and destList holds the order both steps share.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.CustomAdapter;
import tw.com.callanex.isf.util.PageTracker;

/**
 * Must be started with extras holding Stationid and StationName, and Stationid must parse as an
 * integer, since the ordering and colouring steps call Integer.parseInt on it.
 */
public class ST_cartinfo extends Activity implements View.OnClickListener {

    /**
     * The four direction buttons; button i shows entry i of destList, and a tap on it reloads the
     * list with index i.
     */
    TextView[] directionButtons;
    private TextView destView;
    private TextView titleView;
    CharSequence stationId;
    private ListView listView; 
    CharSequence stationName;
    ImageView prevButton, nextButton; 
    com.google.android.gms.analytics.Tracker tracker ;
    
    private int selectedIndex = 0;
    private int listSize = -1;
    
    ImageButton refreshButton;
    String stationCode = null;
    /**
     * Destinations in display order, set once in onCreate; onClick and loadDirections both index
     * it, so button index and list index always match.
     */
    List destList;
    private DatabaseHelper dbHelper;
    /**
     * Static and taken from the application context in onCreate, so the application object must be
     * a MyFavoriteState; StarClickListener reads it through this field.
     */
    static MyFavoriteState favoriteState;

    // Shows the favourite star as on (state 1) or off.
    static void setStarImage(ST_cartinfo activity, int state) {
        ImageView starimageView = (ImageView) activity.findViewById(R.id.imageStar);
        // Any state other than 1 shows the off image, which is why the listener passes 0 after a
        // removal.
        if (state == 1) {
            starimageView.setImageResource(R.drawable.btn_star_big_on_pressed);
        } else {
            starimageView.setImageResource(R.drawable.btn_star_big_off_pressed);
        }
    }

    @Override
    protected void onResume() {
        // Reports a screen view on every resume, not only when the activity is first created.
        tracker.setScreenName("31");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
         ImageView starimageView = (ImageView) findViewById(R.id.imageStar) ;
         starimageView.setVisibility(View.VISIBLE);
        // Re-reads the favourite state each time the screen comes back, so the star follows the
        // stored state.
        if(favoriteState.isFavorite(stationCode)) { 
        
            starimageView.setImageResource(R.drawable.btn_star_big_on_pressed) ;
        }else{
            starimageView.setImageResource(R.drawable.btn_star_big_off_pressed) ;
        }
            // A new listener is attached on every resume and replaces the previous one on the
            // view.
            starimageView.setOnClickListener(new StarClickListener(this));
        super.onResume();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_cartinfo);
        favoriteState = (MyFavoriteState) getApplicationContext();
        tracker = favoriteState.getTracker();
        Bundle bunde = this.getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with them.
        stationId = bunde.getCharSequence("Stationid");
        stationName = bunde.getCharSequence("StationName");
       
        
         directionButtons = new TextView[4];
 
        
        
        
        prevButton = (ImageView)findViewById(R.id.imageButton1);
        nextButton = (ImageView)findViewById(R.id.imageButton2); 
        refreshButton = (ImageButton)findViewById(R.id.imageRefresh); 
        
        directionButtons[0] = (TextView)findViewById(R.id.Button01);
        directionButtons[1] = (TextView)findViewById(R.id.Button02);
        directionButtons[2] = (TextView)findViewById(R.id.Button03); 
        directionButtons[3] = (TextView)findViewById(R.id.Button04);
        
        for (TextView button : directionButtons) {
            button.setOnClickListener(this);
        }
        
        destView = (TextView)findViewById(R.id.dest); 
        // Station ids in this list label the header 終點站 (terminal station); any other id gets 行駛方向
        // (direction of travel).
        if (stationId.equals("032") || stationId.equals("033")|| stationId.equals("048") || stationId.equals("065") || stationId.equals("071")|| 
        		 stationId.equals("076") || stationId.equals("031") || stationId.equals("099")|| stationId.equals("111") || stationId.equals("174")
        		|| stationId.equals("174")|| stationId.equals("179") || stationId.equals("019") 	){
        	 destView.setText("終點站");
        }else {
        	destView.setText("行駛方向");
        }
          
        titleView = (TextView)findViewById(R.id.tv1);
        titleView.setText(stationName);
        titleView.setTextColor(Color.argb(255, 255, 189, 36));
                    
       // Same extra as stationId, kept as a String for the SQL argument, the favourites and the
       // numeric checks.
       stationCode= bunde.getCharSequence("Stationid").toString();
       dbHelper = new DatabaseHelper(ST_cartinfo.this);
       List resultList = new ArrayList() ;
       List sortedList = new ArrayList(20);
       dbHelper.open();
       // Several rows share one destination, so the loop below keeps each DestName once, in the
       // query's descending order.
       Cursor cursor = dbHelper.db.query("CartInfo", new String[] { "DestName" }, "STID=?", new String[] { stationCode.toString() }, null, null,
				"DestName desc");
       
		
		while (cursor.moveToNext()) {
			if (!resultList.contains(cursor.getString(0))) {
				resultList.add(cursor.getString(0));
			}
		}
		cursor.close();
		// Creates 21 null slots (0 to 20) so set() can write to a fixed position; slot order, not
		// query order, decides the final button order.
		for (int i = 0; i <= 20; i++) {
			sortedList.add(null);
		}
		Iterator destLineIterator = resultList.iterator();
		while (destLineIterator.hasNext()) {
			String dest = destLineIterator.next().toString();
			// The first matching branch wins and a name matching none is dropped. Integer.parseInt
			// turns 031 into 31. Example: 淡水 and 象山 land in slots 3 and 6 and become buttons 0 and
			// 1 once the nulls are removed.
			if (dest.indexOf("板南線") < 0 && dest.indexOf("南港展覽館") >= 0 && Integer.parseInt(stationCode) <= 31) {
				sortedList.set(0,dest);
			} else if (dest.indexOf("動物園") >= 0 && Integer.parseInt(stationCode) <= 31) {
				sortedList.set(1,dest);
			} else if (dest.indexOf("淡水") >= 0) {
				sortedList.set(3,dest);
			}else if (dest.indexOf("北投(新北投)") >= 0) {
				// add inserts at 15 instead of overwriting, shifting later entries one place
				// right; only the relative order survives the null removal anyway.
				sortedList.add(15, dest);
			}else if (dest.indexOf("北投") >= 0) {
				sortedList.set(4,dest);
			}else if (dest.indexOf("大安")>= 0) {
				sortedList.set(5, dest);
			}else if (dest.indexOf("象山")>= 0) {
				sortedList.set(6, dest);
			}else if (dest.indexOf("松山")>= 0) {
				sortedList.set(7, dest);
			}else if (dest.indexOf("七張")>= 0) {
				sortedList.set(8, dest);
			}else if (dest.indexOf("新店")>= 0) {
				sortedList.set(9, dest);
			}else if (dest.indexOf("蘆洲")>= 0) {
				sortedList.set(10, dest);
			}else if (dest.indexOf("迴龍")>= 0) {
				sortedList.set(11, dest);
			}else if (dest.indexOf("南勢角")>= 0) {
				sortedList.set(12, dest);
			}else if (dest.indexOf("頂埔")>= 0) {
				sortedList.set(13, dest);
			}else if (dest.indexOf("南港展覽館") >=0 && Integer.parseInt(stationCode) > 31 || dest.indexOf("板南線") >= 0 && Integer.parseInt(stationCode) <= 31) {
				sortedList.set(14, dest);
			}else if (dest.indexOf("終點站") >= 0) {
				sortedList.add(16, dest);
			}
			
			
			
		}
		

		// Drops every null slot, leaving the found destinations in slot order; if nothing matched,
		// destList is empty.
		sortedList.removeAll(Collections.singleton(null));
		
		destList = sortedList;
		listSize = destList.size();
		// Index 0 selects the first destination by default, so loadDirections needs destList to
		// hold at least one entry.
		loadDirections(destList, 0);
		PageTracker.track("04");
        prevButton.setOnClickListener(new PrevButtonListener(this));
        nextButton.setOnClickListener(new NextButtonListener(this));
      
    } 
    

    

    
    
	 
	/**
	 * True for non-null text with at least one non-whitespace character; an empty or blank column
	 * counts as absent.
	 */
	private static boolean hasContent(String str) {
		return str!=null && str.trim().length()>0;
	}
	
	/**
	 * Relabels and recolours the direction buttons with dsetNumber highlighted, then rebuilds the
	 * list for destList.get(dsetNumber). It is called from onCreate with 0 and from onClick with
	 * the tapped index, so dsetNumber must be a valid index into destList.
	 */
	private   void loadDirections (List destList, int dsetNumber) {
	  	
		int colorIndex=0;
		for (Iterator iterator = destList.iterator(); iterator.hasNext();) {
			// seq picks line drawable 1 to 7; it stays -1 when no rule matches, which selects
			// line_all_icon below.
			int seq =-1; 
		
			String  destName = (String ) iterator.next();
			
			// At code 031 only the digits in the name decide: a 1 gives 1, otherwise a 5 gives 5,
			// otherwise 1.
			if (stationCode.equals("031")){
				if  (destName.contains("1") )
				{
					seq = 1 ;
				}else if(destName.contains("5") )
				{
					seq = 5 ;
				}else {
			 		 seq = 1 ;
				}
			}else if (destName.indexOf("七張")>=0  || destName.indexOf("新店") >=0|| destName.indexOf("松山") >=0 ||   destName.indexOf("終點站") >=0 && ( Integer.parseInt(stationCode) ==33 ||Integer.parseInt(stationCode) ==111   )  ) {
 					seq = 3  ;

			 }  else if (destName.indexOf("北投(新北投)")>=0  || destName.indexOf("終點站") >=0 && Integer.parseInt(stationCode) ==65  ) {
				 seq = 7 ; 
			 } else if (destName.indexOf("北投") >=0 && Integer.parseInt(stationCode) ==64 ||destName.indexOf("大安") >=0 || destName.indexOf("淡水") >=0|| destName.indexOf("象山") >=0 || 
					    destName.indexOf("終點站") >=0 && (Integer.parseInt(stationCode) ==71 ||Integer.parseInt(stationCode) ==99 )     ) {
				 seq = 2 ; 
			}else if (destName.indexOf("迴龍")>=0 || destName.indexOf("蘆洲")>=0 || destName.indexOf("南勢角")>=0|| destName.indexOf("終點站") >=0 && (Integer.parseInt(stationCode) ==174 || Integer.parseInt(stationCode) ==179 || Integer.parseInt(stationCode) ==48 ) ) {
				seq = 4 ; 
			}else if (destName.indexOf("動物園")>=0 ||  destName.indexOf("南港展覽館")>=0&& destName.indexOf("板南線")<0 && Integer.parseInt(stationCode)<=31 || destName.indexOf("終點站") >=0 && destName.indexOf("文湖線")>=0 && Integer.parseInt(stationCode) ==31 || Integer.parseInt(stationCode) ==19) {
				seq = 1 ; 
			}else if (destName.indexOf("頂埔")>=0 ||  destName.indexOf("南港展覽館")>=0&& Integer.parseInt(stationCode)>31 || destName.indexOf("板南線")>=0 && Integer.parseInt(stationCode)<=31|| destName.indexOf("終點站") >=0 && ( Integer.parseInt(stationCode) ==76 ||Integer.parseInt(stationCode) ==31 )    ) {
				seq = 5 ; 
			}else if (destName.indexOf("小碧潭")>=0 && Integer.parseInt(stationCode) ==64 || destName.indexOf("終點站") >=0 && Integer.parseInt(stationCode) ==32) {
				seq = 6 ; 
			}
			
			
			
			// Entries fill the buttons in list order, entry i taking button i.
			TextView button = directionButtons[colorIndex];
			button.setOnClickListener(this);
			// Names without an ASCII or full-width opening parenthesis lose every
			// comma-plus-digits suffix, e.g. 南港展覽館,5 shows as 南港展覽館. Other names lose only the
			// line tags in parentheses.
			if(destName.indexOf("(")<0 && destName.indexOf("\uff08")<0 ){
				button.setText(destName.replaceAll(",[1-5]+", ""));
			}else {
				button.setText(destName.replaceAll("\\(板南線\\)", "").replaceAll("（文湖線）", "").replaceAll("\\(文湖線\\）", ""));
 				
			}
			
			// highlight selected item
			if (colorIndex == dsetNumber) {
				// The selected button gets the _select drawable of its seq and the others get the
				// matching _unselect one; both switches fall back to line_all_icon.
				switch( seq){
				case 1:
					button.setBackgroundResource(R.drawable.line_1_banner_select);
				   break;
			    case 2 : 
					button.setBackgroundResource(R.drawable.line_2_banner_select);		 
				    break;
			    case 3 : 
					button.setBackgroundResource(R.drawable.line_3_banner_select);
				    break;
			    case 4 : 
					button.setBackgroundResource(R.drawable.line_4_banner_select);
					 break;
			    case 5 :
					button.setBackgroundResource(R.drawable.line_5_banner_select);
				    break;
			    case 6 : 
					button.setBackgroundResource(R.drawable.line_6_banner_select);
					 break;
			    case 7 : 
					button.setBackgroundResource(R.drawable.line_7_banner_select);		 
				    break;
			   
			   default:
				   button.setBackgroundResource(R.drawable.line_all_icon);
				   break;
				}
			}else {
			
		  		switch( seq){
		  			case 1:		  				
		  				button.setBackgroundResource(R.drawable.line_1_banner_unselect);
					   break;
				    case 2 : 		  		 
				    	button.setBackgroundResource(R.drawable.line_2_banner_unselect);
					    break;
				    case 3 : 
				    	button.setBackgroundResource(R.drawable.line_3_banner_unselect);
					    break;
				    case 4 : 
				    	button.setBackgroundResource(R.drawable.line_4_banner_unselect);
						 break;
				    case 5 :
				    	button.setBackgroundResource(R.drawable.line_5_banner_unselect);
					    break;
				    case 6 : 
				    	button.setBackgroundResource(R.drawable.line_6_banner_unselect);
						 break;
				    case 7 : 
				    	button.setBackgroundResource(R.drawable.line_7_banner_unselect);
					    break;
				   
				   default:
					   button.setBackgroundResource(R.drawable.line_all_icon);
					   break;
				}
			}
			colorIndex++;
		}

		// Hides any button whose text is exactly AAA; the other buttons keep whatever visibility
		// they had.
		for (TextView button : directionButtons) {
			if(button.getText().equals("AAA")){
				button.setVisibility(View.GONE);
			}
		}
		// Uses the full stored name, suffixes included, as the query key, even though the button
		// shows the stripped label.
		String destination = (String) destList.get(dsetNumber);
         String station = stationId.toString();
         int destinationIndex = destList.indexOf(destination);
         String stationcode = stationCode ;
         
         
         
         
         
         dbHelper = new DatabaseHelper(ST_cartinfo.this);
		 List DestList = new ArrayList();
		 dbHelper.open();
		 // Column positions matter below: 1 to 10 are Exit1 to Exit10, 11 is PAO, 12 to 16 are
		 // TRANL1 to TRANL5, 17 is TRAN032, 18 is TRAN065 and 19 is Side. Rows come in seq order,
		 // which becomes the list order.
		 Cursor cursor = dbHelper.db.query("CartInfo", new String[] { "Seq", "Exit1", "Exit2","Exit3","Exit4","Exit5","Exit6","Exit7","Exit8","Exit9","Exit10","PAO" ,"TRANL1" ,"TRANL2" ,"TRANL3"
			 , "TRANL4" ,"TRANL5","TRAN032","TRAN065","Side"}   
						, "STID=? and DESTName=?", new String[] { stationcode.toString(), destination.toString() }, null, null, "seq asc");
		
		 while (cursor.moveToNext()) {
			 // Index 0 is never read. Entries 1 to 7 turn Y when their digit is found, and entry 8
			 // holds the side, L unless Side says r or R.
			 String Line[] = {"N","N","N","N","N","N","N","N","L"};
			 StringBuffer exitStr = new StringBuffer();
			 // Appends the number of each non-blank Exit1 to Exit9 column, so exits 1, 3 and 4
			 // give 134.
			 if (hasContent(cursor.getString(1))){
				 exitStr.append("1");
			 }
			 if (hasContent(cursor.getString(2))){
				 exitStr.append("2");
			 }
			 if (hasContent(cursor.getString(3))){
				 exitStr.append("3");
			 }
			 if (hasContent(cursor.getString(4))){
				 exitStr.append("4");
			 } 
			 if (hasContent(cursor.getString(5))){
				 exitStr.append("5");
			 }
			 if (hasContent(cursor.getString(6))){
				 exitStr.append("6");
			 } 
			 if (hasContent(cursor.getString(7))){
				 exitStr.append("7");
			 }
			 if (hasContent(cursor.getString(8))){
				 exitStr.append("8");
			 }
			 if (hasContent(cursor.getString(9))){
				 exitStr.append("9");
			 }
			 // Exit10 and PAO each add one field ending in ';', holding A or P when present and
			 // empty otherwise.
			 if (hasContent(cursor.getString(10))){
				 exitStr.append("A;");
			 }else {
				 exitStr.append(";");
			 }
			 if (hasContent(cursor.getString(11))){
				 exitStr.append("P;");
			 }else {
				 exitStr.append(";");
			 }
			 // Each transfer column adds its letter, T to Z, and when the value holds a ';', an &
			 // and the text after the first ';' are added. TRANL1 also appends a plain T after
			 // that.
			 if (hasContent(cursor.getString(12))){
				 String[] parts = cursor.getString(12).split(";");
				 if (parts.length>1){ 
					 exitStr.append("T&"+parts[1]);
				 }
				 exitStr.append("T");
			 }
			 if (hasContent(cursor.getString(13))){
				 String[] parts = cursor.getString(13).split(";");
				 if (parts.length>1){ 
					 exitStr.append("U&"+parts[1]);
				 }else{
					 exitStr.append("U");
				 }
			 }
			 if (hasContent(cursor.getString(14))){
				 String[] parts = cursor.getString(14).split(";");
				 if (parts.length>1){ 
					 exitStr.append("V&"+parts[1]);
				 }else {
					 exitStr.append("V");
				 }
			 }
			 if (hasContent(cursor.getString(15))){
				 String[] parts = cursor.getString(15).split(";");
				 if (parts.length>1){ 
					 exitStr.append("W&"+parts[1]);
				 }else {
					 exitStr.append("W");
				 }				 
			 }
			 if (hasContent(cursor.getString(16))){
				 String[] parts = cursor.getString(16).split(";");
				 if (parts.length>1){ 
					 exitStr.append("X&"+parts[1]);
				 }else{
					 exitStr.append("X");
				 }				 
			 }
			 if (hasContent(cursor.getString(17))){
				 String[] parts = cursor.getString(17).split(";");
				 if (parts.length>1){ 
					 exitStr.append("Y&"+parts[1]);
				 }else {
					 exitStr.append("Y");
				 }
			 }
			 if (hasContent(cursor.getString(18))){
				 String[] parts = cursor.getString(18).split(";");
				 if (parts.length>1){ 
					 exitStr.append("Z&"+parts[1]);
				 }else {
					 exitStr.append("Z");
				 }
				 			 
			 }
			 // Scans columns 1 to 18, Side excluded, and marks Line[d] for every digit 1 to 7
			 // found in any of them, so a 2 in any exit or transfer value sets the second flag.
			 for(int j=1;j<19;j++) {
				if (hasContent (cursor.getString(j))){
					
					if (cursor.getString(j).contains("1")){
						Line[1]="Y";
					}
					if (cursor.getString(j).contains("2")){
						Line[2]="Y";
					}
					if (cursor.getString(j).contains("3")){
						Line[3]="Y";
					}
					if (cursor.getString(j).contains("4")){
						Line[4]="Y";
					}
					if (cursor.getString(j).contains("5")){
						Line[5]="Y";
					}
					if (cursor.getString(j).contains("6")){
						Line[6]="Y";
					}
					if (cursor.getString(j).contains("7")){
						Line[7]="Y";
					}

				}
				
			}
			 // Side must be non-null here because trim is called on it; only r or R changes the
			 // flag from L.
			 String Side = cursor.getString(19).trim();
		     if(Side.equals("r") ||Side.equals("R") ){
		    	 Line[8]="R";
			 }
			
			// Example: Exit1 and Exit3 set without digits, Exit10 empty, PAO set, TRANL1 holding
			// 2;abc and Side R give 13;P;T&abcT;NYNNNNNR.
			DestList.add(exitStr.append(";"+Line[1]+Line[2]+Line[3]+Line[4]+Line[5]+Line[6]+Line[7]+Line[8]).toString());
			
		 }
         
         
         
         
         listView = (ListView) findViewById(R.id.list);   
		 	
		 cursor.close();
		 // The adapter gets the encoded rows and the station id; each call builds a new adapter
		 // that replaces the list's previous content.
		 CustomAdapter cartinfoListAdapter = new CustomAdapter(this,(String[]) DestList.toArray(new String[DestList.size()]),station);       	 
	     listView.setAdapter(cartinfoListAdapter);

	}

	@Override
	public void onClick(View v) { 
		
		// Maps the tapped button to its index in destList; a click from any other view does
		// nothing.
		if(v.equals(directionButtons[0])) {
			loadDirections(destList, 0);
		} else if(v.equals(directionButtons[1])) {
			loadDirections(destList, 1);
		} else if(v.equals(directionButtons[2])) {
			loadDirections(destList, 2);
		} else if(v.equals(directionButtons[3])) {
			loadDirections(destList, 3);
		} 
	}
	 

    /** The star: adds the station to the favourites, or removes it when it is one. */
    static class StarClickListener implements View.OnClickListener {
        private final ST_cartinfo activity;

        StarClickListener(ST_cartinfo activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The remove path ignores any result and always turns the star off. The add path
            // changes the star and shows a toast only when addFavorite returns true.
            if (favoriteState.isFavorite(activity.stationCode)) {
                favoriteState.removeFavorite(activity.stationCode);
                setStarImage(activity, 0);
                Toast.makeText(activity, "已移除我的最愛", Toast.LENGTH_SHORT).show();
            } else if (favoriteState.addFavorite(activity.stationCode)) {
                setStarImage(activity, 1);
                Toast.makeText(activity, "已加入我的最愛", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The left arrow: the previous station's cars. */
    static class PrevButtonListener implements View.OnClickListener {
        private final ST_cartinfo activity;

        PrevButtonListener(ST_cartinfo activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Passes -1 as the offset to NeighbourStation.open, where the right arrow passes 1.
            NeighbourStation.open(activity, -1);
        }
    }

    /** The right arrow: the next station's cars. */
    static class NextButtonListener implements View.OnClickListener {
        private final ST_cartinfo activity;

        NextButtonListener(ST_cartinfo activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            NeighbourStation.open(activity, 1);
        }
    }
}
