/*
 * Looks up stations in the list from TrtcUtil's initKintetsuMap. One query returns all STMAP rows
 * for a SID; the other returns a Station that pairs a SID with its name. getStationList sorts the
 * list by STCode before returning it.
 */
package tw.com.callanex.isf.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.ticket.Station;

public final class StationUtils {
    private static List cachedStations = null;

    private static String getStationName(String staCode) {
        String stationName = "";
        // Maps each SID to the name on its first row, so later rows with the same SID never
        // overwrite it. Only staCode is trimmed for the lookup, and an unknown code yields a null
        // name.
        HashMap hashMap = new HashMap<>();
        List stations = getStationList();
        for (Object station : stations) {
            STMAP stmap = (STMAP) station;
            if (hashMap.get(stmap.getSID()) == null)
                hashMap.put(stmap.getSID(), stmap.getStation_Name());
        }
        stationName = (String) hashMap.get(staCode.trim());
        return stationName;
    }

    private static List getStationList() {
        List stationList = TrtcUtil_k.Companion.initKintetsuMap();
        if (cachedStations == null || cachedStations.size() == 0) {
            Collections.sort(stationList, (st1, st2) -> ((STMAP) st1).getSTCode().compareTo(((STMAP) st2).getSTCode()));
        } else {
            stationList = cachedStations;
        }
        return stationList;
    }

    public static List<STMAP> getKintehsuSTMAPInfoBySID(String singleSID) {
        List result = new ArrayList();
        List stations = getStationList();
        for (Object station : stations) {
            STMAP stmap = (STMAP) station;
            // Rows with a null SID are skipped and both sides are trimmed, so " 12" matches "12".
            // Several rows can share one SID, and all of them are returned.
            if (stmap.getSID() != null && stmap.getSID().trim().equals(singleSID.trim())) {
                result.add(stmap);
            }
        }
        return result;
    }

    public static Station getKintehsuStationbyID(String sID) {
        Station element = null;
        // A null id gives null instead of a Station.
        if (sID != null) {
            String stationName = getStationName(sID);
            element = new Station(sID, stationName);
        }
        return element;
    }
}
