package tw.com.callanex.isf;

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
    }
}
