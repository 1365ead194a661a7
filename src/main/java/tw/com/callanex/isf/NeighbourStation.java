package tw.com.callanex.isf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import tw.com.callanex.isf.Entity.STMAP;

/**
 * The previous- and next-station arrows of the older station screens: opens the same screen for
 * the station one step along the line (station codes in order), keeping the screen's extras.
 * A screen shown in a tab opens its tab host instead.
 */
final class NeighbourStation {

    private NeighbourStation() {
    }

    static void open(Activity activity, int step) {
        Activity screen = activity.getParent() != null ? activity.getParent() : activity;
        String sid = screen.getIntent().getExtras().getCharSequence("Stationid").toString();
        for (STMAP station : MyFavoriteState.getStationsBySid(sid)) {
            List<STMAP> line = MyFavoriteState.getStationsByLine(station.getLine());
            int index = line.indexOf(station) + step;
            if (index >= 0 && index < line.size()) {
                Intent intent = new Intent(screen, screen.getClass());
                intent.putExtras(screen.getIntent());
                intent.putExtra("Stationid", line.get(index).getSID());
                intent.putExtra("StationName", line.get(index).getStation_Name());
                screen.startActivity(intent);
                screen.finish();
            }
            return;
        }
    }
}
