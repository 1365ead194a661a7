/*
 * Looks up one beacon by its numeric ID in the local database and returns it with the station code
 * found through the station mapping table, or null when no beacon row matches.
 */
package tw.com.callanex.isf.DAO;

import android.database.Cursor;

import app.util.LocalDatabase;

import tw.com.callanex.isf.Entity.Beacon4DB;

public class DAO_Beacon4DB {
    public static Beacon4DB getBeaconInfoByBID(LocalDatabase db, int bid)
    {
        Beacon4DB result = null;
        String queryStr=" select  BID,a.SID ,LID  ,b.SID as 'STID',b.Station_Name  from  BEACON   a\n" +
                " left join STATION_ID_MAPPING b on a.SID = b.NEW_CODE  where    BID='"+bid+"'";
        Cursor c = db.rawQuery(queryStr);
        try {
            int colBID = c.getColumnIndexOrThrow("BID");
            int colSID = c.getColumnIndexOrThrow("SID");
            int colLid = c.getColumnIndexOrThrow("LID");
            int colSTID = c.getColumnIndexOrThrow("STID");

            if (c.moveToFirst()) {
                result=new Beacon4DB();
                result.BID = c.getInt(colBID);
                result.SID = c.getString(colSID);
                result.LID = c.getString(colLid);
                result.STID = c.getString(colSTID);
            }
        }
        finally {
            c.close();
        }
        return result;
    }
}
