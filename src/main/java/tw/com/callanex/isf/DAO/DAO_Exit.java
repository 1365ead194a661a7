package tw.com.callanex.isf.DAO;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.util.LocalDatabase;

import tw.com.callanex.isf.Entity.ExitInfo;

public class DAO_Exit {
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns SID, exit number and coordinates for each exit whose SID is no greater than '213',
     * ordered by SID; the detail fields of the returned objects stay unset.
     */
    public static List<ExitInfo> getExitGeoPointList(LocalDatabase db){
        List<ExitInfo> result = new ArrayList<ExitInfo>();
        String sqlStr = " select SID,ExitNO,Latitude,Longitude  from ExitInfo where SID<='213'  order by  SID ";

        Cursor c = db.rawQuery(sqlStr);
        try {
            int colSID = c.getColumnIndexOrThrow("SID");
            int colExitNO = c.getColumnIndexOrThrow("ExitNO");
            int colLatitude = c.getColumnIndexOrThrow("Latitude");
            int colLongitude = c.getColumnIndexOrThrow("Longitude");

            while (c.moveToNext()) {
                ExitInfo exitInfo = new ExitInfo();
                exitInfo.SID = c.getString(colSID);
                exitInfo.ExitNO = c.getString(colExitNO);
                exitInfo.Latitude = c.getString(colLatitude);
                exitInfo.Longitude = c.getString(colLongitude);

                result.add(exitInfo);
            }
        }
        finally {
            c.close();
        }
        return result;
    }

    /**
     * Returns every exit of one station with its description, flags and the eight newtype columns,
     * or an empty list when SID matches nothing.
     */
    public static List<ExitInfo> getExitListBySID(LocalDatabase db, String SID)
    {
        List<ExitInfo> result = new ArrayList<ExitInfo>();
        // CAST(sort AS INTEGER) orders exits numerically: sort values '2' and '10' come out 2 then
        // 10, whereas text ordering would put '10' before '2'. In SQLite, text with no leading
        // digits casts to 0 and sorts first.
        String sqlStr = " select SID,ExitNO,Latitude,Longitude,Describe,Disabled,Noted,newtype1,newtype2,newtype3,newtype4,newtype5,newtype6,newtype7,newtype8,sort from ExitInfo WHERE SID='"+escapeSql(SID)+"'  order by  CAST(sort AS INTEGER)";

        Cursor c = db.rawQuery(sqlStr);
        try {
            int colSID = c.getColumnIndexOrThrow("SID");
            int colExitNO = c.getColumnIndexOrThrow("ExitNO");
            int colLatitude = c.getColumnIndexOrThrow("Latitude");
            int colLongitude = c.getColumnIndexOrThrow("Longitude");
            int colDescribe = c.getColumnIndexOrThrow("Describe");
            int colDisabled = c.getColumnIndexOrThrow("Disabled");
            int colNoted = c.getColumnIndexOrThrow("Noted");
            int colnewtype1 = c.getColumnIndexOrThrow("newtype1");
            int colnewtype2 = c.getColumnIndexOrThrow("newtype2");
            int colnewtype3 = c.getColumnIndexOrThrow("newtype3");
            int colnewtype4 = c.getColumnIndexOrThrow("newtype4");
            int colnewtype5 = c.getColumnIndexOrThrow("newtype5");
            int colnewtype6 = c.getColumnIndexOrThrow("newtype6");
            int colnewtype7 = c.getColumnIndexOrThrow("newtype7");
            int colnewtype8 = c.getColumnIndexOrThrow("newtype8");
            int colsort = c.getColumnIndexOrThrow("sort");
            // The cursor starts before the first row, so each matching row is added in the order
            // the query sorted it.
            while (c.moveToNext()) {
                ExitInfo exitInfo = new ExitInfo();
                exitInfo.SID = c.getString(colSID);
                exitInfo.ExitNO = c.getString(colExitNO);
                exitInfo.Latitude = c.getString(colLatitude);
                exitInfo.Longitude = c.getString(colLongitude);
                exitInfo.Describe = c.getString(colDescribe);
                exitInfo.Disabled = c.getString(colDisabled);
                exitInfo.Noted = c.getString(colNoted);
                exitInfo.newtype1 = c.getString(colnewtype1);
                exitInfo.newtype2 = c.getString(colnewtype2);
                exitInfo.newtype3 = c.getString(colnewtype3);
                exitInfo.newtype4 = c.getString(colnewtype4);
                exitInfo.newtype5 = c.getString(colnewtype5);
                exitInfo.newtype6 = c.getString(colnewtype6);
                exitInfo.newtype7 = c.getString(colnewtype7);
                exitInfo.newtype8 = c.getString(colnewtype8);
                // sort keeps its raw string form; only the query's ordering treats it as a number.
                exitInfo.sort = c.getString(colsort);
                result.add(exitInfo);
            }
        }
        finally {
            c.close();
        }
        return result;
    }
}
