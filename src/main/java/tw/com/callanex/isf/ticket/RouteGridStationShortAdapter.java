/*
 * Builds the condensed rows for a planned route of stations. The constructor turns the full
 * station list, the transfer station ids, the transfer descriptions and the line names into three
 * things: a parsed line value per station, a route type per station, and a shortened output list.
 * getView then draws one row per entry of that list. The drawn track runs on a left or right side,
 * held in the shared isLeft field; the start row sets it and later rows flip it, so rows must be
 * drawn in order from the top. Station rows also get an accessibility description, which
 * setStationDescription writes into the textView field that the same getView call assigned.
 */
package tw.com.callanex.isf.ticket;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * Extends BaseAdapter, so the list asks getCount, getItem and getView for the entries of
 * outputStations, not for the full station list.
 */
public class RouteGridStationShortAdapter extends BaseAdapter {

    /**
     * Full ordered route from start to end as passed in. Index positions here are what routeType,
     * routelist, lines and routeTime are indexed by.
     */
    private final ArrayList<Station> stations;
    /**
     * Rows actually shown: the start station, each transfer station and the station just before
     * it, with null entries standing for collapsed stretches of stations that are drawn as dashed
     * rows.
     */
    private final ArrayList<Station> outputStations;
    /**
     * Transfer descriptions split on "=>", one per transfer row in order: getView reads the entry
     * whose index is the number of transfer rows above the row being drawn.
     */
    ArrayList<String> trandescs;
    /**
     * Station ids returned by TrtcUtil.findListTransferStation2. The constructor tests membership
     * against it and walks it from index 1 to find where each line segment ends.
     */
    ArrayList<String> trans;
    /**
     * Per-station travel time at the same index as stations, in seconds. getView turns it into
     * rounded-up minutes.
     */
    private final int[] routeTime;
    /**
     * Side the track is currently drawn on. It stays null until the start station row sets it to
     * true, so dash and later rows depend on row 0 being drawn first.
     */
    private Boolean isLeft;
    private final Context context;
    /**
     * Per-station route type; index 0 is never written and keeps the default 0, routeTypeNormal.
     */
    int[] routeType;
    /**
     * Parsed line value per station, stored as a string and later fed to Integer.parseInt when
     * picking track images. This field is shadowed by a local of the same name in the constructor.
     */
    String[] lines;
    /**
     * Route type codes passed to TrtcUtil_k setRoutePlanPic to choose a track image.
     * routeTypeThird also marks transfer stations in routeType.
     */
    public static int routeTypeNormal = 0;
    public static int routeTypeDash = 1;
    public static int routeTypeSecond = 2;
    public static int routeTypeThird = 3;
    /**
     * Context used for the TalkBack check and station number icons. The constructor sets it to the
     * same object as context.
     */
    Context viewContext;
    /**
     * Station ids by index, filled from index 1 onward; slot 0 stays null.
     */
    String[] routelist;
    /**
     * Name label of the row most recently built by getView. setStationDescription writes the
     * accessibility description into it, so it must be assigned before any call to that method.
     */
    private TextView textView;


