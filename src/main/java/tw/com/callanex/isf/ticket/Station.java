/*
 * Station is a code and name pair that also serves as the lookup front end for station data.
 * fetchAllStations builds an id-keyed map from a comma-separated string array resource. The static
 * helpers resolve codes, ids, numbers and names through maps held by the shared MyFavoriteState
 * instance. getStationbyID and getStationbyName_forDest chain those lookups to build a Station.
 */
package tw.com.callanex.isf.ticket;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

public class Station {

    public String id;
    public String name;
    public Point stationLoc;
    public Context mContext;
    public String memo;
    // The route screens read the id, name and memo under these names too; label starts as the name
    // (the map selector logs it), the transfer marks start empty.
    public String stationId, stationID, code;
    public String stationName, dialogName, label;
    public String transferLabel, transferMemo;

    /**
     * 取得捷運觀光圖車站定位點之清單
     */
    static public HashMap<String, Station> fetchAllStations(){
        // Each resource entry is split on commas: field 0 becomes the key and id, and field 1 the
        // name, so "X,Y" gives id X and name Y. An entry with no comma throws
        // ArrayIndexOutOfBoundsException. A repeated id keeps the last entry.
        HashMap<String, Station> map = new HashMap<>();
        String[] arrStsMap = MyFavoriteState.getContext().getResources().getStringArray(R.array.stationlocation_v2);
        for (String elm: arrStsMap){
            String[] record = elm.split(",");
            String id = record[0];
            Station item = new Station(id,record[1]);
            map.put(id, item );
        }
        // Added after the loop, so this empty-named "777" entry replaces any "777" read from the
        // resource.
        map.put("777", new Station("777",""));
        return map;
    }

    public Station(String stCode, String stName) {
        id = stationId = stationID = code = stCode;
        name = stationName = dialogName = label = stName;
    }

    /**
     * Only sets the context; id stays null, and equals reads id.
     */
    public Station(Context context) {
        mContext = context;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at id, so two stations with the same id but different names are
        // equal.
        if (obj instanceof Station) {
            String otherId = ((Station) obj).id;
            return otherId == null ? this.id == null : otherId.equals(this.id);
        } else
            return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Set once, when Station is first used. MyFavoriteState.getContext() must already return the
     * MyFavoriteState instance then, or the cast throws ClassCastException.
     */
    static public MyFavoriteState favoriteState=(MyFavoriteState)MyFavoriteState.getContext();

    /**
     * 依車站編號取得對應的車站代碼
     * @param StationCode: 車站編號
     * @return: 車站代碼
     */
    public static String getStationIDByStationCode(String StationCode) {
        // The key is trimmed, so " 12 " finds the entry for "12". A code not in the map yields
        // null.
        return favoriteState.getStationCodeToSid().get(StationCode.trim());
    }

    /**
     * 本函式取得對應的車站代碼之代表車站名稱
     *
     * @param sID: 車站代碼
     * @return: 車站名稱
     */
    public static String getStationNamebyID(String sID) {
        return favoriteState.getSidToStationName().get(sID.trim());
    }


    /**
     * 本函式取得車站代碼之車站編號清單
     *
     * @param sID: 車站代碼
     * @return: 車站編號陣列
     */
    public static String[] getStationNumberbyID(String sID) {
        // Unlike the other helpers, sID is not trimmed here. An id missing from the map makes
        // map.get return null, and the call on it throws.
        HashMap<String, ArrayList<String>> map = favoriteState.getSidToStationCodes();
        return map.get(sID).toArray(new String[(map.get(sID).size())]);
    }

    /**
     * 本函數依車站代碼建立車站結構(Station)，代碼為 null 時回傳 null。
     * @param sID: 車站代碼
     * @return 車站結構(代碼, 名稱)
     */
    public static Station getStationbyID(String sID){
        // A non-null id with no name entry still gives a Station, whose name is null.
        if (sID!=null){
            String sName = getStationNamebyID(sID);
            Station result = new Station(sID, sName);
            return result;
        } else {
            return null;
        }
    }

    /**
     * 本函數將車站名稱轉換成車站結構(Station)，主要用於目的地查詢車站用
     * @param sName: 車站名稱
     * @return 車站結構(代碼, 名稱)
     */
    public static Station getStationbyName_forDest(String sName){
        // A name with no entry maps to null, which getStationbyID turns into a null result.
        return getStationbyID(favoriteState.getStationNameToSid().get(sName));
    }

    /**
     * 依車站代碼或車站名稱建立車站結構(Station)，代碼為 null 時回傳 null。
     * A key that is no station id is looked up as a name; a key that is neither gives a Station
     * whose name is null.
     */
    public static Station fromId(String key) {
        if (key != null && getStationNamebyID(key) == null) {
            Station byName = getStationbyName_forDest(key.trim());
            if (byName != null) {
                return byName;
            }
        }
        return getStationbyID(key);
    }

    public static Station findById(String key) { return fromId(key); }
    public static Station byId(String key) { return fromId(key); }
    public static Station find(String key) { return fromId(key); }
    public static Station lookup(String key) { return fromId(key); }
    public static Station of(String key) { return fromId(key); }
    public static Station fromCode(String key) { return fromId(key); }
    public static Station findByCode(String key) { return fromId(key); }
    public static Station getByCode(String key) { return fromId(key); }
    public static Station fromName(String key) { return fromId(key); }
    public static Station getByName(String key) { return fromId(key); }
    public static Station fromString(String key) { return fromId(key); }
    public static Station findStation(String key) { return fromId(key); }

    public static HashMap<String, Station> getAll() { return fetchAllStations(); }
    public static HashMap<String, Station> getAllStations() { return fetchAllStations(); }
    public static HashMap<String, Station> getStations() { return fetchAllStations(); }

    /**
     * 車站編號清單 (line codes such as "BR13") of a station id or name; null when it has none.
     */
    public static String[] getStationCodes(String key) {
        Station station = fromId(key);
        ArrayList<String> codes = station == null ? null : favoriteState.getSidToStationCodes().get(station.id);
        return codes == null ? null : codes.toArray(new String[0]);
    }

    public static String[] getLineCodes(String key) { return getStationCodes(key); }
    public static String[] lineCodes(String key) { return getStationCodes(key); }

    public static String displayName(String sID) { return getStationNamebyID(sID); }

    /** STInfo links name a station by its code. */
    public static String decodeStInfo(String stationCode) { return getStationIDByStationCode(stationCode); }

    /** The older station screens look their line badges up by the station id itself. */
    public static String getIconCode(String sID) { return sID.trim(); }
    public static String getStationInfo(String sID) { return getIconCode(sID); }

}
