/*
 * Defines the schema of the app's local SQLite file "metrotv.db" and opens it through Android's
 * SQLiteOpenHelper. Table and column names are public constants, and the operations classes use
 * them to build their ContentValues and queries. The CREATE statements are built by joining those
 * same constants. On the first open, onCreate runs eight CREATE TABLE IF NOT EXISTS statements and
 * then seeds two rows. A version change runs onUpgrade, which drops all eight tables.
 * FavoritOperations and FontOperations each build their own instance over the same file name.
 */
package com.valdedex.metrotv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseWrapper extends SQLiteOpenHelper {

    /**
     * These are column-name constants. Several tables reuse the same name (CONTENT_ID, for
     * example, is a column in four tables), so a constant names a column only when paired with a
     * table.
     */
    public static final String ID = "ID";
    public static final String CONTENT_ID = "CONTENT_ID";
    public static final String CONTENT_TYPE_ID = "CONTENT_TYPE_ID";
    public static final String CONTENT_TYPE_NAME = "CONTENT_TYPE_NAME";
    public static final String CONTENT_TITLE = "CONTENT_TITLE";
    public static final String CONTENT_SUBTITLE = "CONTENT_SUBTITLE";
    public static final String CONTENT_SUMMARY = "CONTENT_SUMMARY";
    public static final String CONTENT_ISI = "CONTENT_ISI";
    public static final String CONTENT_IMAGE = "CONTENT_IMAGE";
    public static final String CONTENT_THUMBNAIL = "CONTENT_THUMBNAIL";
    public static final String CONTENT_MOVIE = "CONTENT_MOVIE";
    public static final String IMAGE_LARGE = "IMAGE_LARGE";
    public static final String IMAGE_MEDIUM = "IMAGE_MEDIUM";
    public static final String IMAGE_MEDIUM_SMALL = "IMAGE_MEDIUM_SMALL";
    public static final String IMAGE_SMALL = "IMAGE_SMALL";
    public static final String DATE_PUBLISHED = "DATE_PUBLISHED";
    public static final String DATE_MODIFIED = "DATE_MODIFIED";
    public static final String DATE_CREATED = "DATE_CREATED";
    public static final String ACTIVE_STATUS = "ACTIVE_STATUS";
    public static final String TOPIC_NAME = "TOPIC_NAME";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String EDITOR_NAME = "EDITOR_NAME";
    public static final String REPORTER_NAME = "REPORTER_NAME";
    public static final String GEO_LAT = "GEO_LAT";
    public static final String GEO_LONG = "GEO_LONG";
    public static final String WEB_URL = "WEB_URL";
    public static final String IMAGE_FOLDER = "IMAGE_FOLDER";
    public static final String TOPIC_DATE = "TOPIC_DATE";
    public static final String NEWS_ID = "NEWS_ID";
    public static final String FONT_ID = "FONT_ID";
    public static final String FONT_SIZE = "FONT_SIZE";

    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHANNEL_NAME = "CHANNEL_NAME";
    public static final String CHANNEL_IMAGE = "CHANNEL_IMAGE";

    /**
     * These hold the same strings as CHANNEL_ID, CHANNEL_NAME and CHANNEL_IMAGE. The
     * video_channel_table columns therefore share their names with the channel columns of
     * global_news_table, and changing one set of constants does not rename the other table's
     * columns.
     */
    public static final String VIDEO_CHANNEL_ID = "CHANNEL_ID";
    public static final String VIDEO_CHANNEL_NAME = "CHANNEL_NAME";
    public static final String VIDEO_CHANNEL_IMAGE = "CHANNEL_IMAGE";
    public static final String VIDEO_CHANNEL_SORT = "CHANNEL_SORT";

    public static final String PATH = "PATH";
    public static final String HIGHRES = "HIGHRES";
    /**
     * IMAGE_HIGHRES and HIGHRES hold the same string "HIGHRES", so either constant refers to the
     * same column name.
     */
    public static final String IMAGE_HIGHRES = "HIGHRES";

    public static final String PHOTO_ID = "PHOTO_ID";
    public static final String IMAGES_FOLDER = "IMAGES_FOLDER";
    public static final String PHOTOGRAPHER_ID = "PHOTOGRAPHER_ID";
    public static final String PHOTOGRAPHER = "PHOTOGRAPHER";
    public static final String TITLE_ID = "TITLE_ID";
    public static final String TYPE_NAME = "TYPE_NAME";
    public static final String SUMMARY = "SUMMARY";
    public static final String THUMBNAIL = "THUMBNAIL";
    public static final String LOCATION = "LOCATION";

    public static final String USABLE_ID = "USABLE_ID";
    public static final String UPDATER_ID = "UPDATER_ID";
    public static final String GIVE_RATING_YET = "GIVE_RATING_YET";


    public static final String SUGGEST_CATEGORY_ID = "SUGGEST_CATEGORY_ID";
    public static final String SUGGEST_CATEGORY_NAME = "SUGGEST_CATEGORY_NAME";
    /**
     * The identifier and its string are spelled differently. The column created in
     * suggest_category_table takes the string value, SUGGEST_TIMESTAMP.
     */
    public static final String SUGGEST_TIMESTAP = "SUGGEST_TIMESTAMP";

    public static final String SUGGEST_TOTAL_KLIK = "SUGGEST_TOTAL_KLIK";

    /**
     * These are the table-name constants. Each of the eight is created in onCreate and dropped in
     * onUpgrade.
     */
    public static final String global_news_table = "global_news_table";
    public static final String favorit_table = "favorit_table";
    public static final String temp_topic_table = "temp_topic_table";
    public static final String video_channel_table = "video_channel_table";
    public static final String photo_table = "photo_table";
    public static final String font_table = "font_table";
    public static final String suggest_category_table = "suggest_category_table";
    public static final String usable_table = "usable_table";


    /**
     * Unlike the other CREATE statements, this one is public. It is still one of the eight run in
     * onCreate, and its autoincrementing SUGGEST_CATEGORY_ID gives inserted rows rising ids.
     */
    public static final String create_suggest_category_table = "CREATE TABLE IF NOT EXISTS " + suggest_category_table + " ( " +
            SUGGEST_CATEGORY_ID + " INTEGER primary key autoincrement, " +
            SUGGEST_CATEGORY_NAME + " TEXT, " +
            SUGGEST_TIMESTAP + " TEXT" + ")";


    private static final String database_name = "metrotv.db";
    /**
     * The helper compares this number with the version stored in the file. Raising it makes the
     * next open call onUpgrade instead of leaving the schema as it is.
     */
    private static final int database_version = 1;

    /**
     * This table has a CHANNEL_ID column at position 7 that favorit_table lacks. Position-based
     * reads written for favorit_table therefore do not line up with this table.
     */
    private static final String create_table_global_news = "CREATE TABLE IF NOT EXISTS " + global_news_table + " ( " +
            NEWS_ID + " INTEGER primary key autoincrement, " +
            CONTENT_ID + " TEXT, " +
            CONTENT_TYPE_NAME + " TEXT, " +
            CONTENT_TITLE + " TEXT, " +
            CONTENT_SUBTITLE + " TEXT, " +
            CONTENT_SUMMARY + " TEXT, " +
            CONTENT_ISI + " TEXT, " +
            CHANNEL_ID + " TEXT, " +
            CHANNEL_NAME + " TEXT, " +
            CHANNEL_IMAGE + " TEXT, " +
            CONTENT_IMAGE + " TEXT," +
            CONTENT_THUMBNAIL + " TEXT, " +
            CONTENT_MOVIE + " TEXT, " +
            DATE_PUBLISHED + " TEXT," +
            DATE_CREATED + " TEXT, " +
            TOPIC_NAME + " TEXT, " +
            CATEGORY_NAME + " TEXT," +
            EDITOR_NAME + " TEXT, " +
            REPORTER_NAME + " TEXT, " +
            GEO_LAT + " TEXT, " +
            GEO_LONG + " TEXT, " +
            WEB_URL + " TEXT, " +
            TOPIC_DATE + " TEXT);";

    /**
     * FavoritOperations.getAll reads this table by column position: NEWS_ID at 0, CONTENT_ID at 1,
     * and so on up to TOPIC_DATE at 21. Adding or reordering a column here shifts every index
     * after it.
     */
    private static final String create_table_favorit = "CREATE TABLE IF NOT EXISTS " + favorit_table + " ( " +
            NEWS_ID + " INTEGER primary key autoincrement, " +
            CONTENT_ID + " TEXT, " +
            CONTENT_TYPE_NAME + " TEXT, " +
            CONTENT_TITLE + " TEXT, " +
            CONTENT_SUBTITLE + " TEXT, " +
            CONTENT_SUMMARY + " TEXT, " +
            CONTENT_ISI + " TEXT, " +
            CHANNEL_NAME + " TEXT, " +
            CHANNEL_IMAGE + " TEXT, " +
            CONTENT_IMAGE + " TEXT," +
            CONTENT_THUMBNAIL + " TEXT, " +
            CONTENT_MOVIE + " TEXT, " +
            DATE_PUBLISHED + " TEXT," +
            DATE_CREATED + " TEXT, " +
            TOPIC_NAME + " TEXT, " +
            CATEGORY_NAME + " TEXT," +
            EDITOR_NAME + " TEXT, " +
            REPORTER_NAME + " TEXT, " +
            GEO_LAT + " TEXT, " +
            GEO_LONG + " TEXT, " +
            WEB_URL + " TEXT, " +
            TOPIC_DATE + " TEXT);";

    /**
     * This table has no CHANNEL_IMAGE, TOPIC_NAME or TOPIC_DATE column. A ContentValues holding
     * any of those keys does not match this table.
     */
    private static final String create_table_temp_topic = "CREATE TABLE IF NOT EXISTS " + temp_topic_table + " ( " +
            NEWS_ID + " INTEGER primary key autoincrement, " +
            CONTENT_ID + " TEXT, " +
            CONTENT_TYPE_NAME + " TEXT, " +
            CONTENT_TITLE + " TEXT, " +
            CONTENT_SUBTITLE + " TEXT, " +
            CONTENT_SUMMARY + " TEXT, " +
            CONTENT_ISI + " TEXT, " +
            CHANNEL_NAME + " TEXT, " +
            CONTENT_IMAGE + " TEXT," +
            CONTENT_THUMBNAIL + " TEXT, " +
            CONTENT_MOVIE + " TEXT, " +
            DATE_PUBLISHED + " TEXT," +
            DATE_CREATED + " TEXT, " +
            CATEGORY_NAME + " TEXT," +
            EDITOR_NAME + " TEXT, " +
            REPORTER_NAME + " TEXT, " +
            GEO_LAT + " TEXT, " +
            GEO_LONG + " TEXT, " +
            WEB_URL + " TEXT);";

    /**
     * FONT_ID is a plain primary key without autoincrement. The setting lives in the single row
     * with FONT_ID 1, which insertFont seeds and FontOperations reads and updates.
     */
    private static final String create_table_font = "CREATE TABLE IF NOT EXISTS " + font_table + " ( " +
            FONT_ID + " INTEGER primary key, " +
            FONT_SIZE + " INTEGER)";

    /**
     * The table has no primary key or unique constraint, so each insert of the same channel adds
     * another row.
     */
    private static final String create_teble_video_channel = "CREATE TABLE IF NOT EXISTS " + video_channel_table + " ( " +
            VIDEO_CHANNEL_ID + " INTEGER, " +
            VIDEO_CHANNEL_NAME + " TEXT, " +
            VIDEO_CHANNEL_SORT + " INTEGER, " +
            VIDEO_CHANNEL_IMAGE + " TEXT);";

    private static final String create_table_photo = "CREATE TABLE IF NOT EXISTs " + photo_table + " ( " +
            CONTENT_ID + " TEXT, " +
            PHOTO_ID + " TEXT, " +
            IMAGE_FOLDER + " TEXT, " +
            IMAGE_MEDIUM + " TEXT);";

    /**
     * USABLE_ID autoincrements. GIVE_RATING_YET is a TEXT column, and insert_usable fills it with
     * the string 'false'.
     */
    private static final String create_table_usable = "CREATE TABLE IF NOT EXISTS " + usable_table + " ( " +
            USABLE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            GIVE_RATING_YET + " TEXT);";

    /**
     * This is a positional insert: the values map to the columns in creation order. So 1 goes to
     * FONT_ID and 17 to FONT_SIZE, and FontOperations.getTextSize returns 17 until updateFont
     * changes it.
     */
    public static final String insertFont = "insert into " + font_table + " values (1, 17)";

    /**
     * Only GIVE_RATING_YET is named here. USABLE_ID is filled by autoincrement, so on a fresh
     * table this seeded row gets id 1.
     */
    public static final String insert_usable = "INSERT INTO " + usable_table + " (" + GIVE_RATING_YET + ") VALUES ('false');";

    /**
     * Passing a null CursorFactory makes the helper use the default cursor type. The file is not
     * opened here, only when getWritableDatabase or getReadableDatabase is first called.
     */
    public DatabaseWrapper(Context context) {
        super(context, database_name, null, database_version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper calls onCreate only when the file has no schema yet. The tables must
        // exist before the seed inserts below, because those inserts write into font_table and
        // usable_table.
        database.execSQL(create_table_global_news);
        database.execSQL(create_table_font);
        database.execSQL(create_table_favorit);
        database.execSQL(create_teble_video_channel);
        database.execSQL(create_suggest_category_table);
        database.execSQL(create_table_photo);
        database.execSQL(create_table_usable);
        database.execSQL(create_table_temp_topic);

        // An exception from either seed insert is caught and ignored. The tables then stay created
        // but may lack the font row or the usable row, and without the font row getTextSize
        // returns 0.
        try {
            database.execSQL(insertFont);
            database.execSQL(insert_usable);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This runs when the stored version differs from database_version. It only drops the eight
        // tables, so all saved favorites and settings are gone, and nothing in this method creates
        // the tables again.
        db.execSQL("DROP TABLE IF EXISTS " + global_news_table);
        db.execSQL("DROP TABLE IF EXISTS " + font_table);
        db.execSQL("DROP TABLE IF EXISTS " + favorit_table);
        db.execSQL("DROP TABLE IF EXISTS " + video_channel_table);
        db.execSQL("DROP TABLE IF EXISTS " + suggest_category_table);
        db.execSQL("DROP TABLE IF EXISTS " + photo_table);
        db.execSQL("DROP TABLE IF EXISTS " + usable_table);
        db.execSQL("DROP TABLE IF EXISTS " + temp_topic_table);
    }

}
