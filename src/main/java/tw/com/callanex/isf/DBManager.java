/*
 * Keeps a prebuilt SQLite file, trtc_db, unzipped from a raw resource into DB_PATH, and replaces
 * it whenever its stored version is below 404. It also manages a separate favorites file, trtc_fa,
 * created empty on demand. Version checks read the VersionControl row, and recreateDatabase
 * deletes the file, unzips the bundled copy and writes 404 back. Almost every open path reassigns
 * the shared database field, so call order matters: openDatabase leaves it open for queries, while
 * version reads and writes close it again.
 */
package tw.com.callanex.isf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.SingleHttpClient;

public class DBManager extends SQLiteOpenHelper {
	private Context context;

	private SQLiteDatabase db = null;

	public SQLiteDatabase database;
	public SQLiteDatabase faDatabase;
	/**
	 * Base directory for both files. E.g. a data directory of /data gives
	 * /data/data/tw.com.callanex.is.android05, with trtc_db and trtc_fa placed directly inside.
	 */
	public String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/tw.com.callanex.is.android05";

	public DBManager(Context context) {
		// The helper's own file is trtc_vc.db at version 404, the same number used by the trtc_db
		// version check.
		super(context, "trtc_vc.db", null, 404);
		try {
			PackageManager m = context.getPackageManager();
			ApplicationInfo appInfo = m.getApplicationInfo(context.getPackageName(), 0);
			// DB_PATH is rebased on the context's database path only for apps installed on
			// external storage. Any lookup failure is swallowed and the default path stays.
			if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
				DB_PATH = context.getDatabasePath("trtc_db").getAbsolutePath();
			}
		} catch (Exception e) {
		}