    /**
     * Needs trandesc, lineNames and trans to describe the same segmented route, because the loops
     * below index into them in step with stations. The outgate argument is not read here.
     */
    public RouteGridStationShortAdapter(Context context, ArrayList<Station> stations, String trandesc, String[][] outgate, int[] routeTime, String trans, String lineNames) {
        this.viewContext = context;
        this.stations = stations;
        this.outputStations = new ArrayList<Station>();
        this.trans = TrtcUtil.findListTransferStation2(trans);
        this.routeTime = routeTime;
        // Rewrites two specific segment texts before splitting, so those segments parse to a
        // different line value in the loop below.
        lineNames = lineNames.replace(" 新埔,6號環狀線（站外轉乘）", " 新埔,5號板南線（站外轉乘）").replace(" 板橋,6號環狀線（站外轉乘）", " 板橋,5號板南線（站外轉乘）");
        // Local array of raw line-name segments, one per route segment. It is distinct from the
        // lines field, which holds one parsed value per station.
        String[] lines = lineNames.split("=>");
        // Copied into an ArrayList that getView reads by the position of each transfer row.
        this.trandescs = new ArrayList<String>(Arrays.asList(trandesc.split("=>")));


        boolean first =  true;
        // All three arrays are sized to the full station list so they can be indexed by a
        // station's position in stations.
        routeType = new int[stations.size()];
        routelist = new String[stations.size()];
        this.lines = new String[stations.size()];

        // Starts at 1, so the start station gets no routelist entry and no explicit routeType.
        for (int i = 1; i < this.stations.size(); i++)
        {
            routelist[i] = this.stations.get(i).id;
            Station startStation =this.stations.get(i);
            // Alternates between normal and dash at every transfer. A transfer station itself is
            // then overwritten with routeTypeThird, and the stations after it take the other
            // style.
            routeType[i] = (first)?routeTypeNormal:routeTypeDash;
            if (this.trans.contains(startStation.id))
            {
                routeType[i] = routeTypeThird;
                first = !first;
            }
        }
        // index selects the next raw segment name; position is where the current segment starts. c
        // walks the transfer list from entry 1, so entry 0 is skipped.
        int index = 0;
        int position = 0;
        int c = 1;
        for (int j = 1; j < this.stations.size(); j++) {
            // When station j is the next expected transfer, stations position..j all get the
            // current segment's line, and the next segment starts at j. Example: transfers met at
            // j=3 and j=5 give lines[0..3] = segment 0, then lines[3..5] = segment 1. The boundary
            // station 3 therefore ends up with the later segment's line.
            if (this.stations.get(j).id.equals(this.trans.get(c))) {
                c++;
                for (int k = position; k <= j; k++) {
                    this.lines[k] = TrtcUtil_k.companionInstance.parseLine(lines[index]);
                }
                index++;
                // position is set to j, not j+1, so each boundary station is refilled by the
                // following segment. Stations after the last matched transfer keep a null line
                // value.
                position = j;
            }
        }


        // Builds the shortened row list. lasttranfer is the stations index of the previous
        // transfer added, and starts at the start station's index 0.
        int lasttranfer = 0;
        for (int i =0; i < this.stations.size(); i++)
        {
            // The start station is always the first row, whatever its route type.
            if(i == 0)
                this.outputStations.add(this.stations.get(0));
            else if (routeType[i] == routeTypeThird )
            {

                // A null placeholder is added only when more than one station lies between the
                // previous transfer and the station before this one. Example: with lasttranfer 0
                // and a transfer at i=4, 4-2=2>0 adds null, then stations 3 and 4. A following
                // transfer at i=5 adds neither null nor station 4 again, only station 5.
                if (i - 2 > lasttranfer )
                {
                    this.outputStations.add(null);
                }
                // The station before a transfer may already be in the list as the previous
                // transfer. The contains check keeps it from appearing twice.
                if (!this.outputStations.contains(this.stations.get(i - 1)))
                {
                    this.outputStations.add(this.stations.get(i - 1));
                }

                this.outputStations.add(this.stations.get(i));
                lasttranfer = i;
            }
        }

        this.context = context;

    }

    /**
     * Returning false tells the list that some rows may be disabled, so it asks isEnabled per row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Enabled only when the station at the same index of the full stations list has a non-empty
     * name.
     */
    @Override
    public boolean isEnabled(int i) {
        boolean enable = false;

        if (stations.get(i).name != null && !stations.get(i).name.equals(""))
        {
            enable = true;
        }

        return enable;
    }

    /**
     * Counts the shortened rows, including null dash placeholders.
     */
    @Override
    public int getCount() {
        return outputStations.size();
    }

    @Override
    public Object getItem(int position) {
        return outputStations.get(position);
    }

    /**
     * The row id is the station id parsed as a long, so leading zeros are dropped: "083" becomes
     * 83.
     */
    @Override
    public long getItemId(int position) {
        return outputStations.get(position) == null ? AdapterView.INVALID_ROW_ID : Long.parseLong(outputStations.get(position).id);
    }

    //this method will run for each items whenever you scroll
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null entry is a collapsed stretch. Its row is a dashed connector drawn in the line of
        // the station that follows it.
        Station outputStation = outputStations.get(position);
        int targetIndex;

        if(outputStation == null)
        {
            // Safe by construction: the constructor always adds a station right after each null,
            // so a null is never the last row.
            Station nextstation =  outputStations.get(position + 1);

            targetIndex = this.stations.indexOf(nextstation);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a fresh row and never reuses convertView.
            View rowView = inflater.inflate(R.layout.route_station_grid_dash, null);
            ViewGroup rightLine = (RelativeLayout) rowView.findViewById(R.id.right_line);
            ViewGroup leftLine = (RelativeLayout) rowView.findViewById(R.id.left_line);
            ImageView l1 = (ImageView) rowView.findViewById(R.id.l1);
            ImageView l2 = (ImageView) rowView.findViewById(R.id.l2);
            ImageView r1 = (ImageView) rowView.findViewById(R.id.r1);
            ImageView r2 = (ImageView) rowView.findViewById(R.id.r2);
            // Removes the first two track pieces on both sides, leaving only the third piece to
            // carry the dashed line.
            rightLine.removeView(r1);
            rightLine.removeView(r2);
            leftLine.removeView(l1);
            leftLine.removeView(l2);
            ImageView l3 = (ImageView) rowView.findViewById(R.id.l3);
            ImageView r3 = (ImageView) rowView.findViewById(R.id.r3);


            View tran_desc = (TextView) rowView.findViewById(R.id.tran_desc);
            View statio_name_label = (TextView) rowView.findViewById(R.id.statio_name_label);

            ImageView gomap = (ImageView) rowView.findViewById(R.id.gomap);


            // Hidden with INVISIBLE rather than GONE, so the dash row keeps the same layout
            // spacing as station rows.
            tran_desc.setVisibility(View.INVISIBLE);
            statio_name_label.setVisibility(View.INVISIBLE);
            gomap.setVisibility(View.INVISIBLE);


            TrtcUtil_k.Companion tut = TrtcUtil_k.companionInstance;

            // The line value comes from the next station's index in the full list;
            // Integer.parseInt throws if that value is not numeric.
            int Picdash = tut.setRoutePlanPic(routeTypeDash, Integer.parseInt(this.lines[targetIndex]));

            // Draws the dash on the side chosen by the last station row. This read does not change
            // isLeft.
            if (isLeft) {
                l3.setImageResource(Picdash);
            } else {
                r3.setImageResource(Picdash);
            }

            return rowView;
        }
        else
        {
            // Maps the visible row back to the station's position in the full list, which the
            // per-station arrays use.
            targetIndex = this.stations.indexOf(outputStation);
        }

