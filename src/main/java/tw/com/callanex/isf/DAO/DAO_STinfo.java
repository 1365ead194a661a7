package tw.com.callanex.isf.DAO;

import android.database.Cursor;

import app.util.LocalDatabase;

import tw.com.callanex.isf.Entity.Facility;
import tw.com.callanex.isf.Entity.STATION_ID_MAPPING;

public class DAO_STinfo {
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Matches STID against StationInfo.SID; when several rows match, each one replaces the
     * previous object, so the last row read is the one returned.
     */
    public static Facility getFacilityBySTID(LocalDatabase db, String STID) {

        Facility result=null;

        String queryStr = "select SN,SID,Pao,Toilet,Breastfeedingroom,DiaperChanging from StationInfo where SID='"+ escapeSql(STID) +"'";

        Cursor c = db.rawQuery(queryStr);
        try {
            int colSID = c.getColumnIndexOrThrow("SID");
            int colSN = c.getColumnIndexOrThrow("SN");
            int colPao = c.getColumnIndexOrThrow("Pao");
            int colToilet = c.getColumnIndexOrThrow("Toilet");
            int colBreastfeedingroom = c.getColumnIndexOrThrow("Breastfeedingroom");
            int colDiaperChanging = c.getColumnIndexOrThrow("DiaperChanging");


            // The object is created only inside the loop, so result stays null when the query
            // returns no rows.
            while (c.moveToNext()) {
                result = new Facility();
                result.SID = c.getString(colSID);
                result.SN = c.getString(colSN);
                result.Pao = c.getString(colPao);
                result.Toilet = c.getString(colToilet);
                result.Breastfeedingroom = c.getString(colBreastfeedingroom);
                result.DiaperChanging = c.getString(colDiaperChanging);

            }
        }
        finally {
            c.close();
        }
        return result;

    }

    /**
     * Resolves a station by its NEW_CODE, the same column DAO_Beacon4DB joins a beacon's SID
     * against, and builds an object from the first matching row only.
     */
    public static STATION_ID_MAPPING getSTInfoBySTCode(LocalDatabase db, String STCode){
        STATION_ID_MAPPING result = null;
        // select * is read by column name, so the table's column order does not matter, but if any
        // of the five looked-up names is missing, getColumnIndexOrThrow throws
        // IllegalArgumentException.
        String queryStr = "select  * from  STATION_ID_MAPPING   where NEW_CODE='" + escapeSql(STCode) +"'";

        Cursor c = db.rawQuery(queryStr);
        try {
            int colSID = c.getColumnIndexOrThrow("SID");
            int colOLD_CODE = c.getColumnIndexOrThrow("OLD_CODE");
            int colNEW_CODE = c.getColumnIndexOrThrow("NEW_CODE");
            int colSTATION_NAME = c.getColumnIndexOrThrow("STATION_NAME");
            int colSTATION_ENGLISH_NAME = c.getColumnIndexOrThrow("STATION_ENGLISH_NAME");

            if (c.moveToFirst()) {
                result = new STATION_ID_MAPPING();
                result.SID = c.getString(colSID);
                result.OLD_CODE = c.getString(colOLD_CODE);
                result.NEW_CODE = c.getString(colNEW_CODE);
                result.STATION_NAME = c.getString(colSTATION_NAME);
                result.STATION_ENGLISH_NAME = c.getString(colSTATION_ENGLISH_NAME);
            }
        }
        finally {
            c.close();
        }
        return result;

    }
}
