/*
 * Defines a second SQLite database of field-report tables through SQLiteOpenHelper: employee,
 * farmer, promotion, demonstration and tour reports. Public constants give every table and column
 * name, so other code can build queries with the same spellings the create statements use.
 * onCreate builds all five tables with CREATE TABLE IF NOT EXISTS. onUpgrade drops tables one by
 * one and calls onCreate after each drop, which rebuilds whatever is missing. The constructor
 * opens the file at schema version 1 with no cursor factory.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDbHelper extends SQLiteOpenHelper {
 
    /**
     * The constructor passes 1, not this constant, to SQLiteOpenHelper; inside onUpgrade, the
     * parameter of the same name hides this field.
     */
    public static final int newVersion = 2;
 
    // Database Name
    static String DATABASE_NAME = "userdata";
     
    public static final String TABLE_EMPLOYEE = "empReport";
    
    /**
     * The employee table names its key id, while the farmer, promotion and demonstration tables
     * use _id, the column name Android's CursorAdapter requires.
     */
    public static final String EMP_ID = "id";
    public static final String EMP_RDATE = "rdate";
    public static final String EMP_NAME = "custname";
    public static final String EMP_PHONE = "custphone";
    public static final String EMP_COLLECTION = "collection";
    public static final String EMP_DIST = "custdist";
    public static final String EMP_TAL = "custtal";
    public static final String EMP_PLACE = "custplace";
    public static final String EMP_ORDER = "custorder";
    public static final String EMP_SUPPLY = "supply";
    public static final String EMP_NF = "nf";
    public static final String EMP_DATE = "reportdate";
    
    public static final String TABLE_FARMER = "farmerReport";
    public static final String FARMER_ID = "_id";
    public static final String FARMER_RDATE = "rdate";
    public static final String FARMER_NAME = "farmername";
    public static final String FARMER_MOBILE = "mobile";
    public static final String FARMER_REMARK = "remark";
    public static final String FARMER_DIST = "dist";
    public static final String FARMER_TAL = "tal";
    public static final String FARMER_PLACE = "place";
    public static final String FARMER_CROP = "crop";
    public static final String FARMER_ACRAGE = "acarage";
    public static final String FARMER_NF = "nf";
    public static final String FARMER_DATE = "reportdate";
    
    public static final String TABLE_PROMOTION="promotion";
    public static final String PROMO_ID = "_id";
    public static final String PROMO_SCHEME = "scheme";
    public static final String PROMO_TARGET = "target";
    public static final String PROMO_ACHIEVEMENT = "achievement";
    public static final String PROMO_FROM = "periodfrom";
    public static final String PROMO_TO = "periodto";
    public static final String PROMO_REMARK = "remark";
    
    public static final String TABLE_DEMONSTRATION="demonstration";
    public static final String DEMONSTRATION_ID = "_id";
    public static final String DEMONSTRATION_FARMER = "farmername";
    public static final String DEMONSTRATION_MOBILE = "mobile";
    public static final String DEMONSTRATION_REMARK = "remark";
    public static final String DEMONSTRATION_FROM = "periodfrom";
    public static final String DEMONSTRATION_TO = "periodto";
    public static final String DEMONSTRATION_DIST = "farmerdist";
    public static final String DEMONSTRATION_TAL = "farmertal";
    public static final String DEMONSTRATION_PLACE = "place";
    public static final String DEMONSTRATION_CROP = "crop";
    public static final String DEMONSTRATION_PROD_USED = "prodused";
    public static final String DEMONSTRATION_QTY_USED = "qtyused";
    public static final String DEMONSTRATION_STAGE = "stage";
    
    public static final String TABLE_TOUR="tourReport";
    public static final String TOUR_ID = "id";
    public static final String TOUR_DATE = "tourdate";
    public static final String TOUR_PLACE = "tourplace";
    public static final String TOUR_PURPOSE = "tourpurpose";
    private SQLiteDatabase Database;

	private Context context;
	private SqlDbHelper mHelper;
    /**
     * Opens nothing yet: the file is opened on the first getReadableDatabase or
     * getWritableDatabase call, which runs onCreate when the file is new.
     */
    public SqlDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement is assembled from the constants, so renaming a constant renames the
        // column. IF NOT EXISTS lets onUpgrade call this again without failing on tables that
        // still exist. Employee column positions are 0 id, 1 rdate, 2 custname and so on through
        // 11 reportdate.
        String CREATE_EMP_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_EMPLOYEE + " ("
				+ EMP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + EMP_RDATE + " TEXT, " 
        		+ EMP_NAME + " TEXT, " + EMP_PHONE + " TEXT, " + EMP_COLLECTION + " TEXT, " + EMP_DIST + " TEXT, " + EMP_TAL + " TEXT, " + EMP_PLACE + " TEXT, " 
		        + EMP_ORDER + " TEXT, " + EMP_SUPPLY + " TEXT, " + EMP_NF + " TEXT, " + EMP_DATE + " TEXT)";
		db.execSQL(CREATE_EMP_TABLE);
		// Farmer column positions run 0 _id, 1 rdate, 2 farmername and so on through 11
		// reportdate.
		String CREATE_FARMER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FARMER + " ("
				+ FARMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FARMER_RDATE + " TEXT, " 
        		+ FARMER_NAME + " TEXT, " + FARMER_MOBILE + " TEXT, " + FARMER_REMARK + " TEXT, " + FARMER_DIST + " TEXT, " + FARMER_TAL + " TEXT, " 
		        + FARMER_PLACE + " TEXT, " + FARMER_CROP + " TEXT, " + FARMER_ACRAGE + " TEXT, " + FARMER_NF + " TEXT, " + FARMER_DATE + " TEXT)";
		db.execSQL(CREATE_FARMER_TABLE);
		
		// target, achievement, periodfrom and periodto are TEXT, so SQL comparisons on them are
		// string comparisons, where "10" sorts before "9".
		String CREATE_PROMOTION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PROMOTION + " ("
				+ PROMO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PROMO_SCHEME + " TEXT, " 
        		+ PROMO_TARGET + " TEXT, " + PROMO_ACHIEVEMENT + " TEXT, " + PROMO_FROM + " TEXT, " + PROMO_TO + " TEXT, " + PROMO_REMARK + " TEXT)";
		db.execSQL(CREATE_PROMOTION_TABLE);
		
		// Thirteen columns, with _id at position 0 and stage at position 12.
		String CREATE_DEMONSTRATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_DEMONSTRATION + " ("
				+ DEMONSTRATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DEMONSTRATION_FARMER + " TEXT, "
				+ DEMONSTRATION_MOBILE + " TEXT, " + DEMONSTRATION_REMARK + " TEXT, "+ DEMONSTRATION_FROM + " TEXT, " 
				+ DEMONSTRATION_TO + " TEXT, "  + DEMONSTRATION_DIST + " TEXT, " + DEMONSTRATION_TAL + " TEXT, "
				+ DEMONSTRATION_PLACE + " TEXT, " + DEMONSTRATION_CROP + " TEXT, " + DEMONSTRATION_PROD_USED + " TEXT, "
				+ DEMONSTRATION_QTY_USED + " TEXT, " + DEMONSTRATION_STAGE + " TEXT)";
		db.execSQL(CREATE_DEMONSTRATION_TABLE);
		
		// Holds the same four values as the Tour class: id, date, place and purpose.
		String CREATE_TOUR_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TOUR + " ("
				+ TOUR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TOUR_DATE + " TEXT, "
				+ TOUR_PLACE + " TEXT, " + TOUR_PURPOSE + " TEXT)";
		db.execSQL(CREATE_TOUR_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
        // Because of IF NOT EXISTS, each onCreate call recreates only the table just dropped.
        // After the five steps every table exists again and is empty, so an upgrade discards all
        // stored reports.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMPLOYEE);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FARMER);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTION);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEMONSTRATION);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOUR);
        onCreate(db);
    }
     
}
