/*
 * Turns a metro route's full station list into a short list for a list adapter: the start station,
 * each transfer station with the station just before it, and null gap markers for skipped
 * stretches. The constructor derives a type flag and a line code for every station from the
 * "=>"-separated transfer text, then builds that display list. getView inflates one row per item
 * and draws line segments in a left or right column, chosen by the shared lineFlipped flag that
 * transfer rows toggle in several cases. getView also removes entries from the front of
 * transferDescs and keeps lineFlipped across calls, so rows must be built once each, top to
 * bottom, for the labels and sides to line up. Tapping a row or its map icon opens the station
 * screen through a Bundle.
 */
package app.route;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppUtils2;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.ticket.Station;

/**
 * Adapter over displayItems; the full route in stations stays the reference for indexes, line
 * codes and times, and getView maps each shown item back to it with indexOf.
 */
public class RouteStationAdapter extends BaseAdapter {
   /**
    * Icon variants passed as the first argument of MetroUi.Companion.getLineIcon: NORMAL for solid
    * segments, DASH for gap rows, and TRANSFER_A/TRANSFER_B for the two edge pieces at a line
    * change, whose sides swap with lineFlipped.
    */
   public static int STATE_NORMAL = 0;
   public static int STATE_DASH = 1;
   public static int STATE_TRANSFER_A = 2;
   public static int STATE_TRANSFER_B = 3;
   /**
    * Same object as context; it is used for inflating rows and starting activities.
    */
   private final Context hostContext;
   /**
    * Full route in travel order; index 0 is the start station and the last index is the end
    * station.
    */
   private final ArrayList<Station> stations;
   /**
    * Filled only from index 1 on, so slot 0 stays null.
    */
   String[] stationIds;
   /**
    * What the adapter shows: stations taken from the route plus null entries that stand for
    * skipped stretches.
    */
   private final ArrayList<Station> displayItems;
   /**
    * Per-station line code string, parsed with Integer.parseInt in getView, so every slot a shown
    * row reads must hold a numeric code.
    */
   String[] lineCodes;
   /**
    * Per-station flag: 3 marks a transfer station, and other stations get 0 or 1.
    */
   int[] itemTypes;
   /**
    * Per-station time values indexed like stations; getView divides them by 60 and rounds up for
    * display.
    */
   private final int[] minutes;
   Context context;
   /**
    * Transfer station ids in route order; the line-code pass reads them from index 1 on.
    */
   ArrayList<String> transferStationIds;
   /**
    * Transfer descriptions in route order; each transfer row takes and removes the first entry, so
    * they are used up as rows are built.
    */
   ArrayList<String> transferDescs;
   /**
    * Which column the current line is drawn in: true means left. It starts unset and is first set
    * to true by the start row's transfer branch; every other branch reads it as a boolean, so that
    * row has to be built first.
    */
   private Boolean lineFlipped;
   /**
    * Name label of the row built most recently; setStationDescription writes its spoken text to
    * this view, so it has to run after getView has assigned the label.
    */
   private TextView stationNameView;