        // Default track image for this station's line. The end-station and walking branches may
        // replace it below.
        int Pic0 = TrtcUtil_k.companionInstance.setRoutePlanPic(routeTypeNormal, Integer.parseInt(this.lines[targetIndex]));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Station rows all use the same layout; the branches below only show, hide or fill its
        // pieces.
        View rowView = inflater.inflate(R.layout.route_station_grid_outsidetrainfer, null);
        TextView arrive_time_label = (TextView) rowView.findViewById(R.id.arrive_time_label);
        this.textView = (TextView) rowView.findViewById(R.id.statio_name_label);
        TextView tran_desc = (TextView) rowView.findViewById(R.id.tran_desc);
        RelativeLayout ll = (RelativeLayout) rowView.findViewById(R.id.ll);

        RelativeLayout right_line = (RelativeLayout) rowView.findViewById(R.id.right_line);
        RelativeLayout left_line = (RelativeLayout) rowView.findViewById(R.id.left_line);

        ImageView si11 = (ImageView) rowView.findViewById(R.id.si11);
        ImageView si12 = (ImageView) rowView.findViewById(R.id.si12);
        ImageView l1 = (ImageView) rowView.findViewById(R.id.l1);
        ImageView l2 = (ImageView) rowView.findViewById(R.id.l2);
        ImageView l3 = (ImageView) rowView.findViewById(R.id.l3);
        ImageView r1 = (ImageView) rowView.findViewById(R.id.r1);
        ImageView r2 = (ImageView) rowView.findViewById(R.id.r2);
        ImageView r3 = (ImageView) rowView.findViewById(R.id.r3);
        ImageView gomap = (ImageView) rowView.findViewById(R.id.gomap);
        // The map icon starts hidden and stays hidden on every path here; the TalkBack branch
        // below only sets its tag or hides it again.
        gomap.setVisibility(View.GONE);

        RelativeLayout rl2 = (RelativeLayout) rowView.findViewById(R.id.rl2);
        // The walking-transfer block and its label start hidden and are shown only for the four
        // hard-coded ordered id pairs checked below.
        rl2.setVisibility(View.GONE);
        TextView tv_OutsideTransfer = (TextView) rowView.findViewById(R.id.tv_OutsideTransfer);
        tv_OutsideTransfer.setVisibility(View.GONE);
        ImageView iv_outside = (ImageView) rowView.findViewById(R.id.iv_outside);


        String roadTimeWithText = "";

