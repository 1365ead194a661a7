package tw.com.callanex.isf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without a station database file, the check the app's start (MyFavoriteState) runs unzips raw/trtc_db_zip and opens it at the version DatabaseHelper expects. */
@RunWith(RobolectricTestRunner.class)
public class StationDatabaseTest {
    @Test
    public void missingDatabaseIsUnzippedAndOpened() {
        DatabaseHelper helper = new DatabaseHelper(ApplicationProvider.getApplicationContext());
        File db = new File(helper.dbDir, "trtc_db");
        assertTrue(db.delete());
        helper.checkDatabase();
        assertTrue(db.exists());
        helper.openMainDatabase();
        try (Cursor c = helper.mainDb.rawQuery("select version from VersionControl", null)) {
            assertTrue(c.moveToFirst() && c.getInt(0) >= 375);
        }
        try (Cursor c = helper.mainDb.rawQuery("select count(*) from StationInfo", null)) {
            assertTrue(c.moveToFirst() && c.getInt(0) > 100);
        }
        // 雙連's last transfers at 東門 toward 南勢角: of the routes sharing that row, the one whose last train leaves
        // before midnight (23:59) is kept, not the after-midnight one that sorts lower as text (00:10)
        try (Cursor c = helper.mainDb.rawQuery("select weekdaytransfertime from stationtransfer where StationID = ? and DestinationLine = ? and TransferStation = ?",
                new String[]{"054", "中和新蘆線（往南勢角）", "東門站"})) {
            assertTrue(c.moveToFirst());
            assertEquals("23:59,00:05,00:11", c.getString(0));
        }
    }
}
