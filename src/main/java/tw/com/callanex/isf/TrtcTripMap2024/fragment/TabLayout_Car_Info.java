/*
 * Shows, for one station, which train cars line up with which exits and transfers for a chosen
 * direction of travel. getDestList sorts the station's destination names into a fixed display
 * order. resetLineMenu paints up to four buttons with light or dark station icons, marking the
 * selected one, and then calls reflash. reflash asks getCartList for the car rows toward that
 * destination, each encoded as a semicolon-separated string, hands them to the list adapter and
 * reads the door side from the last flag. Clicks rerun resetLineMenu with the button's index; the
 * SQLUtil database opens in onCreateView and closes in onDestroy.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DAO.DAO_CartInfo;
import tw.com.callanex.isf.Entity.CartInfo;
import tw.com.callanex.isf.util.CustomAdapter;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class TabLayout_Car_Info extends Fragment implements View.OnClickListener
{
	TextView train_title_tv,car_open_text;
	/**
	 * The four direction buttons created in onCreateView; resetLineMenu indexes them by list
	 * position, so they bound how many destinations can be shown.
	 */
	TextView[] tvs ;
	/**
	 * Kept so that reflash, reached from a click, can still find the list view.
	 */
	View rootView;
	/**
	 * Destination names that onClick passes to resetLineMenu; getDestList builds its own local
	 * list and does not assign this field.
	 */
	List<String> destNames;
	SQLUtil database;
	/**
	 * Station whose cars are queried; resetLineMenu and reflash read this field rather than their
	 * own stationID parameters.
	 */
	String stationID;
	private Context mcontext;

	/**
	 * Returns true only when input is non-null and holds at least one non-whitespace character;
	 * getCartList uses it to keep transfer values that have content.
	 */
	private boolean isNullorSpace(String input){
		boolean result = false;
		if(input!=null){
			if(input.trim().length()>=1){
				result = true;
			}
		}
		return result;
	}

	// Maps a destination name and station ID to a line number, or -1 if nothing matches
	private int findLine(String nameF_cjk, String stationID)
	{
		int result = -1; //return line

		if(stationID.equals("031")){
			if(nameF_cjk.contains("1")){
				result = 1;
			}else if(nameF_cjk.contains("5")){
				result = 5;
			}else{
				result = 1;
			}
		}else if(stationID.equals("213")){
			result = 8; //新北產業園區
		}else{
			// The first matching branch wins, so their order matters. Integer.parseInt runs only
			// when short-circuiting reaches it and accepts leading zeros, so "065" compares as 65;
			// a non-numeric stationID would throw NumberFormatException there.
			if(nameF_cjk.contains("七張") || nameF_cjk.contains("新店") || nameF_cjk.contains("松山") || (nameF_cjk.contains("終點站") && (Integer.parseInt(stationID)==33 || Integer.parseInt(stationID)==111))){
				result = 3;
			}else if(nameF_cjk.contains("北投(新北投)") || (nameF_cjk.contains("終點站") && Integer.parseInt(stationID)==65)){
				result = 7;
			}else if((nameF_cjk.contains("北投") && Integer.parseInt(stationID)==64) || (nameF_cjk.contains("大安") || nameF_cjk.contains("淡水") || nameF_cjk.contains("象山") || (nameF_cjk.contains("終點站") && (Integer.parseInt(stationID)==71 || Integer.parseInt(stationID)==99)) ))
			{
				result = 2;
			}else if(nameF_cjk.contains("迴龍") || nameF_cjk.contains("蘆洲") || nameF_cjk.contains("南勢角") || (nameF_cjk.contains("終點站") && (Integer.parseInt(stationID)==174 || Integer.parseInt(stationID)==179 || Integer.parseInt(stationID)==48)) ){
				result = 4;
			}else if(nameF_cjk.contains("動物園") || ( (nameF_cjk.contains("南港展覽館") && !nameF_cjk.contains("板南線"))  && Integer.parseInt(stationID)<=31 ) || (nameF_cjk.contains("終點站") && nameF_cjk.contains("文湖線")&& Integer.parseInt(stationID)==31) || Integer.parseInt(stationID)==19){
				result = 1; //文湖線
			}else if(nameF_cjk.contains("頂埔") || (nameF_cjk.contains("南港展覽館") && Integer.parseInt(stationID)>31) || (nameF_cjk.contains("板南線")&& Integer.parseInt(stationID)<=31)  || (nameF_cjk.contains("終點站") && (Integer.parseInt(stationID)==76 || Integer.parseInt(stationID)==31) ) ){
				result = 5; //板南線
			}else if((nameF_cjk.contains("小碧潭") && Integer.parseInt(stationID)==64) || (nameF_cjk.contains("終點站") && Integer.parseInt(stationID)==32)){
				result = 6;
			}else if(nameF_cjk.contains("大坪林") || nameF_cjk.contains("新北產業園區") || nameF_cjk.contains("6") ){
				result = 8;
			}
		}
		return result;
	}

	/**
	 * Button i shows name i, so the list must hold at most four names and index must fall inside
	 * it, or tvs[i] or get(index) throws.
	 */
	private void resetLineMenu(List<String> nameF_cjk,int index){
		int i=0;
		for(String val: nameF_cjk){
			String tempval;
			int line = findLine(val,stationID);
			boolean isClicked = false;
			final TextView bt = tvs[i];
			bt.setOnClickListener(this);
			// Parenthesised names, in ASCII or full-width brackets, lose their line tag first.
			// Example: "南港展覽館(板南線)" at "020" becomes "南港展覽館", and findLine gives 5, so the bl icon
			// is used.
			if(val.contains("(") || val.contains("（")){
				tempval = val.replaceAll("\\(板南線\\)","").replaceAll("（文湖線）","").replaceAll("\\(文湖線\\)","");
				if(index == i){
					isClicked = true;
					if(tempval.equals("終點站(新北投)")){
						bt.setBackgroundResource(R.drawable.sticon_terminal_r22_light);
					}
					else if(tempval.equals("終點站(大安)")){
						bt.setBackgroundResource(R.drawable.sticon_terminal_11_light);
					}
					else if(tempval.equals("頂埔")){
						bt.setBackgroundResource(R.drawable.sticon_76_light);
					}
					else if(tempval.equals("南港展覽館")){
						// A line other than 1 or 5 leaves the background unchanged.
						if(line==5){
							bt.setBackgroundResource(R.drawable.sticon_31_bl_light);
						}else if(line==1){
							bt.setBackgroundResource(R.drawable.sticon_31_br_light);
						}
					}
				}else{
					if(tempval.equals("終點站(新北投)")){
						bt.setBackgroundResource(R.drawable.sticon_terminal_r22_dark);
					}
					else if(tempval.equals("終點站(大安)")){
						bt.setBackgroundResource(R.drawable.sticon_terminal_11_dark);
					}
					else if(tempval.equals("頂埔")){
						bt.setBackgroundResource(R.drawable.sticon_76_dark);
					}
					else if(tempval.equals("南港展覽館")){
						if(line==5){
							bt.setBackgroundResource(R.drawable.sticon_31_bl_dark);
						}else if(line==1){
							bt.setBackgroundResource(R.drawable.sticon_31_br_dark);
						}
					}
				}
			}else{
				// Plain names lose a comma-and-digits suffix, so "淡水,2" becomes "淡水".
				tempval = val.replaceAll(",[1-6]+","");
				if(index == i){
					isClicked = true;
					if(tempval.equals("淡水")){
						bt.setBackgroundResource(R.drawable.sticon_71_light);
					}
					else if(tempval.equals("象山")){
						bt.setBackgroundResource(R.drawable.sticon_99_light);
					}
					else if(tempval.equals("南港展覽館")){
						// Without a line tag, the icon for 南港展覽館 depends on the station number
						// alone: above 30 gives bl, otherwise br.
						if (Integer.valueOf(stationID).intValue() > 30) {
							bt.setBackgroundResource(R.drawable.sticon_31_bl_light);
						} else {
							bt.setBackgroundResource(R.drawable.sticon_31_br_light);
						}
					}
					else if(tempval.equals("頂埔")){
						bt.setBackgroundResource(R.drawable.sticon_76_light);
					}
					else if(tempval.equals("大安")){
						bt.setBackgroundResource(R.drawable.sticon_11_light);
					}
					else if(tempval.equals("北投")){
						bt.setBackgroundResource(R.drawable.sticon_64_light);
					}
					else if(tempval.equals("松山")){
						bt.setBackgroundResource(R.drawable.sticon_111_light);
					}
					else if(tempval.equals("新店")){
						bt.setBackgroundResource(R.drawable.sticon_33_light);
					}
					else if(tempval.equals("台電大樓")){
						bt.setBackgroundResource(R.drawable.sticon_40_light);
					}
					else if(tempval.equals("南勢角")){
						bt.setBackgroundResource(R.drawable.sticon_48_light);
					}
					else if(tempval.equals("迴龍")){
						bt.setBackgroundResource(R.drawable.sticon_179_light);
					}
					else if(tempval.equals("蘆洲")){
						bt.setBackgroundResource(R.drawable.sticon_174_light);
					}
					else if(tempval.equals("迴龍/蘆洲")){
						bt.setBackgroundResource(R.drawable.sticon_174_179_light);
					}
					else if(tempval.equals("亞東醫院")){
						bt.setBackgroundResource(R.drawable.sticon_80_light);
					}
					else if(tempval.equals("大坪林")){
						bt.setBackgroundResource(R.drawable.sticon_36_light);
					}
					else if(tempval.equals("動物園")){
						bt.setBackgroundResource(R.drawable.sticon_19_light);
					}
					else if(tempval.equals("新北產業園區")){
						bt.setBackgroundResource(R.drawable.sticon_213_light);
					}
					else if(tempval.equals("終點站")){
						train_title_tv.setText("終點站");
						if(line==1){
							bt.setBackgroundResource(R.drawable.sticon_terminal_br_light); //文湖線
						}
						else if(line==2||line==7){
							bt.setBackgroundResource(R.drawable.sticon_terminal_r_light);
						}
						else if(line==3||line==6){
							bt.setBackgroundResource(R.drawable.sticon_terminal_g_light);
						}
						else if(line==4){
							bt.setBackgroundResource(R.drawable.sticon_terminal_o_light);
						}
						else if(line==5){
							bt.setBackgroundResource(R.drawable.sticon_terminal_bl_light); //板南線
						}
						else if(line==8){
							bt.setBackgroundResource(R.drawable.sticon_terminal_y_light);
						}
						// Stations 032 and 065 override the line-based terminus icon, but only for
						// the selected button; the dark branch has no such override.
						if(stationID.equals("032")){
							bt.setBackgroundResource(R.drawable.sticon_terminal_g03_light);
						}
						if(stationID.equals("065")){
							bt.setBackgroundResource(R.drawable.sticon_terminal_r22_light);
						}
					}
					else{
						train_title_tv.setText("行駛方向");
					}
				}else{
					if(tempval.equals("淡水")){
						bt.setBackgroundResource(R.drawable.sticon_71_dark);
					}
					else if(tempval.equals("象山")){
						bt.setBackgroundResource(R.drawable.sticon_99_dark);
					}
					else if(tempval.equals("南港展覽館")){
						if (Integer.valueOf(stationID).intValue() > 30) {
							bt.setBackgroundResource(R.drawable.sticon_31_bl_dark);
						} else {
							bt.setBackgroundResource(R.drawable.sticon_31_br_dark);
						}
					}
					else if(tempval.equals("頂埔")){
						bt.setBackgroundResource(R.drawable.sticon_76_dark);
					}
					else if(tempval.equals("大安")){
						bt.setBackgroundResource(R.drawable.sticon_11_dark);
					}
					else if(tempval.equals("北投")){
						bt.setBackgroundResource(R.drawable.sticon_64_dark);
					}
					else if(tempval.equals("松山")){
						bt.setBackgroundResource(R.drawable.sticon_111_dark);
					}
					else if(tempval.equals("新店")){
						bt.setBackgroundResource(R.drawable.sticon_33_dark);
					}
					else if(tempval.equals("台電大樓")){
						bt.setBackgroundResource(R.drawable.sticon_40_dark);
					}
					else if(tempval.equals("南勢角")){
						bt.setBackgroundResource(R.drawable.sticon_48_dark);
					}
					else if(tempval.equals("迴龍/蘆洲")){
						bt.setBackgroundResource(R.drawable.sticon_174_179_dark);
					}
					else if(tempval.equals("迴龍")){
						bt.setBackgroundResource(R.drawable.sticon_179_dark);
					}
					else if(tempval.equals("蘆洲")){
						bt.setBackgroundResource(R.drawable.sticon_174_dark);
					}
					else if(tempval.equals("亞東醫院")){
						bt.setBackgroundResource(R.drawable.sticon_80_dark);
					}
					else if(tempval.equals("大坪林")){
						bt.setBackgroundResource(R.drawable.sticon_36_dark);
					}
					else if(tempval.equals("動物園")){
						bt.setBackgroundResource(R.drawable.sticon_19_dark);
					}
					else if(tempval.equals("新北產業園區")){
						bt.setBackgroundResource(R.drawable.sticon_213_dark);
					}
					else if(tempval.equals("終點站")){
						train_title_tv.setText("終點站");
						if(line==1){
							bt.setBackgroundResource(R.drawable.sticon_terminal_br_dark); //文湖線
						}
						else if(line==2||line==7){
							bt.setBackgroundResource(R.drawable.sticon_terminal_r_dark);
						}
						else if(line==3||line==6){
							bt.setBackgroundResource(R.drawable.sticon_terminal_g_dark);
						}
						else if(line==4){
							bt.setBackgroundResource(R.drawable.sticon_terminal_o_dark);
						}
						else if(line==5){
							bt.setBackgroundResource(R.drawable.sticon_terminal_bl_dark); //板南線
						}
						else if(line==8){
							bt.setBackgroundResource(R.drawable.sticon_terminal_y_dark);
						}
					}
					else{
						train_title_tv.setText("行駛方向");
					}
				}
			}
			// Every listed button is made visible; buttons past the end of the list are not
			// touched here.
			tvs[i].setVisibility(View.VISIBLE);
			if(isClicked) {
				// The selected button's accessibility description gets an extra marker so screen
				// readers can tell it apart.
				tvs[i].setContentDescription(nameF_cjk.get(i) + " 括號已選擇");
			}else{
				tvs[i].setContentDescription(nameF_cjk.get(i));
			}i++;
		}if(nameF_cjk.size()!=0){reflash(rootView, nameF_cjk.get(index),  stationID ,index);}
	}

	/**
	 * Builds one encoded string per car row from the DAO: exits ";" PAO ";" transfers ";" flags.
	 * This gives four segments, which reflash splits by position.
	 */
	public List<String> getCartList(String stationID,String toStation){
		List<String> cartexitpair = new ArrayList<>();

		List<CartInfo>  cartInfoBySTID = DAO_CartInfo.getCartInfoBySTID(database,stationID,toStation);
		for(CartInfo val : cartInfoBySTID){

			// Index 0 is never written or read; 1 to 7 are Y/N digit flags, and 8 is the door
			// side, L unless Side says R.
			String[] result = {"N","N","N","N","N","N","N","N","L"}; //8+Left/Right direction
			StringBuilder resultTrans = new StringBuilder();
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit1)){
				resultTrans.append("1");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit2)){
				resultTrans.append("2");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit3)){
				resultTrans.append("3");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit4)){
				resultTrans.append("4");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit5)){
				resultTrans.append("5");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit6)){
				resultTrans.append("6");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit7)){
				resultTrans.append("7");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit8)){
				resultTrans.append("8");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit9)){
				resultTrans.append("9");
			}
			// Exit10 is marked A. The exit and PAO segments always end with ";", so they exist
			// even when empty.
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.Exit10)){
				resultTrans.append("A;");
			}else{
				resultTrans.append(";");
			}
			if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.PAO)){
				resultTrans.append("P;");
			}else{
				resultTrans.append(";");
			}
			// Transfer fields are keyed by letter; HashMap iteration order is not insertion order,
			// so the letter order in the transfer segment is not fixed.
			Map<String, String> transfers = new HashMap<>();
			transfers.put("T", val.TRANL1);
			transfers.put("U", val.TRANL2);
			transfers.put("V", val.TRANL3);
			transfers.put("W", val.TRANL4);
			transfers.put("X", val.TRANL5);
			transfers.put("Y", val.TRAN032);
			transfers.put("Z", val.TRAN065);
			transfers.put("S", val.TRANL6);
			for (Map.Entry<String, String> entry : transfers.entrySet()) {
				if (isNullorSpace(entry.getValue())) {
					// A value containing ";" adds key&secondPart, so "a;b" under TRANL1 gives
					// "T&b". Otherwise only the key is added, and any transfer note follows after
					// a comma.
					String[] tranvals = entry.getValue().split(";");
					if (tranvals.length > 1) {
						resultTrans.append(entry.getKey() + "&" + tranvals[1]);
						if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.getTransferNote()) && !val.getTransferNote().equalsIgnoreCase("")) {
							resultTrans.append("," + val.getTransferNote());
						}
					} else {
						resultTrans.append(entry.getKey());
						if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(val.getTransferNote()) && !val.getTransferNote().equalsIgnoreCase("")) {
							resultTrans.append("," + val.getTransferNote());
						}
					}
				}
			}
			String[] transferList = new String[]{val.Exit1, val.Exit2, val.Exit3, val.Exit4, val.Exit5, val.Exit6, val.Exit7, val.Exit8, val.Exit9, val.Exit10,val.PAO,val.TRANL1,val.TRANL2,val.TRANL3,val.TRANL4,val.TRANL5,val.TRAN032,val.TRAN065,val.TRANL6};
			for(String t: transferList) {
				if(!TrtcUtil_k.Companion.StringIsEmptyOrNull(t)) {
					// Flag i becomes Y when any non-empty exit, PAO or transfer field contains
					// digit i, so Exit3 = "3" sets result[3].
					for (int i = 1; i <= 7; i++) {
						if (t.contains(Integer.toString(i))) {
							result[i] = "Y";
						}
					}
				}
				// The same check repeats on every pass; a Side of " r " also counts as R.
				if(val.Side.trim().toUpperCase().equals("R")) {
					result[8] = "R";
				}
			}
			// Example: Exit1 "1", Exit3 "3", PAO "P", no transfers and Side "R" give
			// "13;P;;YNYNNNNR". Splitting on ";" gives segment 3 "YNYNNNNR", whose char 7 is the
			// door side.
			resultTrans.append(";"+result[1]+result[2]+result[3]+result[4]+result[5]+result[6]+result[7]+result[8]);
			cartexitpair.add(resultTrans.toString());
		}
		return cartexitpair;
	}

	public List<String> getDestList(String stationID){

		List<String> destNames = new ArrayList<String>(20);
		List<String> nameF_cjk_dao = DAO_CartInfo.getCartDestBySTID(this.database, stationID);
		// Fills 21 null placeholders, since j runs from 0 to 20, so set can target any slot up to
		// 20.
		for(int j=0; j<=20; j++){
			destNames.add(null);
		}
		// Each name lands in the slot of its first matching rule, so the list comes out in slot
		// order. If two names hit the same set slot, the later one wins, and names matching no
		// rule are dropped.
		for(String destName:nameF_cjk_dao){
			// At stations up to 31, a 南港展覽館 without 板南線 takes slot 0. The 板南線 variant, or any
			// 南港展覽館 beyond 31, falls through to slot 14.
			if( (!destName.contains("板南線")) && destName.contains("南港展覽館") && Integer.parseInt(stationID)<=31){
				destNames.set(0,destName); //南港展覽館
			}else if( (destName.contains("動物園")) && Integer.parseInt(stationID)<=31 ){
				destNames.set(1,destName); //動物園
			}
			else if(destName.contains("淡水")){
				destNames.set(3,destName);
			}
			else if(destName.contains("北投(新北投)")){
				destNames.add(15,destName);
			}
			else if(destName.contains("北投")){
				destNames.set(4,destName);
			}
			else if(destName.contains("大安")){
				destNames.set(5,destName);
			}
			else if(destName.contains("象山")){
				destNames.set(6,destName);
			}
			else if(destName.contains("松山")){
				destNames.set(7,destName);
			}
			else if(destName.contains("七張")){
				destNames.set(8,destName);
			}
			else if(destName.contains("新店")){
				destNames.set(9,destName);
			}
			else if(destName.contains("蘆洲")){
				destNames.set(10,destName);
			}
			else if(destName.contains("迴龍")){
				destNames.set(11,destName);
			}
			else if(destName.contains("南勢角")){
				destNames.set(12,destName);
			}
			else if(destName.contains("頂埔")){
				destNames.set(13,destName);
			}
			else if( (destName.contains("南港展覽館") && Integer.parseInt(stationID)>31) || (destName.contains("板南線")&& Integer.parseInt(stationID)<=31)){
				destNames.set(14,destName);
			}
			else if(destName.contains("新北產業園區")){
				destNames.set(15,destName);
			}
			else if(destName.contains("大坪林")){
				destNames.set(16,destName);
			}
			else if(destName.contains("終點站")){
				destNames.add(17,destName);
			}
		}
		// Removes every null, leaving only the filled slots in order; slot 2 is never filled.
		destNames.removeAll(Collections.singleton(null));
		return destNames;
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked button to its position and redraws with that destination selected,
		// using the destNames field.
		if(v.equals(tvs[0])){
			resetLineMenu(destNames,0);
		}else if(v.equals(tvs[1])){
			resetLineMenu(destNames,1);
		}else if(v.equals(tvs[2])){
			resetLineMenu(destNames,2);
		}else if(v.equals(tvs[3])){
			resetLineMenu(destNames,3);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Looks up the title, the four buttons and the door-side text. It also opens the database,
		// which getCartList and getDestList query until onDestroy closes it.
		View v = inflater.inflate(R.layout.fragment_car_info, container, false); //得到TabLayout的Layout
		this.rootView = v;
		this.mcontext = this.getActivity();
		if (database == null) {
			database = new SQLUtil(this.getActivity());
		}
		train_title_tv = (TextView) v.findViewById(R.id.train_title_tv);

		tvs = new TextView[4];
		tvs[0] = (TextView) v.findViewById(R.id.Button01);
		tvs[1] = (TextView) v.findViewById(R.id.Button02);
		tvs[2] = (TextView) v.findViewById(R.id.Button03);
		tvs[3] = (TextView) v.findViewById(R.id.Button04);

		for (TextView tv : tvs) {
			tv.setOnClickListener(this);
		}

		v.findViewById(R.id.include_CartPosition);
		car_open_text = (TextView) v.findViewById(R.id.tv_car_open);

		// Sends this fixed code through SingleHttpClient.sendLog each time the view is created.
		String postvals = "04";
		SingleHttpClient.sendLog(mcontext.getApplicationContext(), postvals);
		return v;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreateView; no query may run after this.
		this.database.CloseDB();
	}

	public void reflash(View v, String destinationtext, String stationID, int checkedRadioButtonId){
		// Rows are queried with the field stationID, while the adapter receives the parameter;
		// resetLineMenu passes the field for both, so they agree.
		List<String> cart = getCartList(this.stationID, destinationtext);
		String[] cartattr = cart.toArray(new String[cart.size()]);

		//update CartinfoGrid model
		ListView list = (ListView)v.findViewById(R.id.list);
		list.setAdapter(new CustomAdapter(mcontext,cart.toArray(new String[cart.size()]),stationID));

		//update car-info model
		String[] car_info_model = cartattr[0].split(";");
		// The first row toward the chosen destination gives the door side. Char 7
		// of segment 3 holds result[8], the door side.
		if(car_info_model[3].trim().toCharArray()[7]=='R'){
			car_open_text.setText("右側開門");
		}else{
			car_open_text.setText("左側開門");
		}

	}
}
