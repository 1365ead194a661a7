/*
 * Carries the parsed trip-plan lists from the timetable callback onto the UI thread and hands them
 * to the activity's route list setup. The constructor only stores references, so the lists, maps
 * and sublist views built in the callback are shared rather than copied, and nothing should change
 * them after this runnable is posted. run must execute on the UI thread because it installs an
 * adapter on the activity's list view.
 */
package tw.com.callanex.isf.tripplanmap;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import tw.com.callanex.isf.MyFavoriteState;

class ShowTripsRunnable implements Runnable{
    final TimetableCallback callback;
    final ArrayList<String> stop;
    final ArrayList<String> stop_Name;
    final ArrayList<Integer> totalTime;
    final ArrayList<String> nextstops;
    final ArrayList<String> nextstops_Name;
    final TreeMap<Integer, List<String>> nextStations;
    final TreeMap<Integer, List<String>> allnextstations;
    final TreeMap<Integer, List<Integer>> transtimes;
    final TreeMap<Integer, List<Integer>> totalltime;
    final String[] lineIds;
    final ArrayList<Integer> caltransfertime;
    final TreeMap<Integer, List<String>> stationName;
    final ArrayList<String> brownlistName;
    ShowTripsRunnable(TimetableCallback callback,
      ArrayList<String> stop,
      ArrayList<String> stop_Name,
      ArrayList<Integer> totalTime,
      ArrayList<String> nextstops,
      ArrayList<String> nextstops_Name,
      TreeMap<Integer, List<String>> nextStations,
      TreeMap<Integer, List<String>> allnextstations,
      TreeMap<Integer, List<Integer>> transtimes,
      TreeMap<Integer, List<Integer>> totalltime,
      String[] lineIds,
      ArrayList<Integer> caltransferminutes,
      TreeMap<Integer, List<String>> stationName,
      ArrayList<String> brownlineName
    ) {
        this.callback = callback;
        this.stop = stop;
        this.stop_Name = stop_Name;
        this.totalTime = totalTime;
        this.nextstops = nextstops;
        this.nextstops_Name = nextstops_Name;
        this.nextStations = nextStations;
        this.allnextstations = allnextstations;
        this.transtimes = transtimes;
        this.totalltime = totalltime;
        this.lineIds = lineIds;
        this.caltransfertime = caltransferminutes;
        this.stationName = stationName;
        this.brownlistName = brownlineName;
    }
    @Override
    public void run() {
        // Only the first element of lineIds is passed on. The cart weights are read from the
        // activity when this runs, so the callback must assign them before posting this runnable.
        // By position, caltransfertime fills the adapter's transcount slot and brownlistName fills
        // its mstl slot.
        callback.activity.setupRouteList(
                MyFavoriteState.getAppContext(),
                stop,
                stop_Name,
                totalTime,
                nextstops,
                nextstops_Name,
                nextStations,
                allnextstations,
                transtimes,
                totalltime,
                lineIds[0],
                caltransfertime,
                stationName,
                callback.activity.cartWeights,
                brownlistName);
    }
}
