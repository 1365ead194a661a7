/*
 * Renders one grid row per car of a train: the car image, the exit icons, an information-desk
 * icon, a transfer-line badge and up to four facility icons, all taken from a semicolon-separated
 * record. getView splits each entry of values and hands single exit characters to getExitPicId and
 * getExitText, and the third field to getLineName and setLineData. The sid field, fixed at
 * construction, switches the exit mapping for "051". Every visual part also appends a
 * comma-terminated phrase to a buffer, which becomes the row's content description.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;

public class CustomAdapter extends ArrayAdapter<String> {
	    private final Context context;
	    /**
	     * One record per car, in car order; each must hold at least four ';' fields, because
	     * getView reads segs[3] without checking the length.
	     */
	    private final String[] values;
	    /**
	     * Compared with "051" in getExitPicId and getExitText to choose the M-prefixed exit
	     * naming.
	     */
	    private final String sid;
		private static final String logTag = "CustomAdapter";

	    /**
	     * Shows the text after the first ',' of segString in pfInfo, and colours iconView by which
	     * name lcn contains.
	     */
	    private void setLineData(ImageView iconView, TextView pfInfo , String lcn ,String segString)
	    {
	    	Log.d(logTag , "SetLineData , segString: "+ segString);
	    	String[] segs = segString.split(",");
	        // With no ',' in segString the split gives one element, so pfInfo keeps its layout
	        // visibility and text.
	        if (segs.length != 1)
	        {
	        	pfInfo.setVisibility(View.VISIBLE);
	        	pfInfo.setText(segs[1]);
	        }
	        // The checks run in order and the first substring match wins; a name matching none
	        // leaves the background unchanged.
	        if (lcn == null)
	        {
	        	return;
	        }
	        if (lcn.contains("文湖線"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_br);
	        } 
	        else if (lcn.contains("淡水信義線"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_r);
	        }
	        else if (lcn.contains("松山新店線"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_g);
	        }
	        else if (lcn.contains("中和新蘆線"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_o);
	        }
	        else if (lcn.contains("板南線"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_bl);
	        }
	        else if (lcn.contains("小碧潭"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_g03);
	        }
	        else if (lcn.contains("新北投"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_r22);
	        }
	        else if (lcn.contains("環狀線"))
	        {
	        	iconView.setBackgroundResource(R.drawable.line_text_y);
	        }
	    }    
	    
	    /**
	     * Builds a name from one exit character and passes it to GetExitPicByName; the returned id
	     * goes straight to setImageResource.
	     */
	    private int getExitPicId(String exit)
	    {
	    	int picID = 0;
	    	String exitString = "M";
			// For "051": "9" stays "9", "A" becomes "10", and any other character c becomes "M" +
			// c, so "3" becomes "M3".
			if (sid.equals("051"))
			{
				String exitXX;
				if(exit.equals("9")){
					exitXX = "9";
				}else if(exit.equals("A")){
					exitXX = "10";
				} else{
					exitXX = exitString + exit.trim();
				}
			
				picID = TrtcUtil_k.companionInstance.GetExitPicByName(exitXX);
			}
			else 
				if (exit.contains("&"))
					picID = TrtcUtil_k.companionInstance.GetExitPicByName(exit.substring(0 , exit.indexOf("&")));
				else 
					picID = TrtcUtil_k.companionInstance.GetExitPicByName(exit);

			    	
	    	return picID;
	    }
	    
	    /**
	     * Returns the spoken exit fragment. For "051", "A" gives "出口M10," and "3" gives "出口M3,".
	     * For other sids, "1" to "9" give "出口" plus the digit and a comma, "A" gives "出口10,".
	     */
	    private String getExitText(String exit)
	    {
	    	if (sid.equals("051"))
			{
				String exitXX;
				if(exit.equals("A")){
					exitXX = "出口M10,";
				} else{
				 exitXX = "出口M" + exit + ",";
				}
				
				return exitXX;
			}
	    	else
	    	{
	    		String exitXX = "";
		    	// Any other character maps to an empty string, so it adds nothing to the
		    	// description.
		    	if (exit.equals("1") ||exit.equals("2") || exit.equals("3") || exit.equals("4") || exit.equals("5") || exit.equals("6") || exit.equals("7") || exit.equals("8") || exit.equals("9"))
		    	{
		    		exitXX = "出口" + exit + ",";
		    	}
		    	else if (exit.equals("A"))
		    	{
		    		exitXX = "出口10" + ",";
		    	}
		    	return exitXX;
	    	}
		    	
	    }
	    /**
	     * The letters are tested in the order T, U, V, W, X, Y, Z, S. The first one contained
	     * selects the result: the text after the first '&' if there is one, else a fixed name. For
	     * example "V" gives "松山新店線". Null is returned when no letter matches.
	     */
	    private CharSequence getLineName(String lcn) {
	    	String[] segs = lcn.split("&");
	    	if(lcn.contains("T")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "文湖線";
	    	}else if(lcn.contains("U")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "淡水信義線";
	    	}else if(lcn.contains("V")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "松山新店線";
	    	}else if(lcn.contains("W")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "中和新蘆線";
	    	}else if(lcn.contains("X")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "板南線";
	    	}else if(lcn.contains("Y")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "小碧潭";
	    	}else if(lcn.contains("Z")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "新北投";
	    	}else if(lcn.contains("S")){
	    		if(segs.length >=2)
	    			return segs[1];
	    		else 
	    			return "環狀線";
	    	}
	    	return null;
		}

		/**
		 * -1 is passed as the row layout because getView always inflates item_grid_car_info
		 * itself.
		 */
		public CustomAdapter(Context context, String[] values, String sid) {
	        super(context, -1, values);
	        this.context = context;
	        this.values = values;
			this.sid = sid;
	    } 
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Fields: [0] exit characters, [1] information-desk flag (any non-empty text), [2]
	        // transfer-line code, [3] facility flags.
	        String[] segs = values[position].split(";");

            StringBuffer sb = new StringBuffer();
	        
	        // Read here before the length checks below, so the trimmed fourth field needs at least
	        // eight characters. tx[7] == 'R' picks the r image variant, anything else the l
	        // variant.
	        char[] tx = segs[3].trim().toCharArray();
	        View rowView = inflater.inflate(R.layout.item_grid_car_info, parent, false);


            ImageView car = (ImageView) rowView.findViewById(R.id.icon);
            // The car icon is hidden from accessibility so that the content description built in
            // sb is what gets read.
            car.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	        // Positions above 5 get no car image and no car-number phrase.
	        switch (position) {
			case 0:
				if (tx[7] == 'R')
                {
					car.setImageResource(R.drawable.car_open_r1);
                }
                else
                {
                	car.setImageResource(R.drawable.car_open_l1);
                }
				sb.append("第1車廂,");
				break;
			case 1:
				if (tx[7] == 'R')
                {
					car.setImageResource(R.drawable.car_open_r2);
                }
                else
                {
                	car.setImageResource(R.drawable.car_open_l2);
                }
				sb.append("第2車廂,");
				break;
			case 2:
				// With exactly three cars the third is the last one and takes an end image on the
				// l side.
				if (values.length == 3)
                {
                	if (tx[7] == 'R')
                    {
						car.setImageResource(R.drawable.car_open_r3);
                    }
                    else
                    {
                    	car.setImageResource(R.drawable.car_open_l3_end);
                    }

                }
                else
                {
                	if (tx[7] == 'R')
                    {
						car.setImageResource(R.drawable.car_open_r3);
                    }
                    else
                    {
                    	car.setImageResource(R.drawable.car_open_l3);
                    }
                }
				sb.append("第3車廂,");
				break;
			case 3:
				// With exactly four cars the fourth takes end images on both sides.
				if (values.length == 4)
                {
                	if (tx[7] == 'R')
                    {
						car.setImageResource(R.drawable.car_open_r4_end);
                    }
                    else
                    {
                    	car.setImageResource(R.drawable.car_open_l4_end);
                    }

                }
                else
                {
                	if (tx[7] == 'R')
                    {
						car.setImageResource(R.drawable.car_open_r4);
                    }
                    else
                    {
                    	car.setImageResource(R.drawable.car_open_l4);
                    }
                }
				sb.append("第4車廂,");
				break;

			case 4:
				if (tx[7] == 'R')
                {
					car.setImageResource(R.drawable.car_open_r5);
                }
                else
                {
                	car.setImageResource(R.drawable.car_open_l5);
                }
				sb.append("第5車廂,");
				break;
			case 5:
				if (tx[7] == 'R')
                {
					car.setImageResource(R.drawable.car_open_r6);
                }
                else
                {
                	car.setImageResource(R.drawable.car_open_l6);
                }
				sb.append("第6車廂,");
				break;
			}
	        
	        // Nine exit slots, so segs[0] is expected to hold at most nine characters.
	        ImageView exitImage[] = new ImageView[9];
	        exitImage[0] = (ImageView) rowView.findViewById(R.id.exit1);
	        exitImage[1] = (ImageView) rowView.findViewById(R.id.exit2);
	        exitImage[2] = (ImageView) rowView.findViewById(R.id.exit3);
	        exitImage[3] = (ImageView) rowView.findViewById(R.id.exit4);
	        exitImage[4] = (ImageView) rowView.findViewById(R.id.exit5);
	        exitImage[5] = (ImageView) rowView.findViewById(R.id.exit6);
	        exitImage[6] = (ImageView) rowView.findViewById(R.id.exit7);
	        exitImage[7] = (ImageView) rowView.findViewById(R.id.exit8);
	        exitImage[8] = (ImageView) rowView.findViewById(R.id.exit9);
	        
	        ImageView facImage[] = new ImageView[5];
	
	        facImage[0] = (ImageView) rowView.findViewById(R.id.fac1);
	        facImage[1] = (ImageView) rowView.findViewById(R.id.fac2);
	        facImage[2] = (ImageView) rowView.findViewById(R.id.fac3);
	        facImage[3] = (ImageView) rowView.findViewById(R.id.fac4);
	        facImage[4] = (ImageView) rowView.findViewById(R.id.fac5);
	        
	        ImageView pao = (ImageView) rowView.findViewById(R.id.pao);
	        ImageView line = (ImageView) rowView.findViewById(R.id.line);
	        TextView info = (TextView) rowView.findViewById(R.id.tv_line);
	        
	        int i ;
	        
	        if (segs.length >= 1)
	        {
	            if (segs[0] != null && segs[0].length() >= 1)
	            {
		            // Each character fills the next slot. For example "1A" with sid "051" looks up
		            // "M1" then "10" and appends "出口M1,出口M10,".
		            for(i = 0 ; i < segs[0].length(); i ++)
		            {
		            	exitImage[i].setImageResource(getExitPicId(Character.toString(segs[0].charAt(i))));
		            	sb.append(getExitText(Character.toString(segs[0].charAt(i))));
		            	exitImage[i].setVisibility(View.VISIBLE);
		            }
	            }
	        }
	
	        if (segs.length >= 2)
	        {
	            if (segs[1] != null && segs[1].length() >= 1)
	            {
	                if (segs[1] != null && segs[1].length() >= 1)
	                {
	                	pao.setImageResource(R.drawable.misc3);
	                	sb.append("詢問處,");
	                	pao.setVisibility(View.VISIBLE);
	                }
	            }
	        }
	        if (segs.length >= 3)
	        {
	            if (segs[2] != null && segs[2].length() >= 1)
	            {
	                if (segs[2] != null && segs[2].length() >= 1)
	                {
	                	// For example "U&淡水信義線,2": getLineName returns "淡水信義線,2", so the badge is
	                	// coloured from the name and "2" is shown in info.
	                	setLineData(line, info, (String) getLineName(segs[2]), segs[2]);
	                	// getLineName is called again here, giving the same string that was passed
	                	// to setLineData.
	                	sb.append("轉程"+ getLineName(segs[2])+",");
	                	line.setVisibility(View.VISIBLE);
	                }
	                else
	                {
	                	line.setVisibility(View.INVISIBLE);
	                }
	            }
	        }
	        if (segs.length >= 4)
	        {
	            if (segs[3] != null && segs[3].length() >= 1)
	            {
	                // toCharArray gives a working copy, so clearing flags below never changes
	                // segs[3].
	                char[] fx = segs[3].trim().toCharArray();
	                int iD;
	                // each of the 4 facility slots takes the next facility flagged 'Y' and clears it
	                for (i = 0; i < 4; i++)
	                {
	                	// A slot whose scan finds no usable 'Y' stays at -1 and its image stays
	                	// hidden.
	                	iD = -1;
	                	for (int j = 0; j < fx.length; j++)
	                	{
	                		if (fx[j] == 'Y')
	                		{
	                			// Clearing the flag stops the next slot from picking the same
	                			// facility again.
	                			fx[j] = 'N';
	                			switch (j)
	                			{
	                				case 0:
	                					iD = R.drawable.stairs;
	                					// Setting j to the array length ends the inner scan after
	                					// the first match. A 'Y' at index 7 or later matches no
	                					// case, so it is cleared and the scan goes on.
	                					j = fx.length;
	                					sb.append("樓梯,");
	                					break;
	                				case 1:
	                					iD = R.drawable.escalator_up;
	                					j = fx.length;
	                					sb.append("向上電扶梯,");
	                					break;
	                				case 2:
	                					iD = R.drawable.escalator_down;
	                					j = fx.length;
	                					sb.append("向下電扶梯,");
	                					break;
	                					
	                				case 3:
	                					iD = R.drawable.adjust_up;
	                					j = fx.length;
	                					sb.append("部分時段向上電扶梯,");
	                					break;
	                				case 4:
	                					iD = R.drawable.adjust_down;
	                					j = fx.length;
	                					sb.append("部分時段向下電扶梯,");
	                					break;
	                				case 5:
	                					iD = R.drawable.escalator_updown;
	                					j = fx.length;
	                					sb.append("電扶梯,");
	                					break;
	                				case 6:
	                					iD = R.drawable.elevator;
	                					j = fx.length;
	                					sb.append("電梯,");
	                					break;	
	                			}
	                		}
	                	}
	                	// For example "NYNNNNYR" fills slot 0 with escalator_up and slot 1 with
	                	// elevator, and leaves slots 2 and 3 hidden. fac5 is never filled.
	                	if (iD >= 0)
	                	{
	                		facImage[i].setImageResource(iD);
	                		facImage[i].setVisibility(View.VISIBLE);
	                	}
	                }
	            }
	        }


            // The accumulated phrases, each ending in ',', become the whole row's spoken
            // description.
            rowView.setContentDescription(sb);
	        return rowView;
	    }
	}
