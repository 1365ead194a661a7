package app.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.isf.PushMessage.model.NotificationModel;

public class NotificationDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "notification.db";
    /**
     * Raising this number makes onUpgrade rebuild the table on existing installs.
     */
    private static final int DATABASE_VERSION = 10;

    public NotificationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public boolean updateStatus(int pushId,String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);

        // [date] quotes the column so it is not read as the date() function. The day difference
        // keeps rows at most 30 days old: a row dated 30 days ago matches and one dated 31 days
        // ago does not. Future dates give a negative difference and match too.
        String whereClause = "pushId" + " = ?" + "AND julianday(date( 'now')) - julianday(date([date]))  <= 30";
        String[] whereArgs = new String[] { String.valueOf(pushId) };

        int rows = db.update("notifications", values, whereClause, whereArgs);
        db.close();
        // 如果更新影響的行數大於 0 表示至少有一筆資料被更新
        return rows > 0;
    }
    public String getLatestDate() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String latestDate = "";

        // Sorted by date ascending with limit 1, so this yields the earliest date within the last
        // 30 days, and the loop runs at most once. Returns "" when no row matches.
        cursor = db.query(
                "notifications",
                new String[]{"date"},
                "julianday(date( 'now')) - julianday(date([date]))  <= 30",
                null,
                null,
                null,
                "date",
                "1"
        );

        // 如果有資料，取出日期
        if (cursor.moveToFirst()) {
            int dateIndex = cursor.getColumnIndex("date");
            do {
                latestDate = cursor.getString(dateIndex);
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();

        return latestDate;
    }

    /**
     * Precondition: a row with this pushId must exist and be visible, meaning dated at or before
     * now or with status "active". Otherwise the list stays empty and get(0) throws
     * IndexOutOfBoundsException. The parentheses keep the pushId filter on both OR branches.
     */
    public NotificationModel getFirstActiveNotification(int pushId) {
        List<NotificationModel> notifications = new ArrayList<>();
        Cursor cursor = null;

        // 取得可讀取的資料庫實例
        SQLiteDatabase db = this.getReadableDatabase();

        // 執行查詢
        cursor = db.query(
                "notifications",
                new String[]{
                        "notifiuuId",
                        "pushId",
                        "title",
                        "content",
                        "date",
                        "type",
                        "ctabehavior",
                        "status",
                        "unread",
                        "date_created"
                },
                "(datetime(date) <= datetime('now') OR status = ?) AND pushId = ? ",
                new String[]{"active", Integer.toString(pushId) },
                null,
                null,
                "date DESC, pushId ASC ",
                "1" // 限制一筆資料
        );

        // 如果有資料，轉換為 NotificationModel 加到 List 裡面
        if (cursor.moveToFirst()) {
            int notifiuuIdIndex = cursor.getColumnIndex("notifiuuId");
            int pushIdIndex = cursor.getColumnIndex("pushId");
            int titleIndex = cursor.getColumnIndex("title");
            int contentIndex = cursor.getColumnIndex("content");
            int dateIndex = cursor.getColumnIndex("date");
            int typeIndex = cursor.getColumnIndex("type");
            int ctabehaviorIndex = cursor.getColumnIndex("ctabehavior");
            int statusIndex = cursor.getColumnIndex("status");
            int unreadIndex = cursor.getColumnIndex("unread");
            int dateCreatedIndex = cursor.getColumnIndex("date_created");

            do {
                String notifiuuId = cursor.getString(notifiuuIdIndex);
                int pushIdValue = cursor.getInt(pushIdIndex);
                String title = cursor.getString(titleIndex);
                String content = cursor.getString(contentIndex);
                String date = cursor.getString(dateIndex);
                String type = cursor.getString(typeIndex);
                String ctabehavior = cursor.getString(ctabehaviorIndex);
                String status = cursor.getString(statusIndex);
                int unread = cursor.getInt(unreadIndex);
                String dateCreated = cursor.getString(dateCreatedIndex);

                NotificationModel notification =
                        new NotificationModel(notifiuuId, pushIdValue, title, content, date, type, ctabehavior, status, unread, dateCreated, null);

                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return notifications.get(0);
    }
    /**
     * page is 1-based with 10 rows per page. Page 1 gives "0, 10" and page 3 gives "20, 10", which
     * skips 20 rows and takes 10. Rows with a future date are left out unless their status is
     * "active".
     */
    public List<NotificationModel> getNotificationPage(int page) {
        List<NotificationModel> notifications = new ArrayList<>();
        Cursor cursor = null;

        // 取得可讀取的資料庫實例
        SQLiteDatabase db = this.getReadableDatabase();

        // 執行查詢
        cursor = db.query(
                "notifications",
                new String[]{
                        "notifiuuId",
                        "pushId",
                        "title",
                        "content",
                        "date",
                        "type",
                        "ctabehavior",
                        "status",
                        "unread",
                        "date_created"
                },
                "datetime(date) <= datetime('now') OR status = ? ",
                new String[]{"active"},
                null,
                null,
                "date DESC, pushId DESC ",
        String.valueOf((page - 1) * 10 ) + ", 10"
        );

        // 如果有資料，轉換為 NotificationModel 加到 List 裡面
        if (cursor.moveToFirst()) {
            int notifiuuIdIndex = cursor.getColumnIndex("notifiuuId");
            int pushIdIndex = cursor.getColumnIndex("pushId");
            int titleIndex = cursor.getColumnIndex("title");
            int contentIndex = cursor.getColumnIndex("content");
            int dateIndex = cursor.getColumnIndex("date");
            int typeIndex = cursor.getColumnIndex("type");
            int ctabehaviorIndex = cursor.getColumnIndex("ctabehavior");
            int statusIndex = cursor.getColumnIndex("status");
            int unreadIndex = cursor.getColumnIndex("unread");
            int dateCreatedIndex = cursor.getColumnIndex("date_created");

            do {
                String notifiuuId = cursor.getString(notifiuuIdIndex);
                int pushId = cursor.getInt(pushIdIndex);
                String title = cursor.getString(titleIndex);
                String content = cursor.getString(contentIndex);
                String date = cursor.getString(dateIndex);
                String type = cursor.getString(typeIndex);
                String ctabehavior = cursor.getString(ctabehaviorIndex);
                String status = cursor.getString(statusIndex);
                int unread = cursor.getInt(unreadIndex);
                String dateCreated = cursor.getString(dateCreatedIndex);

                NotificationModel notification =
                        new NotificationModel(notifiuuId, pushId, title, content, date, type,ctabehavior,status, unread, dateCreated, null);

                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return notifications;
    }
    /**
     * Returns visible rows dated strictly after the row with this pushId, oldest first. Rows
     * sharing its date, including itself, are left out. If the pushId is unknown, the subquery
     * yields NULL and the list is empty.
     */
    public List<NotificationModel> getNotificationsAfter(int pushId) {
        List<NotificationModel> notifications = new ArrayList<>();

        // 取得可讀取的資料庫實例
        SQLiteDatabase db = this.getReadableDatabase();

        // 執行查詢
        String sqlQuery = "SELECT * FROM notifications WHERE datetime(date) > datetime((SELECT date FROM notifications WHERE pushId = ?)) AND (datetime(date) <= datetime('now') OR status = 'active') ORDER BY date ASC, pushId ASC ";
        Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(pushId)});

        // 如果有資料，轉換為 NotificationModel 加到 List 裡面
        if (cursor.moveToFirst()) {
            int notifiuuIdIndex = cursor.getColumnIndex("notifiuuId");

            int pushIdIndex = cursor.getColumnIndex("pushId");
            int titleIndex = cursor.getColumnIndex("title");
            int contentIndex = cursor.getColumnIndex("content");
            int dateIndex = cursor.getColumnIndex("date");
            int typeIndex = cursor.getColumnIndex("type");
            int ctaIndex = cursor.getColumnIndex("ctabehavior");
            int statusIndex = cursor.getColumnIndex("status");
            int unreadIndex = cursor.getColumnIndex("unread");
            int dateCreatedIndex = cursor.getColumnIndex("date_created");

            do {
                String notifiuuid = cursor.getString(notifiuuIdIndex);

                int notifierPushId = cursor.getInt(pushIdIndex);
                String title = cursor.getString(titleIndex);
                String content = cursor.getString(contentIndex);
                String date = cursor.getString(dateIndex);
                String type = cursor.getString(typeIndex);
                String cta = cursor.getString(ctaIndex);
                String status = cursor.getString(statusIndex);
                int unread = cursor.getInt(unreadIndex);
                String dateCreated = cursor.getString(dateCreatedIndex);

                NotificationModel notification =
                        new NotificationModel(notifiuuid, notifierPushId, title, content, date, type, cta, status, unread, dateCreated, null);

                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return notifications;
    }
    /**
     * Counts unread, visible rows from the last 30 days whose notifiuuId equals the argument or is
     * empty. Rows stored with "" therefore count for every caller.
     */
    public int countUnread(String nofitUuid) {
        int unreadCount = 0;

        // 取得可讀取的資料庫實例
        SQLiteDatabase db = this.getReadableDatabase();

        // 執行查詢
        String sqlQuery = "SELECT COUNT(*) FROM notifications WHERE unread = 1 AND (datetime(date) <= datetime('now') OR status = 'active') AND (notifiuuId=? OR notifiuuId='')" + " AND julianday(date( 'now')) - julianday(date([date]))  <= 30";
        Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(nofitUuid)});

        // 如果有資料，取得紀錄數量
        if (cursor.moveToFirst()) {
            int countIndex = 0; // COUNT(*) 在的欄位位置為 0
            unreadCount = cursor.getInt(countIndex);
        }

        cursor.close();
        db.close();

        return unreadCount;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // pushId is INTEGER PRIMARY KEY, so it aliases the rowid and is unique; saveNotification
        // relies on that to skip duplicates. unread defaults to 1, so a row inserted without it
        // starts unread.
        String createTableQuery = "CREATE TABLE IF NOT EXISTS notifications (" +
                "notifiuuId TEXT, " +
                "pushId INTEGER PRIMARY KEY, " +
                "title TEXT, " +
                "content TEXT, " +
                "date TEXT, " +
                "type TEXT, " +
                "ctabehavior TEXT, " +
                "status TEXT, " +
                "unread INTEGER DEFAULT 1, " +
                "phone_number TEXT, " + // 預設為 NULL
                "date_created TEXT DEFAULT (datetime('now'))" +  // 預設為當前的日期時間
                ")";
        db.execSQL(createTableQuery);

    }


    /**
     * Handles the upgrade process for the existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds the table on every version change, whatever oldVersion is. It creates a copy,
        // moves the rows, drops the old table, then renames the copy. The old table must already
        // have the nine copied columns, or the INSERT fails. phone_number is not copied, so it
        // becomes NULL. date_created is refilled with the upgrade time.
        String newTableName = "notifications_temp";
        String createTableQuery = "CREATE TABLE IF NOT EXISTS " + newTableName + " (" +
                "notifiuuId TEXT, " +
                "pushId INTEGER PRIMARY KEY, " +
                "title TEXT, " +
                "content TEXT, " +
                "date TEXT, " +
                "type TEXT, " +
                "ctabehavior TEXT, " +
                "status TEXT, " +
                "unread INTEGER DEFAULT 1, " +
                "phone_number TEXT, " + // 預設為 NULL
                "date_created TEXT DEFAULT (datetime('now'))" +  // 預設為當前的日期時間
                ")";
        db.execSQL(createTableQuery);

        // 含有的欄位才複製
        String transferQuery = "INSERT INTO " + newTableName + " (" +
                "notifiuuId, " +
                "pushId, " +
                "title, " +
                "content, " +
                "date, " +
                "type, " +
                "ctabehavior, " +
                "status, " +

                "unread" +

                ") SELECT " +
                "notifiuuId, " +
                "pushId, " +
                "title, " +
                "content, " +
                "date, " +
                "type, " +
                "ctabehavior, " +
                "status, " +
                "unread" +
                " FROM " +
                "notifications";
        // The copy must finish before the drop below, or every stored row is lost.
        db.execSQL(transferQuery);
        // 刪除舊表格
        db.execSQL("DROP TABLE IF EXISTS notifications");

        // 重命名新表格為舊表格名稱
        String renameQuery = "ALTER TABLE " + newTableName + " RENAME TO " + "notifications";
        db.execSQL(renameQuery);
    }

    public void saveNotification(NotificationModel notification) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // 將 NotificationModel 的屬性值插入對應的欄位
        values.put("notifiuuId", notification.getnotifiuuId());

        // pushId is the primary key. With CONFLICT_IGNORE below, saving an existing pushId leaves
        // the stored row untouched, so its unread flag and status are not reset.
        values.put("pushId", notification.getPushId());
        values.put("title", notification.getTitle());
        values.put("content", notification.getContent());
        values.put("date", notification.getDate());
        values.put("type", notification.getType());
        values.put("ctabehavior", notification.getCtabehavior());
        values.put("status", notification.getStatus());
        values.put("unread",notification.getUnread());

        String phoneNumber = "";
        values.put("phone_number",phoneNumber);
        // 插入資料到資料表，若資料已存在，則忽略
        db.insertWithOnConflict("notifications", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        db.close();
    }
    public boolean markAllRead() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 0);

        // Only visible rows are marked. Future-dated rows that are not "active" stay unread and
        // show up in countUnread once their date arrives.
        String whereClause = "datetime(date) <= datetime('now') OR status = 'active'";


        int rows = db.update("notifications", values, whereClause, null);
        db.close();
        // 如果更新影響的行數大於 0 表示至少有一筆資料被更新
        return rows > 0;
    }
    public boolean markReadByPushId(int pushId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 0);

        // Unlike markAllRead, there is no date or visibility filter here, so hidden or older rows
        // are marked as well.
        String whereClause = "pushId" + " = ?";
        String[] whereArgs = new String[] { String.valueOf(pushId) };

        int rows = db.update("notifications", values, whereClause, whereArgs);
        db.close();
        // 如果更新影響的行數大於 0 表示至少有一筆資料被更新
        return rows > 0;
    }
}