		this.context = context;
	}

	private int readDatabaseVersion() {
		// -1 is kept when the read fails or the table is empty, and isDatabaseOutdated treats that
		// as outdated.
		int VER = -1;
		try {
			database = openDatabaseFile(DB_PATH + "/trtc_db");
			String SQL = "select " + "version" + " from " + "VersionControl" + ";";
			Cursor cur = database.rawQuery(SQL, null);
			if (cur != null && cur.getCount() >= 1) {
				cur.moveToFirst();
				VER = cur.getInt(0);
			}
			if (cur != null) {
				cur.close();
			}
			closeDatabase();
		} catch (Exception e) {
			SingleHttpClient.sendLog(context, "DBErr," + e.getMessage() + "-" + e.getCause());
		}
		return VER;
	}

	private boolean isDatabaseOutdated() {
		int VER = readDatabaseVersion();

		// E.g. a stored 403, or the -1 failure value, gives true and triggers recreation; 404 or
		// higher leaves the file alone.
		if (404 > VER)
			return true;
		else
			return false;
	}

	private void recreateDatabase() {
		String DB_FILEPATH = DB_PATH + "/" + "trtc_db";
		File dbf = new File(DB_FILEPATH);

		if (database != null && database.isOpen()) {
			closeDatabase();
		}
		try {
			// deleteOnExit only schedules removal at process exit, so unzip overwrites the current
			// file in place by opening it with append false.
			deleteDB();
			unzip("trtc_db", DB_PATH);
			// Stamping 404 here stops isDatabaseOutdated from recreating the file again on the
			// next open.
			writeDatabaseVersion(404);
		} catch (Exception e) {
			Log.e("Database", e.toString());
			e.printStackTrace();
			return;
		}
	}

	private SQLiteDatabase openDatabaseFile(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				// A missing file is first rebuilt from the bundled archive, so callers get the
				// prebuilt data rather than an empty database.
				recreateDatabase();
			}

			// Also replaces the shared database field. If opening throws, null is returned and the
			// field keeps its earlier value.
			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			return database;
		} catch (Exception e) {
			Log.e("Database", e.toString());
			e.printStackTrace();
			return null;
		}
	}

	private SQLiteDatabase openFavoriteDatabase(String path) {
		try {
			MyFavoriteState myFavoriteState;
			File file = new File(path);
			if (!file.exists()) {
				// First use creates the directory and a table named MyFavrotes, whose SORT column
				// defaults to 0.
				new File(DB_PATH).mkdir();
				SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path, null);
				database.execSQL("CREATE TABLE MyFavrotes ('SID' CHAR, 'FunctionCode' CHAR, 'InsertTime' DATETIME, 'SORT' INTEGER NOT NULL  DEFAULT 0);");
				database.close();
				myFavoriteState = new MyFavoriteState();
			}

			return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			Log.e("Database", e.toString());
			e.printStackTrace();
			return null;
		}
	}

	private void writeDatabaseVersion(int VER) {
		database = openDatabaseFile(DB_PATH + "/" + "trtc_db");

		// Clearing before inserting keeps VersionControl at one row, and readDatabaseVersion reads
		// only the first row.
		String SQL1 = "delete from " + "VersionControl";
		database.execSQL(SQL1);

		String SQL2 = "INSERT INTO " + "VersionControl" + " (" + "version" + ") VALUES (" + VER + ")";
		database.execSQL(SQL2);

		database.close();
		closeDatabase();
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	public void closefaDatabase() {
		// faDatabase is assigned only by openfaDatabase, so that call must come first.
		faDatabase.close();
	}

	public void deleteDB() throws IOException {
		String DB_FILEPATH = DB_PATH + "/" + "trtc_db";
		File dbf = new File(DB_FILEPATH);

		if (dbf.exists()) {
			dbf.deleteOnExit();
		}
	}

	public boolean initDatabase() {
		String DB_FILEPATH = DB_PATH + "/" + "trtc_db";
		File dbf = new File(DB_FILEPATH);
		// Only the existing-file branch ends with openDatabase; after a fresh extraction,
		// writeDatabaseVersion has already closed the connection. Always returns true.
		if (!dbf.exists()) {
			recreateDatabase();
		} else {
			if (isDatabaseOutdated()) {
				recreateDatabase();
			}
			openDatabase();
		}
		return true;
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(
				"create table config (_ID INTEGER PRIMARY KEY,name TEXT,value INTEGER);");
		initDatabase();
	}

	/**
	 * SQLiteOpenHelper calls this when trtc_vc.db holds a version below 404. On a real increase,
	 * config is dropped and trtc_db is marked for deletion before initDatabase checks it again.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// Comparison table version
		if (newVer > oldVer) {
			try {
				String sql_drop = "DROP TABLE IF EXISTS config";
				this.db.execSQL(sql_drop);
				deleteDB();
			} catch (Exception e) {
				Log.e("Database", e.toString());
				e.printStackTrace();
			}
			// Refresh database
			initDatabase();
		}
	}

	public void openDatabase() {
		// isDatabaseOutdated opens and closes the file itself, so the open that follows is the one
		// left for callers.
		if(isDatabaseOutdated()){
			recreateDatabase();
		}
		database = openDatabaseFile(DB_PATH + "/" + "trtc_db");
	}

	public void openfaDatabase() {
		faDatabase = openFavoriteDatabase(DB_PATH + "/" + "trtc_fa");
	}

	// DB load and prepare
	public void unzip(String filename, String location) throws IOException {
		Log.i("DB", "Extract DB File");
		// The archive always comes from the raw trtc_db_zip resource; filename only sets the
		// output name. E.g. location DB_PATH with filename trtc_db writes DB_PATH/trtc_db.
		InputStream is = context.getResources().openRawResource(R.raw.trtc_db_zip);
		int size;
		byte[] buffer = new byte[1024];
		try {
			if (!location.endsWith("/")) {
				location += "/";
			}
			File f = new File(location);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is, 1024));
			try {
				ZipEntry ze = null;
				while ((ze = zin.getNextEntry()) != null) {
					// Every entry maps to this same path, so when there are several file entries
					// the last one written wins.
					String path = location + filename; // 寫出到外部儲存裝置 或 固定儲存體系統存取路徑
					File unzipFile = new File(path);
					if (ze.isDirectory()) {
						if (!unzipFile.isDirectory()) {
							unzipFile.mkdirs();
						}
					} else {
						File parentDir = unzipFile.getParentFile();
						if (null != parentDir) {
							if (!parentDir.isDirectory()) {
								parentDir.mkdirs();
							}
						}
						FileOutputStream out = new FileOutputStream(unzipFile, false);
						BufferedOutputStream fout = new BufferedOutputStream(out, 1024);
						try {
							while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
								fout.write(buffer, 0, size);
							}

							zin.closeEntry();
						} finally {
							fout.flush();
							fout.close();
						}
					}
				}
			} finally {
				zin.close();
			}
		} catch (Exception e) {
			// Extraction errors are logged and then passed on to the caller.
			Log.e("Write DB File", e.toString());
			throw new IOException(e.toString());
		}
	}

	// DB read from external storage
	public void unzip2(String filename, String location) throws IOException {
		Log.i("DB", "Extract DB File");
		// The archive comes from external storage, at the imagelocation string plus /trtc_db_zip.
		// This stream opens before the try, so a missing file throws FileNotFoundException to the
		// caller.
		InputStream is = new FileInputStream(android.os.Environment.getExternalStorageDirectory() + this.context.getString(R.string.imagelocation) + "/trtc_db_zip");
		int size;
		byte[] buffer = new byte[1024];
		try {
			if (!location.endsWith("/")) {
				location += "/";
			}
			File f = new File(location);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is, 1024));
			try {
				ZipEntry ze = null;
				while ((ze = zin.getNextEntry()) != null) {
					String path = location + filename; // 寫出到外部儲存裝置 或 固定儲存體系統存取路徑
					File unzipFile = new File(path);
					if (ze.isDirectory()) {
						if (!unzipFile.isDirectory()) {
							unzipFile.mkdirs();
						}
					} else {
						File parentDir = unzipFile.getParentFile();
						if (null != parentDir) {
							if (!parentDir.isDirectory()) {
								parentDir.mkdirs();
							}
						}
						FileOutputStream out = new FileOutputStream(unzipFile, false);
						BufferedOutputStream fout = new BufferedOutputStream(out, 1024);
						try {
							while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
								fout.write(buffer, 0, size);
							}

							zin.closeEntry();
						} finally {
							fout.flush();
							fout.close();
						}
					}
				}
			} finally {
				zin.close();
			}
		} catch (Exception e) {
			Log.e("Write DB File", e.toString());
		}
	}

}
