/*
 * Serves the single message table in massage.db through a content provider, with a separate URI
 * for insert, delete, update and query. URI_MATCHER turns each URI into an operation code; query,
 * insert, delete and update each throw IllegalArgumentException for any URI but their own, while
 * getType returns null. Every write notifies observers on the URI it was called with. ChatMessage
 * names the columns, and the private helper creates the table the first time the database is
 * opened.
 */
package cn.sylalia.wifizone.data.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class ChatProvider extends ContentProvider {

    public final static String AUTHORITY = "cn.sylalia.wifizone.provide.Msg";

    /**
     * Each operation has its own path under AUTHORITY and each provider method checks it, so
     * passing QUERY_URI to delete, for example, throws.
     */
    public final static Uri INSERT_URI = Uri.parse("content://" + AUTHORITY + "/insert");
    public final static Uri DELETE_URI = Uri.parse("content://" + AUTHORITY + "/delete");
    public final static Uri UPDATE_URI = Uri.parse("content://" + AUTHORITY + "/update");
    public final static Uri QUERY_URI = Uri.parse("content://" + AUTHORITY + "/query");

    /**
     * Name of the only table; every operation acts on it.
     */
    public final static String TABLE_ROSTER = "message";

    private static final int INSERT = 1;     private static final int DELETE = 2;
    private static final int UPDATE = 3;     private static final int QUERY = 4;
    private static final int QUERYONE = 5;
    private static final UriMatcher URI_MATCHER = new UriMatcher(
                                                UriMatcher.NO_MATCH);

    private SQLiteOpenHelper mOpenHelper;

    static {
        URI_MATCHER.addURI(AUTHORITY, "insert", INSERT);
        URI_MATCHER.addURI(AUTHORITY, "delete", DELETE);
        URI_MATCHER.addURI(AUTHORITY, "update", UPDATE);
        URI_MATCHER.addURI(AUTHORITY, "query", QUERY);
        // Matches query followed by one numeric segment, e.g. query/12, which query then reads as
        // the row _id.
        URI_MATCHER.addURI(AUTHORITY, "query/#", QUERYONE);
    }

    // 消息列表：message
    public static final class ChatMessage implements BaseColumns {

        private ChatMessage() {}
        public static final String OWNERID = "_ownerid";
        public static final String CHATTYPE = "_chattype";
        public static final String CHATID = "_chatid";
        public static final String TALKID = "_talkid";
        public static final String USERID = "_userid";
        public static final String TYPE = "_type";
        public static final String HEAD = "_head";
        public static final String NAME = "_name";
        public static final String TIME = "_time";
        public static final String TEXTINFO = "_textinfo"; // 聊天信息

        public static final String ISSEND = "_issend";
        public static final String SECOND = "_second"; // 语音时长
        public static final String ISLISTEN = "_islisten"; // 语音0为未听，1为听过了
        public static final String ISPLAYING = "_isplaying"; // 语音是否正在播放(动画)
        public static final String IMGINFO = "_imginfo";
        public static final String VOICEPATH = "_voicepath"; // 语音本地路径

        /**
         * Returns a new list of the 16 data columns in table order; _ID is not included.
         */
        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<String>();
            tmpList.add(OWNERID);
            tmpList.add(CHATTYPE);
            tmpList.add(CHATID);
            tmpList.add(TALKID);
            tmpList.add(USERID);
            tmpList.add(TYPE);
            tmpList.add(HEAD);
            tmpList.add(NAME);
            tmpList.add(TIME);
            tmpList.add(TEXTINFO);
            tmpList.add(ISSEND);

            tmpList.add(SECOND);
            tmpList.add(ISLISTEN);
            tmpList.add(ISPLAYING);
            tmpList.add(IMGINFO);
            tmpList.add(VOICEPATH);

            return tmpList;

        }

    }


    /**
     * 数据库帮助类
     */
    private static class ChatMsgDatabaseHelper extends
            SQLiteOpenHelper {

        private static final String DATABASE_NAME = "massage.db";
        /**
         * onUpgrade is empty, so raising this number after a schema change leaves an existing
         * table unchanged.
         */
        private static final int DATABASE_VERSION = 1;

        public ChatMsgDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
             // _ID is the autoincrement key that insert appends to its returned URI; every other
             // column matches one ChatMessage constant and one ChatMsg field.
             db.execSQL("CREATE TABLE " + TABLE_ROSTER + " ("
			 		+ ChatMessage._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			 		+ ChatMessage.OWNERID + " TEXT, "
			 		+ ChatMessage.CHATTYPE + " TEXT, "
			 		+ ChatMessage.CHATID + " TEXT, "
			 		+ ChatMessage.TALKID + " TEXT, "
			 		+ ChatMessage.USERID + " TEXT, "
			 		+ ChatMessage.TYPE + " INTEGER, "
			 		+ ChatMessage.HEAD + " TEXT, "
			 		+ ChatMessage.NAME + " TEXT, "
			 		+ ChatMessage.TIME + " TEXT, "
			 		+ ChatMessage.TEXTINFO + " TEXT, "
			 		+ ChatMessage.ISSEND + " INTEGER, "
					+ ChatMessage.SECOND + " INTEGER, "
			 		+ ChatMessage.ISLISTEN + " INTEGER, "
			 		+ ChatMessage.ISPLAYING + " INTEGER, "
			 		+ ChatMessage.IMGINFO + " TEXT, "
			 		+ ChatMessage.VOICEPATH + " TEXT);");

        }

        // 数据库版本升级时不做任何操作
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 在Provider创建时初始化数据库Helper对象
     */
    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is created or opened on the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new ChatMsgDatabaseHelper(getContext());
        return true;
    }

    /**
     * query方法应该返回Cursor，Cursor用于指向数据源的指针
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor csr = null;
        if (URI_MATCHER.match(uri) == QUERY) {
            // 得到一个只读的数据库引用
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // For QUERY the caller's projection, selection, arguments and sort order go straight
            // to SQLite; no notification URI is set on the returned cursor.
            csr = db.query(TABLE_ROSTER, projection, selection, selectionArgs,
                    null, null, sortOrder);

        } else if (URI_MATCHER.match(uri) == QUERYONE) {
            // 限定查询的字段和URI传递过来的进行匹配
            // 得到id字段
            long _id = ContentUris.parseId(uri);
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // For QUERYONE the caller's selection and arguments are ignored and replaced by an _id
            // match, e.g. query/12 selects the row whose _id is 12.
            csr = db.query(TABLE_ROSTER, projection, ChatMessage._ID + "=?", new String[] { _id
                    + "" }, null, null, sortOrder);

        } else {
            throw new IllegalArgumentException("路径不匹配，不能执行查询操作");
        }
        return csr;
    }

    @Override
    public String getType(Uri uri) {
        // Only the two query forms have MIME types; the insert, delete and update URIs, and
        // unknown ones, return null rather than throwing.
        if (URI_MATCHER.match(uri) == QUERY) {
            return "vnd.android.cursor.dir/message";
        } else if (URI_MATCHER.match(uri) == QUERYONE) {
            return "vnd.android.cursor.item/message";
        } else {
            return null;
        }
    }

    /**
     * insert方法插入成功后应该返回插入成功数据的Uri
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db;
        long _id;
        if (URI_MATCHER.match(uri) == INSERT) {
            db = mOpenHelper.getWritableDatabase(); // 获得数据库实例
            // USERID is the null-column hack, so an empty values still inserts a row with _userid
            // null. SQLite returns -1 on failure, and observers on INSERT_URI are notified either
            // way.
            _id = db.insert(TABLE_ROSTER, ChatMessage.USERID, values); // 添加一条数据
            // 通知数据已经改变
            getContext().getContentResolver().notifyChange(uri, null);
            // The result, e.g. .../insert/5, matches none of the registered patterns, so passing
            // it back to query throws.
            Uri insertUri = ContentUris.withAppendedId(INSERT_URI, _id);// 得到代表新增的一条记录的uri
            return insertUri;
        } else {
            throw new IllegalArgumentException("路径不匹配，不能执行插入操作");
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        int count;
        if (URI_MATCHER.match(uri) == DELETE) {
            db = mOpenHelper.getWritableDatabase(); // 获得数据库实例
            // A null selection, as startDeleteData sends for a null chat id, deletes all rows;
            // count is the number removed, and observers are notified even when it is 0.
            count = db.delete(TABLE_ROSTER, selection, selectionArgs); // 执行删除
            // 通知数据已经改变
            getContext().getContentResolver().notifyChange(uri, null);

        } else {
            throw new IllegalArgumentException("路径不匹配，不能执行删除操作");
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db;
        int count;
        if (URI_MATCHER.match(uri) == UPDATE) {
            db = mOpenHelper.getWritableDatabase(); // 获得数据库实例

            // count is the number of rows changed; a null selection, as startUpdateValues sends
            // for a null talkid, updates every row.
            count = db.update(TABLE_ROSTER, values, selection, selectionArgs);
            // 通知数据已经改变
            getContext().getContentResolver().notifyChange(uri, null);
        } else {
            throw new IllegalArgumentException("路径不匹配，不能执行更新操作");
        }
        return count;
    }
}
