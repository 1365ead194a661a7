/*
 * Handles the HTTP reply for a trip query: a successful body is parsed with Gson into a TrainTable
 * whose rows are the stops of the trip in order, and a failed status ends in a warning dialog.
 * onResponse walks the rows once, filling per-row lists and boundary-only lists, and writes each
 * row's line into the fragment's AllTranLineListUseForTotalST. It then rewrites the boundaries for
 * trips that stay on Yellow or Brown and cuts the per-row lists into TreeMaps keyed by segment
 * index. Finally it stores the result of fetchStationRows in NowCartWeightInfo and posts
 * TripMapFragment$33$1 to the UI thread.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.util.Log;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tw.com.callanex.isf.TrainTable;

    /**
     * Reads and writes fields of the fragment held in this$0, so a reply changes that fragment's
     * state before any UI runnable runs.
     */
    class TripMapFragment$33 implements Callback {
        TripMapFragment this$0;
        /**
         * Handed unchanged to fetchStationRows together with the first destination and stop id of
         * the parsed trip.
         */
        String val$sid;

        @Override
        public void onFailure(Call call, final IOException e) {
            // A network failure is only printed; no dialog is shown and no fragment field is
            // touched, so the screen keeps its previous state.
            System.out.println(e.getMessage());

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // Only 2xx replies are parsed; any other status code goes to the warning branch at the
            // end.
            if (response.isSuccessful()) {
                try {

                    // OkHttp lets a response body be read only once, so the whole JSON text is
                    // taken into a string here.
                    String response_data = response.body().string();
                    // stationNames, depTime, segmentMinInfo, segmentCostMinInfo and
                    // stopIdsByStation get one entry per row in the usual path, so one index names
                    // the same stop in all of them; segmentNames, destNames, stopIds,
                    // departureTimes and costInfo only get entries at boundary rows.
                    List<String> segmentNames = new ArrayList<>();
                    List<String> lineNames = new ArrayList<>();
                    List<String> stationNames = new ArrayList<>();
                    List<String> destNames = new ArrayList<>();
                    List<Integer> costInfo = new ArrayList<>();
                    List<String> departureTimes = new ArrayList<>();
                    List<String> stopIds = new ArrayList<>();
                    List<String> stopIdsByStation = new ArrayList<>();
                    List<Integer> segmentCostMinInfo = new ArrayList<>();
                    List<Integer> segmentMinInfo = new ArrayList<>();
                    List<String> depTime = new ArrayList<>();


                    // Keyed by segment index, so iteration follows the order of segments along the
                    // trip.
                    TreeMap<Integer, List<String>> segmentMap = new TreeMap<>();
                    TreeMap<Integer, List<Integer>> segmentCostInfoMap = new TreeMap<>();
                    TreeMap<Integer, List<Integer>> costInfoMap = new TreeMap<>();
                    TreeMap<Integer, List<String>> departureTimeMap = new TreeMap<>();
                    TreeMap<Integer, List<String>> stopIdMap = new TreeMap<>();

                    // Running travel time of the current segment in seconds; it is recorded as
                    // whole minutes and cleared at every transfer row.
                    long ts = 0;

                    List<String> stopIdsByStation_Yellow = new ArrayList<>();
                    List<String> stopNames_Yellow = new ArrayList<>();
                    List<String> destNames_Yellow = new ArrayList<>();

                    List<String> stopIdsByStation_Brown = new ArrayList<>();
                    List<String> stopNames_Brown = new ArrayList<>();
                    List<String> destNames_Brown = new ArrayList<>();
                    List<String> brIntervalDesc = new ArrayList<>();

                    Boolean isFinish = false;
                    // A new list for every reply, so lines from an earlier reply do not pile up.
                    this$0.AllTranLineListUseForTotalST = new ArrayList<String>();
                    DateFormat formatter = new SimpleDateFormat("HH:mm");
                    Date d1 = null;
                    Date d2 = null;


                    long diff = 0;
                    Gson gson = new Gson();
                    // Each entry of getData() is one stop in travel order; time differences and
                    // segment boundaries depend on that order.
                    TrainTable _trainTable = gson.fromJson(response_data, TrainTable.class);
                    String oldline = "";
                    String last_line = null;
                    // Stop count inside the current segment; a transfer row restarts it at 1.
                    int seq =0;
                    for (int j = 0; j < _trainTable.getData().size(); j++) {
                        Boolean Transfer = _trainTable.getData().get(j).getTransfer();
                        Boolean TransferOutside = _trainTable.getData().get(j).getTransferOutside();
                        String line = _trainTable.getData().get(j).getline();
                        String seg_line = _trainTable.getData().get(j).getline();
                        String stn_Cname = _trainTable.getData().get(j).getStnCname();
                        String destname = _trainTable.getData().get(j).getdestname();
                        Integer travelTime = _trainTable.getData().get(j).getTravelTime();
                        Integer transferTime = _trainTable.getData().get(j).gettransferTime();
                        String brInterval = _trainTable.getData().get(j).getbrIntervalDesc();
                        String ArrivalTime = _trainTable.getData().get(j).getArrivalTime();
                        String DepartureTime = _trainTable.getData().get(j).getDepartureTime();
                        String TripId = _trainTable.getData().get(j).getTripId();

                        String StopId = _trainTable.getData().get(j).getStopId();
                        // Locale.ROOT keeps the lowercase mapping independent of the device
                        // language.
                        StopId = StopId.toLowerCase(Locale.ROOT);

                        // Missing times become 99:99 in the local copy and in the row itself,
                        // because later steps read the row's arrival time again through getData().
                        if( ArrivalTime.isEmpty() ) {

                            ArrivalTime = "99:99" ;
                            _trainTable.getData().get(j).setArrivalTime("99:99") ;
                        }

                        if( DepartureTime.isEmpty()  ) {

                            DepartureTime = "99:99" ;
                            _trainTable.getData().get(j).setDepartureTime("99:99") ;
                        }

                        //RAC4_2 -> RAC4
                        if( _trainTable.getData().get(j).getStopId().contains("_") ) {
                            // Only ids longer than three characters are cut; the cut position is
                            // found in the original id but applied to the lowercase copy, so
                            // RAC4_2 yields rac4.
                            if (_trainTable.getData().get(j).getStopId().length()>3) {
                                StopId = StopId.substring(0, _trainTable.getData().get(j).getStopId().indexOf("_"));
                            }
                        }


                        if( oldline.equals( line )== false ) {
                        }
                        // Every row's line is kept so the check after the loop can tell whether
                        // the trip stays on Yellow or Brown.
                        lineNames.add(line);

                        //--- add for total ST---//
                        if( Transfer == true ) {
                            // Transfer rows are recorded as OT instead of their line name.
                            this$0.AllTranLineListUseForTotalST.add( "OT" );
                        } else {
                            this$0.AllTranLineListUseForTotalST.add( line );
                        }

                        if( DepartureTime.length()<=0) {
                            _trainTable.getData().get(j).setDepartureTime( _trainTable.getData().get(j).getArrivalTime() );
                        }

                        if( TripId.length()<=0) {
                            _trainTable.getData().get(j).setTripId( "0" );
                        }


                        if( ArrivalTime.length()<=0) {
                            _trainTable.getData().get(j).setArrivalTime( _trainTable.getData().get(j).getDepartureTime() );
                        }

                        // Segment
                        // a transfer closes the running segment: store its minutes and stop count
                        if( Transfer == true  ) {
                            // Truncating division to whole minutes, e.g. 419 seconds give 6.
                            segmentCostMinInfo.add(Integer.valueOf( (int)(Math.abs(ts) / 60) ) ); //from sec to min
                            segmentMinInfo.add(seq);
                            // The transfer stop is the first stop of the new segment, so counting
                            // restarts at 1 with zero seconds.
                            seq = 1;
                            ts = 0;
                        }  else {
                            // nextSeq is the count this row would get; on the last row it falls
                            // back to seq, so rows A, B, C record counts 1, 2, 2.
                            int nextSeq = seq + 1;

                            // For the first row the previous index is 0 itself, so its time
                            // difference is zero.
                            int j_last = (j==0?0: j-1) ; //previous station
                            if( seg_line.equals("Yellow") || seg_line.equals("Brown") )
                            {
                                // fixed 3 minutes per stop
                                ts +=  ( (seg_line.equals("Yellow") || seg_line.equals("Brown")  )  ? 3*60 :0 ) ;

                                //number of stops
                                if (j != _trainTable.getData().size() - 1) {
                                    seq = nextSeq;
                                }

                                // Yellow and Brown rows ignore timetable times; three Yellow rows
                                // record 3, 6 and 9 minutes.
                                segmentCostMinInfo.add(Integer.valueOf( (int)(Math.abs(ts) / 60) ) );
                                nextSeq = seq;

                            } else {

                                // Other lines add the gap between the previous row's arrival and
                                // this row's arrival.
                                if( _trainTable.getData().get(j_last).getArrivalTime().length()>0 ) {
                                    try {
                                        d1 = formatter.parse(_trainTable.getData().get(j_last).getArrivalTime());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        d1 = null;
                                    }
                                    try {
                                        d2 = formatter.parse(_trainTable.getData().get(j).getArrivalTime());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        d2 = null;
                                    }

                                    diff = (seg_line.equals("Yellow") && line.equals("Brown") ) ?   0 :  d2.getTime() - d1.getTime() ;

                                    // Milliseconds become whole seconds; arrivals A 08:00, B
                                    // 08:03, C 08:07 add 0, 180 and 240, recording 0, 3 and 7
                                    // minutes.
                                    ts += Math.abs( diff/1000 ); //sec

                                    //number of stops
                                    if (j != _trainTable.getData().size() - 1) {
                                        seq = nextSeq;
                                    }

                                    segmentCostMinInfo.add(Integer.valueOf( (int)(Math.abs(ts) / 60) ) );
                                    nextSeq = seq;

                                }

                            }
                            // Each non-transfer row adds one stop count, keeping segmentMinInfo
                            // aligned with stationNames by row.
                            segmentMinInfo.add(nextSeq);
                            seq = nextSeq;
                        }


                        if(
                                j==0  //first station
                        ) {
                            // The first row opens the first segment with its departure time and
                            // stop id; as a transfer its names get the w prefix and its cost is
                            // transferTime in minutes, otherwise travelTime in minutes, and a
                            // negative transferTime adds no name or cost.
                            departureTimes.add( DepartureTime );
                            stopIds.add( StopId ) ;
                            if( transferTime>0 ) {
                                if( Transfer == true) {
                                    costInfo.add(transferTime/60);
                                    segmentNames.add("w"+stn_Cname);
                                    destNames.add("w"+destname);
                                    stationNames.add( "w"+ stn_Cname );
                                }
                                else
                                {
                                    costInfo.add((travelTime/60));
                                    stationNames.add( stn_Cname );
                                    segmentNames.add( stn_Cname );
                                    destNames.add(destname);
                                }
                            }
                                else
                            if(transferTime==0) {
                                if( Transfer == true) {
                                    costInfo.add(transferTime/60);
                                    segmentNames.add("w"+stn_Cname);
                                    destNames.add("w"+destname);
                                    stationNames.add( "w"+stn_Cname );
                                }
                                else
                                {
                                    costInfo.add((travelTime/60));
                                    stationNames.add( stn_Cname );
                                    segmentNames.add( stn_Cname );
                                    destNames.add(destname);
                                }
                            }
                            depTime.add( DepartureTime );

                        } else
                        if( transferTime > 0) {
                            // A row with a positive transferTime becomes a boundary named with the
                            // w prefix, which keeps it apart from a plain entry of the same
                            // station when indexOf searches stationNames; its cost is transferTime
                            // in minutes and its time is the arrival.
                            segmentNames.add("w"+stn_Cname);
                            destNames.add("w"+destname);
                            costInfo.add((transferTime)/60);
                            departureTimes.add( ArrivalTime );
                            stopIds.add( StopId ) ;
                            stationNames.add( "w"+stn_Cname );
                            depTime.add( ArrivalTime );
                        }
                        else
                            if(Transfer == true) {
                                // A transfer row without transfer time is a boundary under its
                                // plain name, costed with travelTime in minutes.
                                segmentNames.add( stn_Cname );
                                destNames.add(destname);
                                costInfo.add((travelTime)/60);
                                departureTimes.add( ArrivalTime );
                                stopIds.add( StopId ) ;
                                stationNames.add( stn_Cname );
                                depTime.add( ArrivalTime );
                            }
                            else
                            if( j==_trainTable.getData().size()-1 ) { //End Cost Time
                                // The last row closes the final segment with the first row's
                                // naming and cost rules, but with the arrival time.
                                departureTimes.add( ArrivalTime );
                                stopIds.add( StopId ) ;
                                if( transferTime>0) {
                                    if( Transfer == true ) {
                                        costInfo.add((transferTime)/60);
                                        segmentNames.add("w"+stn_Cname);
                                        destNames.add("w"+destname);
                                        stationNames.add( "w"+stn_Cname );
                                    }
                                    else
                                    {
                                        costInfo.add((travelTime)/60);
                                        stationNames.add( stn_Cname );
                                        segmentNames.add( stn_Cname );
                                        destNames.add(destname);
                                    }
                                }
                                else
                                if(transferTime==0) {
                                    if( Transfer == true ) {
                                        costInfo.add((transferTime)/60);
                                        segmentNames.add("w"+stn_Cname);
                                        destNames.add("w"+destname);
                                        stationNames.add( "w" + stn_Cname );

                                    }

                                    else
                                    {
                                        costInfo.add((travelTime)/60);
                                        stationNames.add( stn_Cname );
                                        segmentNames.add( stn_Cname );
                                        destNames.add(destname);
                                    }
                                }

                                if( ArrivalTime.length()==0) {
                                    depTime.add( DepartureTime );
                                }
                                else
                                {
                                    depTime.add( ArrivalTime );
                                }

                            }
                            else
                            {
                                // Middle stops only extend the per-row lists and are not segment
                                // boundaries.
                                stationNames.add( stn_Cname );
                                depTime.add( ArrivalTime );
                            }

                        if( line.equals("Yellow")) {
                            // stopIdsByStation_Yellow holds station names and stopNames_Yellow
                            // holds stop ids; the Yellow/Brown-only step reads both from their
                            // ends.
                            stopIdsByStation_Yellow.add( stn_Cname  );
                            stopNames_Yellow.add( StopId );
                            destNames_Yellow.add( destname );

                        }

                        if( line.equals("Brown")) {
                            // Brown rows are collected the same way, plus each row's
                            // brIntervalDesc text.
                            stopIdsByStation_Brown.add( stn_Cname  );
                            stopNames_Brown.add( StopId );
                            destNames_Brown.add( destname );
                            brIntervalDesc.add( brInterval );
                        }


                        stopIdsByStation.add(StopId);

                        oldline = line;
                        last_line = oldline;
                    }

                    //check whether the route stays on the Yellow/Brown line only
                    int  isMultSameLine = 1 ;
                    // The counter starts at 1 and the last row is skipped, so it reaches
                    // lineNames.size() when every row but the last is Yellow or Brown; Yellow,
                    // Yellow, Yellow, Red gives 4 of 4, while a single-row trip never enters the
                    // loop.
                    for(int x = 0 ; x < lineNames.size()-1 ; x++ ) {
                        if( lineNames.get(x).equals("Yellow") ) {
                            isMultSameLine += 1 ;
                        }
                        if( lineNames.get(x).equals("Brown") ) {
                            isMultSameLine += 1 ;
                        }
                        if( isMultSameLine == lineNames.size() ) {
                            isFinish = true;
                        }
                    }

                    if(  isFinish==true  )
                    {
                        // A trip ending on Yellow gets boundaries from the first and last Yellow
                        // rows only, so the split below yields one segment spanning them; the name
                        // list then loses both end entries.
                        if( last_line.equals("Yellow") ) {
                            segmentNames.clear();
                            stopIds.clear();
                            destNames.clear();
                            segmentNames.add(0, stopIdsByStation_Yellow.get(0));
                            segmentNames.add(1, stopIdsByStation_Yellow.get(stopIdsByStation_Yellow.size()-1));
                            stopIdsByStation_Yellow.remove(0);
                            stopIdsByStation_Yellow.remove(stopIdsByStation_Yellow.size()-1);
                            stopIds.add(0, stopNames_Yellow.get(0));
                            stopIds.add(1, stopNames_Yellow.get(stopNames_Yellow.size()-1));
                            destNames.add(0, destNames_Yellow.get(0));
                            destNames.add(1, destNames_Yellow.get(destNames_Yellow.size()-1));

                        }

                        // Mirrors the Yellow case with the Brown lists, so a trip ending on Brown
                        // takes its boundaries only from Brown rows.
                        if( last_line.equals("Brown") ) {
                            segmentNames.clear();
                            stopIds.clear();
                            destNames.clear();
                            segmentNames.add(0, stopIdsByStation_Brown.get(0));
                            segmentNames.add(1, stopIdsByStation_Brown.get(stopIdsByStation_Brown.size()-1));
                            stopIdsByStation_Brown.remove(0);
                            stopIdsByStation_Brown.remove(stopIdsByStation_Brown.size()-1);
                            stopIds.add(0, stopNames_Brown.get(0));
                            stopIds.add(1, stopNames_Brown.get(stopNames_Brown.size()-1));
                            destNames.add(0, destNames_Brown.get(0));
                            destNames.add(1, destNames_Brown.get(destNames_Brown.size()-1));
                        }

                    }
                    //split the station lists into segments between consecutive segment names
                    for( int w=0; w < segmentNames.size() ;w++ )
                    {
                        if( w +1 < segmentNames.size() ) {
                            // Names w and w+1 bound rows from the first occurrence of name w up
                            // to, not including, name w+1: stationNames A, B, wC, D, E with
                            // segmentNames A, wC, E give segment 0 = A, B and segment 1 = wC, D.
                            // The same range cuts the other per-row lists, and the maps hold
                            // subList views, not copies.
                            segmentMap.put(w, stationNames.subList( stationNames.indexOf( segmentNames.get(w) ), stationNames.indexOf( segmentNames.get(w+1) ) )) ;
                            departureTimeMap.put(w, depTime.subList( stationNames.indexOf( segmentNames.get(w) ), stationNames.indexOf( segmentNames.get(w+1) ) ) ) ;
                            costInfoMap.put(w, segmentMinInfo.subList( stationNames.indexOf( segmentNames.get(w) ), stationNames.indexOf( segmentNames.get(w+1) ) ) ) ;
                            segmentCostInfoMap.put(w, segmentCostMinInfo.subList( stationNames.indexOf( segmentNames.get(w) ), stationNames.indexOf( segmentNames.get(w+1) ) ) ) ;
                            stopIdMap.put(w, stopIdsByStation.subList( stationNames.indexOf( segmentNames.get(w) ), stationNames.indexOf( segmentNames.get(w+1) ) ) ) ;

                        }
                    }

                    // The first destination and stop id come from the first boundary row, or from
                    // the first Yellow or Brown row after the rebuild; with no rows, get(0) throws
                    // and the catch below ends processing.
                    this$0.NowCartWeightInfo = TripMapFragment.fetchStationRows( this$0, val$sid, destNames.get( 0 ), stopIds.get( 0 ) );

                    // OkHttp runs this callback off the main thread, so view updates go to
                    // TripMapFragment$33$1 on the UI thread, built with this callback.
                    this$0.getActivity().runOnUiThread(new TripMapFragment$33$1(this));

                }  catch (final WindowManager.BadTokenException e) {
                    // Exceptions here are logged under TAG, and other exceptions also show the
                    // base warning; fields already replaced, such as AllTranLineListUseForTotalST,
                    // keep their new values.
                    Log.d(TripMapFragment.TAG, "+++ --exception---"+e);
                } catch (final Exception e) {
                    Log.d(TripMapFragment.TAG, "+++ --ex---"+e);
                    if (this$0.getActivity() != null) {
                        this$0.getActivity().runOnUiThread(() -> showAlertDialog("資料錯誤，請稍候重試"));
                    }
                }
            } else { //----------------NOT OK-----------
                response.close();
                // Every failed status shows the base warning; 400, 500 and 404 append R1, R2 and
                // R3 so the cases differ on screen.
                String msg="資料錯誤，請稍候重試";
                if( response.code() == 400) {
                    msg="資料錯誤，請稍候重試(R1)";
                }
                else if(response.code() == 500) {
                    msg="資料錯誤，請稍候重試(R2)";
                }
                else if(response.code() == 404) {
                    msg="資料錯誤，請稍候重試(R3)";
                }

                final String finalMsg = msg;
                // The dialog needs the UI thread, so it is posted through the fragment's activity.
                if (this$0.getActivity() != null) {
                    this$0.getActivity().runOnUiThread(() -> showAlertDialog(finalMsg));
                }
            }
        }

        /**
         * Shows a warning-type SweetAlertDialog with fixed title and confirm texts on the
         * fragment's context; callers must be on the UI thread.
         */
        private void showAlertDialog(String warning) {
            new SweetAlertDialog(this$0.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText(warning)
                    .setConfirmText("確定")
                    .show();
        }
    }
