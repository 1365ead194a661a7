package tw.com.callanex.isf.DAO;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.util.LocalDatabase;

import tw.com.callanex.isf.Entity.CartInfo;

public class DAO_CartInfo {
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the distinct destination names for a station in descending order, or an empty list
     * when the station has none; stid is trimmed first, so a null stid throws
     * NullPointerException.
     */
    public static List<String> getCartDestBySTID(LocalDatabase db, String stid)
    {
        List<String> result = new ArrayList<>();
        // DestName in the order clause and DESTName in the select name the same column, because
        // SQLite identifiers are case-insensitive.
        String queryStr = "select distinct DESTName from  CartInfo  where STID='" + escapeSql(stid.trim()) + "' order by DestName desc";

        Cursor c = db.rawQuery(queryStr);
        try {
            int colDESTName = c.getColumnIndexOrThrow("DESTName");

            // A fresh cursor sits before the first row, so moveToNext visits every row and the
            // list stays empty when nothing matches.
            while (c.moveToNext()) {
                result.add(c.getString(colDESTName));
            }
        }
        finally {
            c.close();
        }
        return result;
    }

    //依車站代碼與該車站的行駛方向(DESTName)取得車廂資訊
    public static List<CartInfo> getCartInfoBySTID(LocalDatabase db, String stid, String DESTName)
    {
        List<CartInfo> result = new ArrayList<>();
        // Unlike getCartDestBySTID, stid is not trimmed here, so a value with surrounding spaces
        // finds destinations there but no rows here; both filters must equal the stored values
        // exactly.
        String queryStr = "select STID,Seq,Exit1,Exit2,Exit3,Exit4,Exit5,Exit6,Exit7,Exit8,Exit9,Exit10," +
                "PAO,TRANL1,TRANL2,TRANL3,TRANL4,TRANL5,TRANL6,TRAN032,TRAN065,TRANL6,Side,DESTName,TransferNote from  CartInfo  where STID='"+escapeSql(stid)+"' and DESTName ='"+escapeSql(DESTName)+"'";

        Cursor c = db.rawQuery(queryStr);
        try {
            // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if a name is absent from the result, and the finally block
            // still closes the cursor.
            int colSTID = c.getColumnIndexOrThrow("STID");
            int colSeq = c.getColumnIndexOrThrow("Seq");
            int colExit1 = c.getColumnIndexOrThrow("Exit1");
            int colExit2 = c.getColumnIndexOrThrow("Exit2");
            int colExit3 = c.getColumnIndexOrThrow("Exit3");
            int colExit4 = c.getColumnIndexOrThrow("Exit4");
            int colExit5 = c.getColumnIndexOrThrow("Exit5");
            int colExit6 = c.getColumnIndexOrThrow("Exit6");
            int colExit7 = c.getColumnIndexOrThrow("Exit7");
            int colExit8 = c.getColumnIndexOrThrow("Exit8");
            int colExit9 = c.getColumnIndexOrThrow("Exit9");
            int colExit10 = c.getColumnIndexOrThrow("Exit10");
            int colPAO = c.getColumnIndexOrThrow("PAO");

            // 各路線代號
            int colTRANL1 = c.getColumnIndexOrThrow("TRANL1");
            int colTRANL2 = c.getColumnIndexOrThrow("TRANL2");
            int colTRANL3 = c.getColumnIndexOrThrow("TRANL3");
            int colTRANL4 = c.getColumnIndexOrThrow("TRANL4");
            int colTRANL5 = c.getColumnIndexOrThrow("TRANL5");
            int colTRANL6 = c.getColumnIndexOrThrow("TRANL6");

            int colTRAN032 = c.getColumnIndexOrThrow("TRAN032");
            int colTRAN065 = c.getColumnIndexOrThrow("TRAN065");
            int colTRANL6_2 = c.getColumnIndexOrThrow("TRANL6");

            int colSide = c.getColumnIndexOrThrow("Side");
            int colDESTName = c.getColumnIndexOrThrow("DESTName");
            int colTransferNote = c.getColumnIndexOrThrow("TransferNote");

            while (c.moveToNext()) {
                CartInfo cartInfo = new CartInfo();
                cartInfo.STID = c.getString(colSTID);
                // Seq is the only field read as an int; every other column is kept as a string.
                cartInfo.Seq = c.getInt(colSeq);
                cartInfo.Exit1 = c.getString(colExit1);
                cartInfo.Exit2 = c.getString(colExit2);
                cartInfo.Exit3 = c.getString(colExit3);
                cartInfo.Exit4 = c.getString(colExit4);
                cartInfo.Exit5 = c.getString(colExit5);
                cartInfo.Exit6 = c.getString(colExit6);
                cartInfo.Exit7 = c.getString(colExit7);
                cartInfo.Exit8 = c.getString(colExit8);
                cartInfo.Exit9 = c.getString(colExit9);
                cartInfo.Exit10 = c.getString(colExit10);
                cartInfo.PAO = c.getString(colPAO);
                // 各路線代號
                cartInfo.TRANL1 = c.getString(colTRANL1);
                cartInfo.TRANL2 = c.getString(colTRANL2);
                cartInfo.TRANL3 = c.getString(colTRANL3);
                cartInfo.TRANL4 = c.getString(colTRANL4);
                cartInfo.TRANL5 = c.getString(colTRANL5);
                cartInfo.TRANL6 = c.getString(colTRANL6);

                cartInfo.TRAN032 =c.getString(colTRAN032);
                cartInfo.TRAN065 = c.getString(colTRAN065);
                cartInfo.TRANL6 = c.getString(colTRANL6_2);

                cartInfo.Side = c.getString(colSide);
                cartInfo.DESTName = c.getString(colDESTName);
                cartInfo.TransferNote = c.getString(colTransferNote);

                result.add(cartInfo);
            }
        }
        finally {
            c.close();
        }
        return result;
    }
}