   /**
    * transferDescs and lineCodes are "=>"-separated texts with one part per route segment, and
    * transferMessages goes unread. minutes must have at least as many entries as stations, because
    * getView indexes it by station index.
    */
   public RouteStationAdapter(Context context, ArrayList<Station> stations, String transferDescs, String[][] transferMessages, int[] minutes, String transferIds,
                              String lineCodes) {
      this.context = context;
      this.stations = stations;
      this.displayItems = new ArrayList();
      this.transferStationIds = AppUtils2.parseIds(transferIds);
      this.minutes = minutes;
      // Replaces the line label in two specific out-of-station transfer entries before the text is
      // split, so those segments take the other line's code.
      lineCodes = lineCodes.replace(" 新埔,6號環狀線（站外轉乘）", " 新埔,5號板南線（站外轉乘）").replace(" 板橋,6號環狀線（站外轉乘）", " 板橋,5號板南線（站外轉乘）");
      // One part per route segment; part n gives the line code for the stations up to and
      // including the n-th transfer id after index 0.
      String[] transferLineCodes = lineCodes.split("=>");
      this.transferDescs = new ArrayList(Arrays.asList(transferDescs.split("=>")));
      this.itemTypes = new int[stations.size()];
      this.stationIds = new String[stations.size()];
      this.lineCodes = new String[stations.size()];
      // Flips after each transfer, so the stations between two transfers share one flag value.
      boolean fixType = false;

      // transfer stations are marked 3; the stations between them alternate between 0 and 1
      int end;
      // The loop starts at 1, so station 0 keeps type 0. Example: route A,B,C,D,E with C a
      // transfer gives types 0,0,3,1,1, because the flip at C changes the flag for D and E.
      for(end = 1; end < this.stations.size(); ++end) {
         this.stationIds[end] = this.stations.get(end).id;
         Station s = this.stations.get(end);
         this.itemTypes[end] =fixType ? 1 : 0;
         if (this.transferStationIds.contains(s.id)) {
            this.itemTypes[end] = 3;
            fixType = !fixType;
         }
      }

      // every station up to a transfer station gets the line code of that segment
      end = 0;
      int node = 0;
      // Starts at 1, so the first transfer id is never matched here; station 0 opens the first
      // segment through end = 0 instead.
      int ti1 = 1;

      int k;
      // ti1 moves only on a match, so the ids from index 1 on must appear in route order, and the
      // last one must be the route's last station; otherwise get(ti1) runs past the list.
      for(k = 1; k < this.stations.size(); ++k) {
         if (this.stations.get(k).id.equals(this.transferStationIds.get(ti1))) {
            int t;
            for(t = end; t <= k; ++t) {
               // Fills the stretch from the last boundary to this transfer with the current
               // segment's code. Example: matches at 3 and 6 fill 0..3 with part 0, then 3..6 with
               // part 1, so the transfer station at 3 keeps the later segment's code.
               this.lineCodes[t] = MetroUi.Companion.getLineCode(transferLineCodes[node]);
            }

            ++node;
            ++ti1;
            // The next stretch starts at this transfer station, so the boundary station is written
            // twice and the second write wins.
            end = k;
         }
      }

      // show the first station and each transfer with its preceding station; null marks skipped stations
      end = 0;

      // Example: 10 stations with transfers at 4 and 9 give [s0, null, s3, s4, null, s8, s9]. A
      // transfer at 2 gives no null because s1 follows s0 directly, and a transfer at 1 does not
      // add s0 a second time.
      for(k = 0; k < this.stations.size(); ++k) {
         if (k == 0) {
            this.displayItems.add(this.stations.get(0));
         } else if (this.itemTypes[k] == 3) {
            // A gap marker is added only when at least one station lies between the last shown
            // transfer and this transfer's predecessor.
            if (k - 2 > end) {
               this.displayItems.add(null);
            }

            int p1 = k - 1;
            // Skips the predecessor when it was already shown, for example station 0 before a
            // transfer at 1, or a transfer just before the next one.
            if (!this.displayItems.contains(this.stations.get(p1))) {
               this.displayItems.add(this.stations.get(p1));
            }

            this.displayItems.add(this.stations.get(k));
            end = k;
         }
      }

      this.hostContext = context;
   }

   /**
    * An id of 0 hides the image but keeps its space; any other id shows it as the
    * background.
    */
   private void setLineDrawable(ImageView iv, int id) {
      if (id == 0) {
         iv.setVisibility(View.INVISIBLE);
      } else {
         iv.setVisibility(View.VISIBLE);
         iv.setBackgroundResource(id);
      }

   }

   /**
    * Resolves the row's station again through Station.findById and opens the station screen with
    * its name, its id and type "st"; the clicked view is not used.
    */
   private void openStation(int i, View v) {
      Station s = Station.findById(this.stations.get(i).id);
      Bundle bundle = new Bundle();
      bundle.putString("StationName", s.name);
      bundle.putString("Stationid", s.id);
      bundle.putString("type", "st");
      Navigator.startActivityWithBundle(this.hostContext, st_all_frame.class, bundle);
   }

   /**
    * Same as openStation but adds the host's simple class name under "from"; it is wired to the
    * map icon.
    */
   private void openStationFromTransfer(int i, View v) {
      Station s = Station.findById(this.stations.get(i).id);
      Bundle bundle = new Bundle();
      bundle.putString("StationName", s.name);
      bundle.putString("Stationid", s.id);
      bundle.putString("type", "st");
      // The simple name of the Context's runtime class, for example an Activity subclass, becomes
      // the value.
      bundle.putString("from", this.hostContext.getClass().getSimpleName());
      Navigator.startActivityWithBundle(this.hostContext, st_all_frame.class, bundle);
   }