        // A station without a name gets an empty, transparent, non-focusable row from the final
        // else branch.
        if (this.stations.get(targetIndex).name != null && !this.stations.get(targetIndex).name.equals("")) {
            String stationName = this.stations.get(targetIndex).name;


            // The start station gets no travel time, so roadTimeWithText stays empty for it.
            if (targetIndex != 0) {
                // Converts seconds to whole minutes, rounding up. Example: 125 / 60F is about
                // 2.08, ceil gives 3, so the label reads 3 followed by the minute suffix.
                roadTimeWithText = Math.round(Math.ceil(routeTime[targetIndex] / 60F)) + "分";
                arrive_time_label.setText(Math.round(Math.ceil(routeTime[targetIndex] / 60F)) + "分");
                //! important for talkback
                arrive_time_label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }

            // With TalkBack off, the station name is stored as the map icon's tag. With TalkBack
            // on, the icon is removed from accessibility and hidden.
            if (!TrtcUtil.isTalkBackEnable(viewContext)) {
                gomap.setTag(stationName);
            } else {
                //重要.讓talkback 略過圖示
                gomap.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                gomap.setVisibility(View.INVISIBLE);
            }

            // Transfer stations, including the start and end when they are in the transfer list,
            // get the full row with a description and side handling. Other stations fall to the
            // simple row in the else branch.
            if (trans.contains(this.stations.get(targetIndex).id)) {

                String trandesc = "";
                int descIndex = transferDescIndex(position);
                // If there is no description for this transfer row, the row keeps an empty
                // transfer text.
                if (trandescs.size() > descIndex) {
                    // Prefers the text after the first comma and falls back to the text before it.
                    String[]  split = trandescs.get(descIndex).split(",");
                    if (split.length > 1 && split[1] != null) {
                        trandesc = split[1];
                        tran_desc.setText(trandesc.trim());
                    }
                    else if (split.length > 0 && split[0] != null) {
                        trandesc = split[0];
                        tran_desc.setText(trandesc.trim());
                    }

                    // Puts a line break before each full-width opening parenthesis so the note in
                    // it wraps onto its own line.
                    if (tran_desc.getVisibility() == View.VISIBLE) {
                        tran_desc.setText(tran_desc.getText().toString().replaceAll("（", "\n（"));
                    }

                    // Exact description strings for two branch lines are replaced with fixed
                    // texts. Only the first of these checks looks at visibility.
                    if (tran_desc.getVisibility() == View.VISIBLE && trandescs.get(descIndex).trim().equals(",新北投支線"))
                        tran_desc.setText("（往北投）");
                    else if(trandescs.get(descIndex).trim().equals(",小碧潭支線"))
                        tran_desc.setText("（往七張）");
                    else if(trandescs.get(descIndex).trim().equals("北投,新北投支線"))
                        tran_desc.setText("（往新北投）");
                    else if(trandescs.get(descIndex).trim().equals("七張,小碧潭支線"))
                        tran_desc.setText("（往小碧潭）");

                    String strDesc = tran_desc.getText().toString();
                    // Removes the first of these line-number markers found in the text, and only
                    // its first occurrence.
                    String[] strArray = {"1號", "2號", "3號", "4號", "5號", "6號"};

                    for (String desc : strArray) {
                        if (strDesc.contains(desc)) {
                            strDesc = strDesc.replace(desc, "");
                            break;
                        }
                    }

                    // The start row and later rows get different two-character prefixes. The
                    // TalkBack trim at the end of getView removes exactly two leading characters.
                    if (targetIndex == 0)
                        strDesc = "搭乘" + strDesc;
                    else
                        strDesc = "轉乘" + strDesc;
                    tran_desc.setText(strDesc);
                    trandesc = strDesc;

                    //! important for talkback
                    tran_desc.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                }

                // The name and number icon are set for every transfer row before choosing which of
                // the four layouts below applies.
                this.textView.setText(stationName);

                TrtcUtil.setStationNumberIcon_V2(this.stations.get(targetIndex).id, si11, si12, viewContext);

                si11.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                si12.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                // The start row fixes isLeft to true, which every later row builds on. The start
                // is drawn with a station icon and the track heading down on the left.
                if (this.stations.get(targetIndex).id.equals(this.stations.get(0).id)) { //路線/第一站

                    setStationDescription(targetIndex, stationName, trandesc, "", "start");
                    isLeft = true;
                    l2.setImageResource(R.drawable.icon_station_c);
                    l3.setImageResource(Pic0);
                    right_line.setVisibility(View.INVISIBLE);
                    l1.setVisibility(View.INVISIBLE);
                    // When the route begins with one of the four listed ordered id pairs, the
                    // start row shows the walking block and draws its track as a gray dash.
                    if ((this.stations.get(0).id.equals("210") && this.stations.get(1).id.equals("083")) ||
                            (this.stations.get(0).id.equals("209") && this.stations.get(1).id.equals("082")) ||
                            (this.stations.get(0).id.equals("083") && this.stations.get(1).id.equals("210")) ||
                            (this.stations.get(0).id.equals("082") && this.stations.get(1).id.equals("209"))) {
                        rl2.setVisibility(View.VISIBLE);
                        iv_outside.setBackgroundResource(R.drawable.icon_outside_lr);
                        tv_OutsideTransfer.setVisibility(View.VISIBLE);
                        // Two of the listed start ids get one walking-time text; the other two get
                        // the other.
                        if (this.stations.get(0).id.equals("210") || this.stations.get(0).id.equals("083"))
                            tv_OutsideTransfer.setText("步行約9分鐘");
                        else
                            tv_OutsideTransfer.setText("步行約11分鐘");
                        l3.setImageResource(R.drawable.line_gray_dash);
                    }
                } else if (this.stations.get(targetIndex).id.equals(this.stations.get(this.stations.size() - 1).id)) {//路線/最後一站
                    // The end row shows no outgoing track and no transfer text, only the incoming
                    // track and station icon.
                    setStationDescription(targetIndex, stationName, trandesc, roadTimeWithText, "end");
                    l3.setVisibility(View.INVISIBLE);

                    r3.setVisibility(View.INVISIBLE);

                    tran_desc.setVisibility(View.INVISIBLE);

                    String[] linesarray = this.lines;

                    // The side flips when the end station's line differs from the previous
                    // station's, or when it is reached over one of the walking pairs. In the
                    // walking case the incoming track is drawn as a gray dash.
                    if (!linesarray[targetIndex - 1].equals(linesarray[targetIndex])) {
                        isLeft = !isLeft;
                    } else if ((this.stations.get(targetIndex - 1).id.equals("210") && this.stations.get(targetIndex).id.equals("083")) ||
                            (this.stations.get(targetIndex - 1).id.equals("209") && this.stations.get(targetIndex).id.equals("082")) ||
                            (this.stations.get(targetIndex - 1).id.equals("083") && this.stations.get(targetIndex).id.equals("210")) ||
                            (this.stations.get(targetIndex - 1).id.equals("082") && this.stations.get(targetIndex).id.equals("209"))) {
                        isLeft = !isLeft;
                        Pic0 = R.drawable.line_gray_dash;
                    }

                    // Draws the incoming track and station icon on the current side and hides the
                    // other side. Passing 0 hides a piece.
                    if (isLeft) {
                        setIconOrHide(l1, Pic0);
                        setIconOrHide(l2, R.drawable.icon_station_c);
                        setIconOrHide(r1, 0);
                        setIconOrHide(r2, 0);
                    }
                    else {
                        setIconOrHide(r1, Pic0);
                        setIconOrHide(r2, R.drawable.icon_station_c);
                        setIconOrHide(l1, 0);
                        setIconOrHide(l2, 0);
                    }
                } else if (targetIndex != this.stations.size() - 1 && ((this.stations.get(targetIndex).id.equals("210") && this.stations.get(targetIndex + 1).id.equals("083")) ||
                        (this.stations.get(targetIndex).id.equals("083") && this.stations.get(targetIndex + 1).id.equals("210")) ||
                        (this.stations.get(targetIndex).id.equals("209") && this.stations.get(targetIndex + 1).id.equals("082")) ||
                        (this.stations.get(targetIndex).id.equals("082") && this.stations.get(targetIndex + 1).id.equals("209")))) {
                    // This station is the first of a listed walking pair. The row keeps the
                    // current side and shows the incoming track, the station icon, a gray dashed
                    // outgoing track and the walking block.
                    setStationDescription(targetIndex, stationName, trandesc, "", "transfer");
                    rl2.setVisibility(View.VISIBLE);

                    if (isLeft) {
                        setIconOrHide(l1, Pic0);
                        setIconOrHide(l2, R.drawable.icon_station_c);
                        setIconOrHide(l3, R.drawable.line_gray_dash);
                        setIconOrHide(r1, 0);
                        setIconOrHide(r2, 0);
                        setIconOrHide(r3, 0);
                        iv_outside.setBackgroundResource(R.drawable.icon_outside_lr);
                    } else {
                        setIconOrHide(r1, Pic0);
                        setIconOrHide(r2, R.drawable.icon_station_c);
                        setIconOrHide(r3, R.drawable.line_gray_dash);
                        setIconOrHide(l1, 0);
                        setIconOrHide(l2, 0);
                        setIconOrHide(l3, 0);
                        iv_outside.setBackgroundResource(R.drawable.icon_outside_rl);
                    }
                    tv_OutsideTransfer.setVisibility(View.VISIBLE);

                    if (this.stations.get(targetIndex).id.equals("210") || this.stations.get(targetIndex).id.equals("083"))
                    {
                        tv_OutsideTransfer.setText("步行約9分鐘");

                        tv_OutsideTransfer.setContentDescription("步行約9分鐘");
                    }
                    else {
                        tv_OutsideTransfer.setText("步行約11分鐘");
                        tv_OutsideTransfer.setContentDescription("步行約11分鐘");
                    }
                } else {
                    // This station is the second of a listed walking pair. The gray dash comes in
                    // on the side opposite the current one, and isLeft is then flipped to match.
                    if (targetIndex != this.stations.size() - 1 && ((this.stations.get(targetIndex - 1).id.equals("210") && this.stations.get(targetIndex).id.equals("083")) ||
                            (this.stations.get(targetIndex - 1).id.equals("083") && this.stations.get(targetIndex).id.equals("210")) ||
                            (this.stations.get(targetIndex - 1).id.equals("209") && this.stations.get(targetIndex).id.equals("082")) ||
                            (this.stations.get(targetIndex - 1).id.equals("082") && this.stations.get(targetIndex).id.equals("209")))) {
                        // This branch uses the "temp" description, which has no travel time in its
                        // text.
                        setStationDescription(targetIndex, stationName, trandesc, roadTimeWithText, "temp");
                        if (isLeft) {
                            setIconOrHide(r1, R.drawable.line_gray_dash);
                            setIconOrHide(r2, R.drawable.icon_station_c);
                            setIconOrHide(r3, Pic0);
                            setIconOrHide(l1, 0);
                            setIconOrHide(l2, 0);
                            setIconOrHide(l3, 0);
                        } else {
                            setIconOrHide(l1, R.drawable.line_gray_dash);
                            setIconOrHide(l2, R.drawable.icon_station_c);
                            setIconOrHide(l3, Pic0);
                            setIconOrHide(r1, 0);
                            setIconOrHide(r2, 0);
                            setIconOrHide(r3, 0);
                        }
                        isLeft = !isLeft;
                    } else {
                        // An ordinary transfer row: the previous station's line comes in and this
                        // station's line leaves, joined by corner pieces.
                        setStationDescription(targetIndex, stationName, trandesc, roadTimeWithText, "transfer");

                        // Pic2 is the incoming line's straight track and Pic3 the outgoing line's.
                        // The corner pieces below use the second and third route types, assigned
                        // according to the current side.
                        int Pic2 = TrtcUtil_k.companionInstance.setRoutePlanPic(routeTypeNormal, Integer.parseInt(this.lines[targetIndex - 1]));
                        int Pic3 = TrtcUtil_k.companionInstance.setRoutePlanPic(routeTypeNormal, Integer.parseInt(this.lines[targetIndex]));

                        int PicRightMain = 0;
                        int PicLeftMain = 0;
                        if (isLeft) {
                            PicRightMain = TrtcUtil_k.companionInstance.setRoutePlanPic(routeTypeThird, Integer.parseInt(this.lines[targetIndex - 1]));
                            PicLeftMain = TrtcUtil_k.companionInstance.setRoutePlanPic(routeTypeSecond, Integer.parseInt(this.lines[targetIndex]));
                        } else {
                            PicRightMain = TrtcUtil_k.companionInstance.setRoutePlanPic(routeTypeSecond, Integer.parseInt(this.lines[targetIndex - 1]));
                            PicLeftMain = TrtcUtil_k.companionInstance.setRoutePlanPic(routeTypeThird, Integer.parseInt(this.lines[targetIndex]));
                        }

                        // When the current side is left, the incoming line stays on the left and
                        // the outgoing line is drawn on the right, and the reverse when it is
                        // right. The unused end pieces are hidden.
                        if (isLeft) {
                            r1.setVisibility(View.INVISIBLE);
                            r2.setImageResource(PicLeftMain);
                            r3.setImageResource(Pic3);
                            l1.setImageResource(Pic2);
                            l2.setImageResource(PicRightMain);
                            l3.setVisibility(View.INVISIBLE);
                        } else {
                            l1.setVisibility(View.INVISIBLE);
                            l2.setImageResource(PicLeftMain);
                            l3.setImageResource(Pic3);
                            r1.setImageResource(Pic2);
                            r2.setImageResource(PicRightMain);
                            r3.setVisibility(View.INVISIBLE);
                        }

                        //若換車則換路線方向
                        if (!lines[targetIndex - 1].equals(lines[targetIndex])) {
                            // A line change always moves the track to the other side for the rows
                            // that follow.
                            isLeft = !isLeft;
                        } else  {
                            // When the line does not change, the side flips only at station id
                            // "128": always for the listed start and end id sets, and otherwise
                            // only when the route's first line value equals this station's.
                            boolean isOuter = false;

                            // 特定起訖站組合經過 128 站時反轉方向
                            if ( (   this.stations.get(0).id.equals("206")
                                    || this.stations.get(0).id.equals("207")
                                    || this.stations.get(0).id.equals("208")
                                    || this.stations.get(0).id.equals("209")
                                    || this.stations.get(0).id.equals("210")
                                    || this.stations.get(0).id.equals("211")
                                    || this.stations.get(0).id.equals("212")
                                    || this.stations.get(0).id.equals("213")
                            )
                                    && (   this.stations.get(this.stations.size() - 1).id.equals("174")
                                    || this.stations.get(this.stations.size() - 1).id.equals("175")
                                    || this.stations.get(this.stations.size() - 1).id.equals("176")
                                    || this.stations.get(this.stations.size() - 1).id.equals("177")
                                    || this.stations.get(this.stations.size() - 1).id.equals("178")
                            )
                            ) {

                                // isOuter is set only when this station is "128" and the route's
                                // start and end ids fall in the listed sets.
                                if (this.stations.get(targetIndex).id.equals("128")) {
                                    isOuter = true;
                                }
                            }


                            // Outside the listed start and end sets, the side still flips at "128"
                            // when this station is on the same line as the route's first station.
                            if(!isOuter)
                            {
                                String[] linesarray = this.lines;
                                if (linesarray[0].equals(linesarray[targetIndex] ) && this.stations.get(targetIndex).id.equals("128"))
                                {
                                    isLeft = !isLeft;
                                }

                            }
                            else
                            {
                                isLeft = !isLeft;
                            }
                        }
                    }
                }
            } else {
                // With TalkBack off, a non-transfer station is drawn as a straight pass-through on
                // the current side, and isLeft does not change.
                if (!TrtcUtil.isTalkBackEnable(viewContext)) {
                    this.textView.setText(stationName);
                    TrtcUtil.setStationNumberIcon_V2(this.stations.get(targetIndex).id, si11, si12, viewContext);
                    tran_desc.setVisibility(View.INVISIBLE);
                    if (!isLeft) {
                        setIconOrHide(r1, Pic0);
                        setIconOrHide(r2, R.drawable.icon_station_c);
                        setIconOrHide(r3, Pic0);
                        setIconOrHide(l1, 0);
                        setIconOrHide(l2, 0);
                        setIconOrHide(l3, 0);
                    } else {
                        setIconOrHide(l1, Pic0);
                        setIconOrHide(l2, R.drawable.icon_station_c);
                        setIconOrHide(l3, Pic0);
                        setIconOrHide(r1, 0);
                        setIconOrHide(r2, 0);
                        setIconOrHide(r3, 0);
                    }
                } else {
                    // With TalkBack on, the whole content block of a non-transfer station is
                    // removed so screen readers skip it.
                    ll.setVisibility(View.GONE);
                }
            }

        } else {
            // Unnamed stations give a blank, transparent row that takes no focus.
            rowView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            this.textView.setText("");
            rowView.setFocusable(false);
        }

