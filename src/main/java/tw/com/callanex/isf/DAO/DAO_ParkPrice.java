package tw.com.callanex.isf.DAO;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.util.LocalDatabase;

import tw.com.callanex.isf.Entity.ParkPrice;

public class DAO_ParkPrice {
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The STID argument is matched against the SID column, and an empty list means the station has
     * no price rows.
     */
    public static List<ParkPrice> getParkPriceBySTID(LocalDatabase db, String STID) {
        List<ParkPrice> result = new ArrayList<ParkPrice>();

        String queryStr="select SID,machinetype,type,price,num from  ParkPrice  where SID='"+escapeSql(STID)+"'";

        Cursor c = db.rawQuery(queryStr);
        try {
            int colSID = c.getColumnIndexOrThrow("SID");
            int colmachinetype = c.getColumnIndexOrThrow("machinetype");
            int colnum = c.getColumnIndexOrThrow("num");
            int coltype = c.getColumnIndexOrThrow("type");
            int colprice = c.getColumnIndexOrThrow("price");



            while (c.moveToNext()) {
                ParkPrice pp = new ParkPrice();
                pp.SID = c.getString(colSID);
                pp.machinetype = c.getString(colmachinetype);
                // num is read as an int while price stays a string, so price needs parsing before
                // any arithmetic.
                pp.num = c.getInt(colnum);
                pp.type = c.getString(coltype);
                pp.price = c.getString(colprice);

                result.add(pp);
            }
        }
        finally {
            c.close();
        }
        return result;
    }
}
