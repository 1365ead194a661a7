/*
 * Manages two SQLite files under dbDir: a main database, trtc_db, unpacked from a zipped raw
 * resource, and a favorites database, trtc_fa, created empty on first open. openMainDatabase reads
 * the stored VersionControl number through readVersion and openDb. If that number is below 375, it
 * rebuilds the file by closing, deleting, extracting and writeVersion, in that order. It then
 * reopens the file and points mainDb, database and db at one handle. The SQLiteOpenHelper
 * callbacks for trtc_vc.db manage a config table and call checkDatabase, which runs the same
 * version check.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.LogSender;

import tw.com.callanex.is.android05.R;

public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase dbHandle = null;
	/**
	 * Shared handle that openDb, writeVersion and openMainDatabase reassign; closeMainDb closes
	 * whichever handle was stored last.
	 */
	public SQLiteDatabase mainDb;
	public SQLiteDatabase faDb;
	public SQLiteDatabase database;
	public SQLiteDatabase db;
	private Context context;
	/**
	 * Directory that holds both trtc_db and trtc_fa; the constructor may replace this default.
	 */
	public String dbDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/tw.com.callanex.is.android05";

	public DatabaseHelper(Context ctx) {
		// The helper's own file trtc_vc.db uses version 375; needsUpgrade compares against 375 and
		// recreateDatabase writes 375, and if the compared number were higher than the written
		// one, every open would re-extract.
		super(ctx, "trtc_vc.db", null, 375);

		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), 0);
			// On external-storage installs dbDir becomes the platform path for a database named
			// trtc_db; any exception here is ignored and the default stays.
			if ((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
				dbDir = ctx.getDatabasePath("trtc_db").getAbsolutePath();
			}
		} catch (Exception e) {
		}

		this.context = ctx;
	}

	private SQLiteDatabase openOrCreateDb(String dbFilePath) {
		try {
			File file = new File(dbFilePath);
			SQLiteDatabase db = null;

			// Only a missing file gets the MyFavrotes table, one seed row and the addFavorite
			// call; either way the file is reopened read-write below.
			if (!file.exists()) {
				new File(dbDir).mkdir();
				db = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
				StringBuilder s = new StringBuilder();
				s.append("CREATE TABLE MyFavrotes ('SID' CHAR, 'FunctionCode' CHAR,");
				s.append(" 'InsertTime' DATETIME, 'SORT' INTEGER NOT NULL  DEFAULT 0);");

				db.execSQL(s.toString());
				db.execSQL("INSERT INTO MyFavrotes VALUES ('053', 'A', '2013-4-23', 0);");
				db.close();
				MyFavoriteState myFavoriteState = new MyFavoriteState();
				myFavoriteState.addFavorite("056");
			}
			db = SQLiteDatabase.openDatabase(dbFilePath, null,
					SQLiteDatabase.OPEN_READWRITE);
			return db;

		} catch (Exception ex) {
			Log.e("Database", ex.toString());
			ex.printStackTrace();
		}
		// Callers get null in faDb when creation or opening fails.
		return null;
	}

	/**
	 * Deleting first leaves exactly one VersionControl row, so readVersion's first row is this
	 * value.
	 */
	private void writeVersion(int version) {
		String dbFilePath = dbDir + "/trtc_db";
		this.mainDb = SQLiteDatabase.openDatabase(dbFilePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS
						| SQLiteDatabase.OPEN_READWRITE);
		mainDb.execSQL("delete from VersionControl");
		mainDb.execSQL("INSERT INTO VersionControl (version) VALUES ("
				+ version + ")");
		mainDb.close();
		closeMainDb();
	}

	private void recreateDatabase() {
		String dbFilePath = dbDir + "/trtc_db";
		File file = new File(dbFilePath);

		// The open handle is closed before the file is deleted and replaced; extraction or version
		// errors are only logged.
		if (this.mainDb != null) {
			if (this.mainDb.isOpen()) {
				closeMainDb();
			}
		}
		try {
			deleteDbFile();
			int version = 375;
			extractDbFile("trtc_db", dbDir);
			writeVersion(version);
		} catch (Exception ex) {
			Log.e("Database", ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * Returns -1 when the table is empty or any step throws, for example a file without
	 * VersionControl; openDb may itself rebuild a missing file first.
	 */
	private int readVersion() {
		int oldVersion = -1;

		try {
			String dbFilePath = dbDir + "/trtc_db";
			this.mainDb = openDb(dbFilePath);
			Cursor cur = mainDb
					.rawQuery("select version from VersionControl;", null);

			if (cur != null) {
				if (cur.getCount() >= 1) {
					cur.moveToFirst();
					oldVersion = cur.getInt(0);
				}
				cur.close();
			}
			closeMainDb();
		} catch (Exception e) {
			LogSender
					.sendLog(context, "DBErr," + e.getMessage() + "-" + e.getCause());
		}

		return oldVersion;
	}

	private boolean needsUpgrade() {
		int curVersion = 375;
		int oldVersion = readVersion();

		// Stored 374 or -1 gives true; stored 375 gives false.
		if (curVersion > oldVersion)
			return true;

		return false;
	}

	private SQLiteDatabase openDb(String dbFilePath) {
		try {
			File file = new File(dbFilePath);
			if (!file.exists()) {
				recreateDatabase();
			}
			this.mainDb = SQLiteDatabase.openDatabase(dbFilePath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READWRITE);
			return this.mainDb;
		} catch (Exception ex) {
			Log.e("Database", ex.toString());
			ex.printStackTrace();
		}
		return null;
	}

	public void openMainDatabase() {
		// needsUpgrade opens and closes mainDb itself, so a fresh handle is opened afterwards.
		boolean needUpgrade = needsUpgrade();

		if (needUpgrade) {
			recreateDatabase();
		}
		String dbFilePath = dbDir + "/trtc_db";

		this.mainDb = openDb(dbFilePath);
		this.database = this.db = this.mainDb;
	}

	public void open() {
		openMainDatabase();
	}

	public void openDatabase() {
		openMainDatabase();
	}

	public void openFaDatabase() {
		String dbFilePath = dbDir + "/trtc_fa";

		this.faDb = openOrCreateDb(dbFilePath);
	}

	/**
	 * Each file entry in the zip is written to the same path, dbFolderPath plus fileName, so a
	 * later entry overwrites an earlier one. Setup failures are logged and return silently, while
	 * read or write failures are rethrown as IOException.
	 */
	public void extractDbFile(String fileName, String dbFolderPath) throws IOException {
		Log.i("DB", "Extract DB File");
		InputStream inputStream = this.context.getResources()
				.openRawResource(R.raw.trtc_db_zip);

		byte[] buffer = new byte[1024];
		ZipInputStream zin;

		try {
			// For example, "/d" and "trtc_db" give "/d/trtc_db".
			if (!dbFolderPath.endsWith("/")) {
				dbFolderPath = dbFolderPath + "/";
			}

			File folder = new File(dbFolderPath);

			if (!folder.isDirectory())
				folder.mkdirs();

			BufferedInputStream bin = new BufferedInputStream(inputStream, 1024);
			zin = new ZipInputStream(bin);
		} catch (Exception ex) {
			Log.e("Write DB File", ex.toString());
			return;
		}

		try {
			try {
				ZipEntry ze;

				while ((ze = zin.getNextEntry()) != null) {
					FileOutputStream os = null;
					BufferedOutputStream outputstream = null;
					String fullPath = dbFolderPath + fileName;
					File file = new File(fullPath);

					if (ze.isDirectory()) {
						if (!file.isDirectory()) {
							file.mkdirs();
						}
					} else {
						File parentDir = file.getParentFile();

						if (parentDir != null) {
							if (!parentDir.isDirectory())
								parentDir.mkdirs();
						}

						os = new FileOutputStream(file, false);
						outputstream = new BufferedOutputStream(os, 1024);
						int bytesRead = 0;

						try {
							while ((bytesRead = zin.read(buffer, 0, 1024)) != -1) {
								outputstream.write(buffer, 0, bytesRead);
							}

							zin.closeEntry();
						} finally {
							outputstream.flush();
							outputstream.close();
						}
					}
				}
			} finally {
				zin.close();
			}
		} catch (Exception ex) {
			Log.e("Write DB File", ex.toString());
			throw new IOException(ex.toString());
		}
	}

	public void closeMainDb() {
		if (mainDb != null)
			mainDb.close();
	}

	/**
	 * Needs openFaDatabase to have run first, or faDb is null.
	 */
	public void closeFaDb() {
		faDb.close();
	}

	public void deleteDbFile() throws IOException {
		String dbFilePath = dbDir + "/trtc_db";
		File file = new File(dbFilePath);

		// A missing file is a no-op, and the result of delete is ignored.
		if (file.exists())
			file.delete();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when trtc_vc.db is first created; checkDatabase then prepares trtc_db.
		db.execSQL("create table config (" + "_ID INTEGER PRIMARY KEY,"
				+ "name TEXT," + "value INTEGER);");
		checkDatabase();

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		int curVersion = newVersion;
		if (curVersion > oldVersion) {
			// A failure in the drop or the delete is only logged, and checkDatabase still runs.
			try {
				dbHandle.execSQL("DROP TABLE IF EXISTS config");
				deleteDbFile();
			} catch (Exception ex) {
				Log.e("Database", ex.toString());
				ex.printStackTrace();
			}
			checkDatabase();
		}

	}

	public boolean checkDatabase() {
		// database does't exist yet.
		String dbFilePath = dbDir + "/trtc_db";
		boolean needUpgrade = true;
		File dbFile = new File(dbFilePath);

		// A missing file is rebuilt and the method returns without opening it; otherwise the
		// version is checked here and again inside openMainDatabase. The result is always true.
		if (!dbFile.exists()) {
			recreateDatabase();
			return true;
		}

		if (needUpgrade) {
			needUpgrade = needsUpgrade();

			if (needUpgrade)
				recreateDatabase();
		}

		openMainDatabase();

		return true;
	}
}