   /**
    * Builds the spoken description for the current stationNameView from the station's codes. Each
    * code is split into parts joined by spaces, then placed between a prefix chosen by startOrEnd
    * and the name plus transfer text. With one code "X12", "transfer" and travelTime "3分" the
    * result is "行駛3分至X 12", then sName, then transDesc. Codes of other lengths, more than two
    * codes or an unknown startOrEnd leave the description untouched.
    */
   private void setStationDescription(int pos, String sName, String transDesc, String travelTime, String startOrEnd) {
      String s0 = "";
      String s1 = "";
      String s2 = "";
      String t0 = "";
      String t1 = "";
      String t2 = "";
      Station s = this.stations.get(pos);
      // The field code is final so it can be used by lambdas.
      final String[] code = Station.getStationCodes(this.stations.get(pos).id);
      if (code != null && code.length > 0) {
         boolean isNumber;
         if (code.length == 1) {
            // A three-character code splits into one leading character and the two after it, for
            // example "X12" into "X" and "12".
            if (code[0].length() == 3) {
               s0 = code[0].substring(0, 1);
               s1 = code[0].substring(1, 3);
               switch(startOrEnd) {
               case "end":
                  this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + sName + transDesc);
                  break;
               case "temp":
                  this.stationNameView.setContentDescription("至" + s0 + " " + s1 + sName + transDesc);
                  break;
               case "start":
                  this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + sName + transDesc);
                  break;
               case "transfer":
                  this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + sName + transDesc);
                  break;
               default:
                  break;
               }
            } else if (code[0].length() == 4) {
               // For four-character codes the second character decides the split: a non-digit
               // gives 1+1+2 ("XY12" into "X","Y","12"), a digit gives 1+2+1 ("X12Y" into
               // "X","12","Y"). The digit form also adds a space before the station name.
               isNumber = Character.isDigit(code[0].substring(1, 2).charAt(0));
               if (!isNumber) {
                  s0 = code[0].substring(0, 1);
                  s1 = code[0].substring(1, 2);
                  s2 = code[0].substring(2, 4);
                  switch(startOrEnd) {
                  case "end":
                     this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + sName + transDesc);
                     break;
                  case "temp":
                     this.stationNameView.setContentDescription("至" + s0 + " " + s1 + " " + s2 + sName + transDesc);
                     break;
                  case "start":
                     this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + sName + transDesc);
                     break;
                  case "transfer":
                     this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + sName + transDesc);
                     break;
                  default:
                     break;
                  }
               } else {
                  s0 = code[0].substring(0, 1);
                  s1 = code[0].substring(1, 3);
                  s2 = code[0].substring(3, 4);
                  switch(startOrEnd) {
                  case "end":
                     this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + " " + sName + transDesc);
                     break;
                  case "temp":
                     this.stationNameView.setContentDescription("至" + s0 + " " + s1 + " " + s2 + " " + sName + transDesc);
                     break;
                  case "start":
                     this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + " " + sName + transDesc);
                     break;
                  case "transfer":
                     this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + " " + sName + transDesc);
                     break;
                  default:
                     break;
                  }
               }
            }
         } else if (code.length == 2) {
            if (code[0].length() == 3) {
               s0 = code[0].substring(0, 1);
               s1 = code[0].substring(1, 3);
               if (code[1].length() == 3) {
                  t0 = code[1].substring(0, 1);
                  t1 = code[1].substring(1, 3);
                  switch(startOrEnd) {
                  case "end":
                     this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + t0 + " " + t1 + sName + transDesc);
                     break;
                  case "start":
                     this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + t0 + " " + t1 + sName + transDesc);
                     break;
                  case "transfer":
                     this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + t0 + " " + t1 + sName + transDesc);
                     break;
                  default:
                     break;
                  }
               } else if (code[1].length() == 4) {
                  isNumber = Character.isDigit(code[1].substring(1, 2).charAt(0));
                  if (!isNumber) {
                     t0 = code[1].substring(0, 1);
                     t1 = code[1].substring(1, 2);
                     t2 = code[1].substring(2, 4);
                     switch(startOrEnd) {
                     case "end":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                        break;
                     case "start":
                        this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                        break;
                     case "transfer":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                        break;
                     default:
                        break;
                     }
                  } else {
                     t0 = code[1].substring(0, 1);
                     t1 = code[1].substring(1, 3);
                     t2 = code[1].substring(3, 4);
                     switch(startOrEnd) {
                     case "end":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                        break;
                     case "start":
                        this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                        break;
                     case "transfer":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                        break;
                     default:
                        break;
                     }
                  }
               }
            } else if (code[0].length() == 4) {
               isNumber = Character.isDigit(code[0].substring(1, 2).charAt(0));
               if (!isNumber) {
                  s0 = code[0].substring(0, 1);
                  s1 = code[0].substring(1, 2);
                  s2 = code[0].substring(2, 4);
                  if (code[1].length() == 3) {
                     t0 = code[1].substring(0, 1);
                     t1 = code[1].substring(1, 3);
                     switch(startOrEnd) {
                     case "end":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + sName + transDesc);
                        break;
                     case "start":
                        this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + sName + transDesc);
                        break;
                     case "transfer":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + sName + transDesc);
                        break;
                     default:
                        break;
                     }
                  } else if (code[1].length() == 4) {
                     isNumber = Character.isDigit(code[1].substring(1, 2).charAt(0));
                     if (!isNumber) {
                        t0 = code[1].substring(0, 1);
                        t1 = code[1].substring(1, 2);
                        t2 = code[1].substring(2, 4);
                        switch(startOrEnd) {
                        case "end":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                           break;
                        case "start":
                           this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                           break;
                        case "transfer":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                           break;
                        default:
                           break;
                        }
                     } else {
                        t0 = code[1].substring(0, 1);
                        t1 = code[1].substring(1, 3);
                        t2 = code[1].substring(3, 4);
                        switch(startOrEnd) {
                        case "end":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                           break;
                        case "start":
                           this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                           break;
                        case "transfer":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                           break;
                        default:
                           break;
                        }
                     }
                  }
               } else {
                  s0 = code[0].substring(0, 1);
                  s1 = code[0].substring(1, 3);
                  s2 = code[0].substring(3, 4);
                  if (code[1].length() == 3) {
                     t0 = code[1].substring(0, 1);
                     t1 = code[1].substring(1, 3);
                     switch(startOrEnd) {
                     case "end":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + sName + transDesc);
                        break;
                     case "start":
                        this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + sName + transDesc);
                        break;
                     case "transfer":
                        this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + sName + transDesc);
                        break;
                     default:
                        break;
                     }
                  } else if (code[1].length() == 4) {
                     isNumber = Character.isDigit(code[1].substring(1, 2).charAt(0));
                     if (!isNumber) {
                        t0 = code[1].substring(0, 1);
                        t1 = code[1].substring(1, 2);
                        t2 = code[1].substring(2, 4);
                        switch(startOrEnd) {
                        case "end":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                           break;
                        case "start":
                           this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                           break;
                        case "transfer":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + sName + transDesc);
                           break;
                        default:
                           break;
                        }
                     } else {
                        t0 = code[1].substring(0, 1);
                        t1 = code[1].substring(1, 3);
                        t2 = code[1].substring(3, 4);
                        switch(startOrEnd) {
                        case "end":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至訖站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                           break;
                        case "start":
                           this.stationNameView.setContentDescription("起站" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                           break;
                        case "transfer":
                           this.stationNameView.setContentDescription("行駛" + travelTime + "至" + s0 + " " + s1 + " " + s2 + " " + t0 + " " + t1 + " " + t2 + " " + sName + transDesc);
                           break;
                        default:
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Counts gap markers too, so a route with transfers can show more rows than transfer stations.
    */
   @Override
   public int getCount() {
      return this.displayItems.size();
   }

   @Override
   public Object getItem(int position) {
      return this.displayItems.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Gap markers get -1; other rows parse the station id as a number, so "083" becomes 83, and
      // ids must be numeric strings.
      return this.displayItems.get(position) == null ? -1L : Long.parseLong(this.displayItems.get(position).id);
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      Station s = this.displayItems.get(position);
      if (s != null) {
         // indexOf finds the item's place in the full route, so all per-station arrays are read at
         // that index rather than at the list position.
         final int stationIndex = this.stations.indexOf(s);
         int lineIcon = MetroUi.Companion.getLineIcon(STATE_NORMAL, Integer.parseInt(this.lineCodes[stationIndex]));
         LayoutInflater inflater = (LayoutInflater)this.hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View v = inflater.inflate(R.layout.route_station_grid_outsidetrainfer, null);
         TextView stationRemainTime = (TextView)v.findViewById(R.id.arrive_time_label);
         this.stationNameView = (TextView)v.findViewById(R.id.statio_name_label);
         TextView tranDesc = (TextView)v.findViewById(R.id.tran_desc);
         RelativeLayout questionPanelItemBG = (RelativeLayout)v.findViewById(R.id.left_line);
         RelativeLayout onexyz = (RelativeLayout)v.findViewById(R.id.right_line);
         ImageView lineEntry = (ImageView)v.findViewById(R.id.si11);
         ImageView llcl = (ImageView)v.findViewById(R.id.si12);
         ImageView lca1 = (ImageView)v.findViewById(R.id.l1);
         ImageView lca2 = (ImageView)v.findViewById(R.id.l2);
         ImageView lca3 = (ImageView)v.findViewById(R.id.l3);
         ImageView rca1 = (ImageView)v.findViewById(R.id.r1);
         ImageView rca2 = (ImageView)v.findViewById(R.id.r2);
         ImageView rca3 = (ImageView)v.findViewById(R.id.r3);
         ImageView gomap = (ImageView)v.findViewById(R.id.gomap);
         RelativeLayout rl2 = (RelativeLayout)v.findViewById(R.id.rl2);
         // The outside-transfer panel and its walking-time text start hidden, and only the
         // walking-transfer branches show them again.
         rl2.setVisibility(View.GONE);
         TextView tv_OutsideTransfer = (TextView)v.findViewById(R.id.tv_OutsideTransfer);
         tv_OutsideTransfer.setVisibility(View.GONE);
         ImageView iv_outside = (ImageView)v.findViewById(R.id.iv_outside);
         // A station without a name gets no click handlers and falls through to the transparent,
         // non-focusable row at the end.
         if (this.stations.get(stationIndex).name != null && !this.stations.get(stationIndex).name.equals("")) {
            String sName = this.stations.get(stationIndex).name;
            // The row opens the station screen; the map icon opens it through
            // openStationFromTransfer, which also passes the host's class name.
            v.setOnClickListener(clicked -> this.openStation(stationIndex, clicked));
            gomap.setOnClickListener(clicked -> this.openStationFromTransfer(stationIndex, clicked));
            String sTT;
            if (stationIndex != 0) {
               // minutes values are divided by 60 and rounded up, so 125 shows 3 and 60 shows 1.
               // The start row (stationIndex == 0) gets no time.
               stationRemainTime.setText(Math.round(Math.ceil(this.minutes[stationIndex] / 60.0F)) + "分");
               // The time is read out through the station
               // description via sTT instead, so it is not spoken twice.
               stationRemainTime.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
               sTT = Math.round(Math.ceil(this.minutes[stationIndex] / 60.0F)) + "分";
            } else {
               sTT = "";
            }

            // When AppUtils2.isAdFree reports true, the map icon keeps its space but is hidden and
            // skipped by accessibility. Non-transfer rows then hide their line area, and the
            // transfer label loses its two-character prefix below.
            if (AppUtils2.isAdFree(this.context)) {
               gomap.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
               gomap.setVisibility(View.INVISIBLE);
            } else {
               gomap.setTag(sName);
            }

            String s1;
            // A station that is not a transfer is only reached here when it precedes a transfer.
            // It draws a plain line segment on the current side, and in compact mode its line area
            // is hidden entirely.
            if (!this.transferStationIds.contains(this.stations.get(stationIndex).id)) {
               if (!AppUtils2.isAdFree(this.context)) {
                  this.stationNameView.setText(sName);
                  AppUtils2.setStationIcons(this.stations.get(stationIndex).id, lineEntry, llcl, this.context);
                  tranDesc.setVisibility(View.INVISIBLE);
                  // Draws line, station dot and line in the column of the current side and clears
                  // the other column.
                  if (!this.lineFlipped) {
                     this.setLineDrawable(rca1, lineIcon);
                     this.setLineDrawable(rca2, R.drawable.icon_station_c);
                     this.setLineDrawable(rca3, lineIcon);
                     this.setLineDrawable(lca1, 0);
                     this.setLineDrawable(lca2, 0);
                     this.setLineDrawable(lca3, 0);
                  } else {
                     this.setLineDrawable(lca1, lineIcon);
                     this.setLineDrawable(lca2, R.drawable.icon_station_c);
                     this.setLineDrawable(lca3, lineIcon);
                     this.setLineDrawable(rca1, 0);
                     this.setLineDrawable(rca2, 0);
                     this.setLineDrawable(rca3, 0);
                  }
               } else {
                  ((RelativeLayout)v.findViewById(R.id.ll)).setVisibility(View.GONE);
               }
            } else {
               // With no descriptions left, s1 stays empty and the label keeps its layout text.
               if (this.transferDescs.size() > 0) {
                  // Uses the part after the first comma when there is one, else the whole entry:
                  // "北投,新北投支線" gives "新北投支線".
                  String[] test = this.transferDescs.get(0).split(",");
                  if (test.length > 1 && test[1] != null) {
                     tranDesc.setText(test[1].trim());
                  } else if (test.length > 0 && test[0] != null) {
                     tranDesc.setText(test[0].trim());
                  }

                  // Puts a full-width parenthesised note on its own line by inserting a line break
                  // before each "（".
                  if (tranDesc.getVisibility() == View.VISIBLE) {
                     tranDesc.setText(tranDesc.getText().toString().replaceAll("（", "\n（"));
                  }

                  // Four exact entries replace the label with a fixed direction text. Only the
                  // first of these checks looks at visibility, so the other three apply even when
                  // the label is hidden.
                  if (tranDesc.getVisibility() == View.VISIBLE && this.transferDescs.get(0).trim().equals(",新北投支線")) {
                     tranDesc.setText("（往北投）");
                  } else if (this.transferDescs.get(0).trim().equals(",小碧潭支線")) {
                     tranDesc.setText("（往七張）");
                  } else if (this.transferDescs.get(0).trim().equals("北投,新北投支線")) {
                     tranDesc.setText("（往新北投）");
                  } else if (this.transferDescs.get(0).trim().equals("七張,小碧潭支線")) {
                     tranDesc.setText("（往小碧潭）");
                  }

                  // After the first line number is dropped the label gets a two-character prefix:
                  // "搭乘" on the start row and "轉乘" elsewhere. For example "5號板南線" becomes "轉乘板南線".
                  s1 = tranDesc.getText().toString();
                  // drop the first line number found in the description
                  String[] lines = new String[]{"1號", "2號", "3號", "4號", "5號", "6號"};
                  for (int k = 0; k < 6; k++) {
                     String line = lines[k];
                     if (s1.contains(line)) {
                        s1 = s1.replace(line, "");
                        break;
                     }
                  }

                  s1 = stationIndex == 0 ? "搭乘" + s1 : "轉乘" + s1;
                  tranDesc.setText(s1);
                  tranDesc.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                  // Consumes the entry, so the next transfer row reads the next description;
                  // building this row again would take the following entry instead.
                  this.transferDescs.remove(0);
               } else {
                  s1 = "";
               }

               this.stationNameView.setText(sName);
               AppUtils2.setStationIcons(this.stations.get(stationIndex).id, lineEntry, llcl, this.context);
               lineEntry.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
               llcl.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
               // The start row: the spoken text has no travel time, the line is drawn in the left
               // column below the dot, and the right column is hidden.
               if (this.stations.get(stationIndex).id.equals(this.stations.get(0).id)) {
                  this.setStationDescription(stationIndex, sName, s1, "", "start");
                  this.lineFlipped = true;
                  lca2.setImageResource(R.drawable.icon_station_c);
                  lca3.setImageResource(lineIcon);
                  onexyz.setVisibility(View.INVISIBLE);
                  lca1.setVisibility(View.INVISIBLE);
                  // When the first two stations form one of the listed id pairs, in either order,
                  // the route opens with a walk. The outside panel is then shown and the line
                  // below the start dot becomes a gray dash.
                  if (this.stations.get(0).id.equals("210") && this.stations.get(1).id.equals("083") || this.stations.get(0).id.equals("209") && this.stations.get(1).id.equals("082") || this.stations.get(0).id.equals("083") && this.stations.get(1).id.equals("210") || this.stations.get(0).id.equals("082") && this.stations.get(1).id.equals("209")) {
                     rl2.setVisibility(View.VISIBLE);
                     iv_outside.setBackgroundResource(R.drawable.icon_outside_lr);
                     tv_OutsideTransfer.setVisibility(View.VISIBLE);
                     // Starts from 210 or 083 show 9 minutes and the other two starts show 11.
                     if (!this.stations.get(0).id.equals("210") && !this.stations.get(0).id.equals("083")) {
                        tv_OutsideTransfer.setText("步行約11分鐘");
                     } else {
                        tv_OutsideTransfer.setText("步行約9分鐘");
                     }

                     lca3.setImageResource(R.drawable.line_gray_dash);
                  }
               } else if (this.stations.get(stationIndex).id.equals(this.stations.get(this.stations.size() - 1).id)) {
                  this.setStationDescription(stationIndex, sName, s1, sTT, "end");
                  lca3.setVisibility(View.INVISIBLE);
                  rca3.setVisibility(View.INVISIBLE);
                  tranDesc.setVisibility(View.INVISIBLE);
                  // The incoming line is drawn on the other side when the line code changes or
                  // when the last hop is a listed walking pair, and a walking hop is drawn as a
                  // gray dash.
                  if (!this.lineCodes[stationIndex - 1].equals(this.lineCodes[stationIndex])) {
                     this.lineFlipped = !this.lineFlipped;
                  } else if (this.stations.get(stationIndex - 1).id.equals("210") && this.stations.get(stationIndex).id.equals("083") || this.stations.get(stationIndex - 1).id.equals("209") && this.stations.get(stationIndex).id.equals("082") || this.stations.get(stationIndex - 1).id.equals("083") && this.stations.get(stationIndex).id.equals("210") || this.stations.get(stationIndex - 1).id.equals("082") && this.stations.get(stationIndex).id.equals("209")) {
                     this.lineFlipped = !this.lineFlipped;
                     lineIcon = R.drawable.line_gray_dash;
                  }

                  // Draws the incoming segment and the dot in the chosen column and clears the
                  // same two slots in the other.
                  if (this.lineFlipped) {
                     this.setLineDrawable(lca1, lineIcon);
                     this.setLineDrawable(lca2, R.drawable.icon_station_c);
                     this.setLineDrawable(rca1, 0);
                     this.setLineDrawable(rca2, 0);
                  } else {
                     this.setLineDrawable(rca1, lineIcon);
                     this.setLineDrawable(rca2, R.drawable.icon_station_c);
                     this.setLineDrawable(lca1, 0);
                     this.setLineDrawable(lca2, 0);
                  }
               } else if (stationIndex != this.stations.size() - 1 && (this.stations.get(stationIndex).id.equals("210") && this.stations.get(stationIndex + 1).id.equals("083") || this.stations.get(stationIndex).id.equals("083") && this.stations.get(stationIndex + 1).id.equals("210") || this.stations.get(stationIndex).id.equals("209") && this.stations.get(stationIndex + 1).id.equals("082") || this.stations.get(stationIndex).id.equals("082") && this.stations.get(stationIndex + 1).id.equals("209"))) {
                  // walking transfer to the next station outside the paid area
                  this.setStationDescription(stationIndex, sName, s1, "", "transfer");
                  // Shows the outside panel; the current line comes in above the dot, a gray dash
                  // leaves below it, and the arrow icon points toward the other side.
                  rl2.setVisibility(View.VISIBLE);
                  // lineFlipped is not changed here; the row for the next station switches sides
                  // after drawing.
                  if (this.lineFlipped) {
                     this.setLineDrawable(lca1, lineIcon);
                     this.setLineDrawable(lca2, R.drawable.icon_station_c);
                     this.setLineDrawable(lca3, R.drawable.line_gray_dash);
                     this.setLineDrawable(rca1, 0);
                     this.setLineDrawable(rca2, 0);
                     this.setLineDrawable(rca3, 0);
                     iv_outside.setBackgroundResource(R.drawable.icon_outside_lr);
                  } else {
                     this.setLineDrawable(rca1, lineIcon);
                     this.setLineDrawable(rca2, R.drawable.icon_station_c);
                     this.setLineDrawable(rca3, R.drawable.line_gray_dash);
                     this.setLineDrawable(lca1, 0);
                     this.setLineDrawable(lca2, 0);
                     this.setLineDrawable(lca3, 0);
                     iv_outside.setBackgroundResource(R.drawable.icon_outside_rl);
                  }

                  tv_OutsideTransfer.setVisibility(View.VISIBLE);
                  // Walks from 210 or 083 show 9 minutes and others 11; the text is also set as
                  // the spoken description.
                  if (!this.stations.get(stationIndex).id.equals("210") && !this.stations.get(stationIndex).id.equals("083")) {
                     tv_OutsideTransfer.setText("步行約11分鐘");
                     tv_OutsideTransfer.setContentDescription("步行約11分鐘");
                  } else {
                     tv_OutsideTransfer.setText("步行約9分鐘");
                     tv_OutsideTransfer.setContentDescription("步行約9分鐘");
                  }
               } else {
                  // The station reached by a walking pair, unless it is the last one: a gray dash
                  // comes in above the dot and its own line leaves below. Both are drawn in the
                  // column opposite to lineFlipped's current side.
                  if (stationIndex != this.stations.size() - 1 && (this.stations.get(stationIndex - 1).id.equals("210") && this.stations.get(stationIndex).id.equals("083") || this.stations.get(stationIndex - 1).id.equals("083") && this.stations.get(stationIndex).id.equals("210") || this.stations.get(stationIndex - 1).id.equals("209") && this.stations.get(stationIndex).id.equals("082") || this.stations.get(stationIndex - 1).id.equals("082") && this.stations.get(stationIndex).id.equals("209"))) {
                     this.setStationDescription(stationIndex, sName, s1, sTT, "temp");
                     if (this.lineFlipped) {
                        this.setLineDrawable(rca1, R.drawable.line_gray_dash);
                        this.setLineDrawable(rca2, R.drawable.icon_station_c);
                        this.setLineDrawable(rca3, lineIcon);
                        this.setLineDrawable(lca1, 0);
                        this.setLineDrawable(lca2, 0);
                        this.setLineDrawable(lca3, 0);
                     } else {
                        this.setLineDrawable(lca1, R.drawable.line_gray_dash);
                        this.setLineDrawable(lca2, R.drawable.icon_station_c);
                        this.setLineDrawable(lca3, lineIcon);
                        this.setLineDrawable(rca1, 0);
                        this.setLineDrawable(rca2, 0);
                        this.setLineDrawable(rca3, 0);
                     }

                     // Switches sides only after drawing, so the following rows continue in the
                     // column this row used.
                     this.lineFlipped = !this.lineFlipped;
                  } else {
                     // A normal transfer: the previous station's line comes in from one side, and
                     // the current line leaves on the other through the TRANSFER_A/TRANSFER_B edge
                     // pieces.
                     this.setStationDescription(stationIndex, sName, s1, sTT, "transfer");
                     int prevIcon = MetroUi.Companion.getLineIcon(STATE_NORMAL, Integer.parseInt(this.lineCodes[stationIndex - 1]));
                     int curIcon = MetroUi.Companion.getLineIcon(STATE_NORMAL, Integer.parseInt(this.lineCodes[stationIndex]));
                     // When flipped, the previous line is drawn in the left column and the new
                     // line continues in the right; otherwise the two are mirrored.
                     if (this.lineFlipped) {
                        int prevEdgeIcon = MetroUi.Companion.getLineIcon(STATE_TRANSFER_B, Integer.parseInt(this.lineCodes[stationIndex - 1]));
                        int curEdgeIcon = MetroUi.Companion.getLineIcon(STATE_TRANSFER_A, Integer.parseInt(this.lineCodes[stationIndex]));
                        rca1.setVisibility(View.INVISIBLE);
                        rca2.setImageResource(curEdgeIcon);
                        rca3.setImageResource(curIcon);
                        lca1.setImageResource(prevIcon);
                        lca2.setImageResource(prevEdgeIcon);
                        lca3.setVisibility(View.INVISIBLE);
                     } else {
                        int prevEdgeIcon = MetroUi.Companion.getLineIcon(STATE_TRANSFER_A, Integer.parseInt(this.lineCodes[stationIndex - 1]));
                        int curEdgeIcon = MetroUi.Companion.getLineIcon(STATE_TRANSFER_B, Integer.parseInt(this.lineCodes[stationIndex]));
                        lca1.setVisibility(View.INVISIBLE);
                        lca2.setImageResource(curEdgeIcon);
                        lca3.setImageResource(curIcon);
                        rca1.setImageResource(prevIcon);
                        rca2.setImageResource(prevEdgeIcon);
                        rca3.setVisibility(View.INVISIBLE);
                     }

                     // Switches sides when the line code changes, so following rows continue where
                     // the new line was drawn.
                     if (!this.lineCodes[stationIndex - 1].equals(this.lineCodes[stationIndex])) {
                        this.lineFlipped = !this.lineFlipped;
                     } else if ((this.stations.get(0).id.equals("206") || this.stations.get(0).id.equals("207") || this.stations.get(0).id.equals("208") || this.stations.get(0).id.equals("209") || this.stations.get(0).id.equals("210") || this.stations.get(0).id.equals("211") || this.stations.get(0).id.equals("212") || this.stations.get(0).id.equals("213"))
                           && (this.stations.get(this.stations.size() - 1).id.equals("174") || this.stations.get(this.stations.size() - 1).id.equals("175") || this.stations.get(this.stations.size() - 1).id.equals("176") || this.stations.get(this.stations.size() - 1).id.equals("177") || this.stations.get(this.stations.size() - 1).id.equals("178"))
                           && this.stations.get(stationIndex).id.equals("128")) {
                        // routes from stations 206-213 to 174-178 flip at 128
                        this.lineFlipped = !this.lineFlipped;
                     } else if (this.lineCodes[0].equals(this.lineCodes[stationIndex]) && this.stations.get(stationIndex).id.equals("128")) {
                        // Also switches at station 128 when the station's line code matches that
                        // of the route's first station.
                        this.lineFlipped = !this.lineFlipped;
                     }
                  }
               }
            }
         } else {
            // Rows for stations without a name are left blank, transparent and unfocusable.
            v.setBackgroundColor(Color.argb(0, 0, 0, 0));
            this.stationNameView.setText("");
            v.setFocusable(false);
         }

         // Removes the first two characters, the "搭乘"/"轉乘" prefix added above, when
         // AppUtils2.isAdFree reports true.
         if (tranDesc != null && tranDesc.getText().length() > 0 && AppUtils2.isAdFree(this.context)) {
            tranDesc.setText(tranDesc.getText().toString().subSequence(2, tranDesc.getText().toString().length()));
         }

         return v;
      }

      // a null item is a gap marker drawn as a dashed line of the following station's line
      LayoutInflater inflater = (LayoutInflater)this.hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A gap marker is always followed by a station in displayItems, so position + 1 is valid and
      // gives the line the dash takes its colour from.
      Station nextStation = this.displayItems.get(position + 1);
      int nextIndex = this.stations.indexOf(nextStation);
      View v = inflater.inflate(R.layout.route_station_grid_dash, null);
      RelativeLayout rightLine = (RelativeLayout)v.findViewById(R.id.right_line);
      RelativeLayout leftLine = (RelativeLayout)v.findViewById(R.id.left_line);
      ImageView l1View = (ImageView)v.findViewById(R.id.l1);
      ImageView l2View = (ImageView)v.findViewById(R.id.l2);
      ImageView r1View = (ImageView)v.findViewById(R.id.r1);
      ImageView r2View = (ImageView)v.findViewById(R.id.r2);
      // Removes the upper slots from both columns, so each column keeps only its bottom image for
      // the dash.
      rightLine.removeView(r1View);
      rightLine.removeView(r2View);
      leftLine.removeView(l1View);
      leftLine.removeView(l2View);
      ImageView lca1 = (ImageView)v.findViewById(R.id.l3);
      ImageView rca1 = (ImageView)v.findViewById(R.id.r3);
      TextView tranDesc = (TextView)v.findViewById(R.id.tran_desc);
      TextView stationNameView = (TextView)v.findViewById(R.id.statio_name_label);
      ImageView gomap = (ImageView)v.findViewById(R.id.gomap);
      tranDesc.setVisibility(View.INVISIBLE);
      stationNameView.setVisibility(View.INVISIBLE);
      gomap.setVisibility(View.INVISIBLE);
      int dashIcon = MetroUi.Companion.getLineIcon(STATE_DASH, Integer.parseInt(this.lineCodes[nextIndex]));
      // The dash goes in the column of the current side, which the last row built has set.
      if (this.lineFlipped) {
         lca1.setImageResource(dashIcon);
      } else {
         rca1.setImageResource(dashIcon);
      }

      return v;
   }

   @Override
   public boolean areAllItemsEnabled() {
      // False because gap markers and rows without names are disabled, as isEnabled reports.
      return false;
   }

   @Override
   public boolean isEnabled(int position) {
      // Only rows with a station that has a non-empty name can be selected; gap markers never can.
      return this.displayItems.get(position) != null && this.displayItems.get(position).name != null && !this.displayItems.get(position).name.equals("");
   }
}