        // With TalkBack on, drops the first two characters of the transfer text, which on transfer
        // rows is the two-character prefix added above.
        if (tran_desc != null && tran_desc.getText().length() > 0 && TrtcUtil.isTalkBackEnable(viewContext)){
            tran_desc.setText(tran_desc.getText().toString().subSequence(2, tran_desc.getText().toString().length()));
        }
        return rowView;
    }

    /**
     * Zero means no image: the view is hidden but keeps its space. Any other value is set as the
     * background, not as the image resource.
     */
    private void setIconOrHide(ImageView view, int pic) {
        if (pic != 0) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(pic);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Number of named transfer station rows above the given row.
     */
    private int transferDescIndex(int row) {
        int n = 0;
        for (int k = 0; k < row; k++) {
            Station s = outputStations.get(k);
            if (s != null && s.name != null && !s.name.equals("") && trans.contains(s.id)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Builds the spoken description from the station's number codes, the name and the transfer
     * text, in a pattern chosen by location ("start", "end", "temp" or "transfer"). Only code
     * shapes of 3 or 4 characters are handled; any other shape sets no description.
     */
    private void setStationDescription(int targetIndex, String stationName, String tran_desc, String roadTimeWithText, String location) {
        // One code per line the station is on; this method handles one or two codes.
        String[] snn = Station.getStationNumberbyID(this.stations.get(targetIndex).id);
        String a, b, c, d;
        // A null or empty code list leaves the label's description unchanged.
        if (snn != null && snn.length > 0) {
            if (snn.length == 1) {
                // A 3-character code is split into its first character and the last two, so screen
                // readers read them apart. For example "X12" becomes "X 12".
                if (snn[0].length() == 3) {
                    a = snn[0].substring(0, 1);
                    b = snn[0].substring(1, 3);
                    switch (location) {
                        case "start":
                            textView.setContentDescription("起站" + a + " " + b + stationName + tran_desc);
                            break;
                        case "end":
                            textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + stationName + tran_desc);
                            break;
                        case "temp":
                            textView.setContentDescription("至" + a + " " + b + stationName + tran_desc);
                            break;
                        case "transfer":
                            textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + stationName + tran_desc);
                            break;
                    }
                }
                else if (snn[0].length() == 4) {
                    // A 4-character code is split by whether its second character is a digit.
                    // Example: "X12A" gives "X", "12", "A".
                    if (Character.isDigit(snn[0].substring(1, 2).charAt(0))) {
                        a = snn[0].substring(0, 1);
                        b = snn[0].substring(1, 3);
                        c = snn[0].substring(3, 4);
                        switch (location) {
                            case "start":
                                textView.setContentDescription("起站" + a + " " + b + " " + c + " " + stationName + tran_desc);
                                break;
                            case "end":
                                textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + stationName + tran_desc);
                                break;
                            case "temp":
                                textView.setContentDescription("至" + a + " " + b + " " + c + " " + stationName + tran_desc);
                                break;
                            case "transfer":
                                textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + stationName + tran_desc);
                                break;
                        }
                    }
                    else
                    {
                        // When the second character is not a digit, the code splits into one
                        // character, one character and the last two. Example: "XY12" gives "X",
                        // "Y", "12".
                        a = snn[0].substring(0, 1);
                        b = snn[0].substring(1, 2);
                        c = snn[0].substring(2, 4);
                        switch (location) {
                            case "start":
                                textView.setContentDescription("起站" + a + " " + b + " " + c  + stationName + tran_desc);
                                break;
                            case "end":
                                textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c  + stationName + tran_desc);
                                break;
                            case "temp":
                                textView.setContentDescription("至" + a + " " + b + " " + c  + stationName + tran_desc);
                                break;
                            case "transfer":
                                textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + stationName + tran_desc);
                                break;
                        }
                    }

                }
            } else if (snn.length == 2) {
                // With two codes, both are read one after the other. None of the two-code switches
                // has a "temp" case, so that location sets no description here.
                if (snn[0].length() == 3) {
                    a = snn[0].substring(0, 1);
                    b = snn[0].substring(1, 3);
                    if (snn[1].length() == 3) {
                        c = snn[1].substring(0, 1);
                        d = snn[1].substring(1, 3);
                        switch (location) {
                            case "start":
                                textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + stationName + tran_desc);
                                break;
                            case "end":
                                textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + stationName + tran_desc);
                                break;
                            case "transfer":
                                textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + stationName + tran_desc);
                                break;
                        }
                    } else if (snn[1].length() == 4) {

                        // The second code is split by the same digit rule as a single 4-character
                        // code.
                        if (Character.isDigit(snn[1].substring(1, 2).charAt(0))) {
                            c = snn[1].substring(0, 1);
                            d = snn[1].substring(1, 3);
                            String e = snn[1].substring(3, 4);
                            switch (location) {
                                case "start":
                                    textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + " " + stationName + tran_desc);
                                    break;
                                case "end":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + " " + stationName + tran_desc);
                                    break;
                                case "transfer":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + " " + stationName + tran_desc);
                                    break;
                            }
                        }
                        else
                        {
                            // Second code with a non-digit second character: it splits into one,
                            // one and two characters, placed after the first code's parts.
                            c = snn[1].substring(0, 1);
                            d = snn[1].substring(1, 2);
                            String e = snn[1].substring(2, 4);
                            switch (location) {
                                case "start":
                                    textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                                case "end":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                                case "transfer":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                            }
                        }
                    }
                }
                else if (snn[0].length() == 4) {
                    // First code of 4 characters: its parts are split by the same digit rule, then
                    // the second code is appended split by its own length.
                    if (Character.isDigit(snn[0].substring(1, 2).charAt(0))) {
                        a = snn[0].substring(0, 1);
                        b = snn[0].substring(1, 3);
                        c = snn[0].substring(3, 4);

                        if (snn[1].length() == 3) {
                            d = snn[1].substring(0, 1);
                            String e = snn[1].substring(1, 3);
                            switch (location) {
                                case "start":
                                    textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                                case "end":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                                case "transfer":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                            }
                        } else if (snn[1].length() == 4) {
                            if (Character.isDigit(snn[1].substring(1, 2).charAt(0))) {
                                d = snn[1].substring(0, 1);
                                String e = snn[1].substring(1, 3);
                                String f = snn[1].substring(3, 4);
                                switch (location) {
                                    case "start":
                                        textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + " " + stationName + tran_desc);
                                        break;
                                    case "end":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + " " + stationName + tran_desc);
                                        break;
                                    case "transfer":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + " " + f + " " + stationName + tran_desc);
                                        break;
                                }
                            }
                            else
                            {
                                d = snn[1].substring(0, 1);
                                String e = snn[1].substring(1, 2);
                                String f = snn[1].substring(2, 4);
                                switch (location) {
                                    case "start":
                                        textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + stationName + tran_desc);
                                        break;
                                    case "end":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + stationName + tran_desc);
                                        break;
                                    case "transfer":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + " " + f + stationName + tran_desc);
                                        break;
                                }
                            }


                        }

                    }
                    else
                    {
                        // First code with a non-digit second character: it splits into one, one
                        // and two characters before the second code's parts.
                        a = snn[0].substring(0, 1);
                        b = snn[0].substring(1, 2);
                        c = snn[0].substring(2, 4);

                        if (snn[1].length() == 3) {
                            d = snn[1].substring(0, 1);
                            String e = snn[1].substring(1, 3);
                            switch (location) {
                                case "start":
                                    textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                                case "end":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                                case "transfer":
                                    textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + stationName + tran_desc);
                                    break;
                            }
                        } else if (snn[1].length() == 4) {
                            if (Character.isDigit(snn[1].substring(1, 2).charAt(0))) {
                                d = snn[1].substring(0, 1);
                                String e = snn[1].substring(1, 3);
                                String f = snn[1].substring(3, 4);
                                switch (location) {
                                    case "start":
                                        textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + " " + stationName + tran_desc);
                                        break;
                                    case "end":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + " " + stationName + tran_desc);
                                        break;
                                    case "transfer":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + " " + f + " " + stationName + tran_desc);
                                        break;
                                }
                            }
                            else
                            {
                                d = snn[1].substring(0, 1);
                                String e = snn[1].substring(1, 2);
                                String f = snn[1].substring(2, 4);
                                switch (location) {
                                    case "start":
                                        textView.setContentDescription("起站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + stationName + tran_desc);
                                        break;
                                    case "end":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至訖站" + a + " " + b + " " + c + " " + d + " " + e + " " + f + stationName + tran_desc);
                                        break;
                                    case "transfer":
                                        textView.setContentDescription("行駛" + roadTimeWithText + "至" + a + " " + b + " " + c + " " + d + " " + e + " " + f + stationName + tran_desc);
                                        break;
                                }
                            }
                        }
                    }

                }
            }
        }

    }
}
