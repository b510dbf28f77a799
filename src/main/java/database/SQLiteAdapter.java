/*
 * Wraps one local SQLite database holding user, cart, report, notification and offer rows. A
 * caller builds the adapter with a Context and calls openToRead or openToWrite. That creates the
 * inner helper and stores the opened database in a field. The caller then uses the insert, update,
 * count, lookup and retrieve methods and finally calls close. Every data method goes through that
 * shared field, so calling one before an open method throws NullPointerException. The retrieve
 * methods refill and return list objects held in fields, so each call replaces the contents of a
 * list an earlier call returned.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SQLiteAdapter {
	/**
	 * File name handed to SQLiteOpenHelper; all five tables built in onCreate live in this one
	 * file.
	 */
	public static final String MYDATABASE_NAME = "Unique";
	public static final String MYDATABASE_TABLE = "MY_TABLE";
	/**
	 * Schema version given to the helper; onUpgrade runs only when this rises above the version
	 * already stored on the device.
	 */
	public static final int MYDATABASE_VERSION = 1;
	public static final String KEY_CONTENT = "Content";
	private SQLiteHelper sqLiteHelper;
	/**
	 * Set by openToRead or openToWrite and read by every query method, and also closed by the
	 * inner helper's close.
	 */
	private SQLiteDatabase sqLiteDatabase;
	private Context context;

	public SQLiteAdapter(Context c)
	{
		context = c;
	}

	/**
	 * Each call builds a new helper, replacing any earlier one; on first use the helper creates
	 * the file and runs onCreate before returning the database.
	 */
	public SQLiteAdapter openToRead() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Same steps as openToRead but asks for a writable database, which the insert, update and
	 * delete methods need.
	 */
	public SQLiteAdapter openToWrite() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Goes through the helper's overridden close, which also closes the shared database; before
	 * any open call the helper is null and this throws NullPointerException.
	 */
	public void close()
	{
		sqLiteHelper.close();
	}

	/**
	 * Declared as an inner class so that its close can reach the adapter's sqLiteDatabase field.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper
	{
		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}

		/**
		 * Runs once, when the database file is first created. Apart from the id columns every
		 * column is TEXT, so quantities, prices and flags come back from cursors as strings.
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{

			// User.id has no PRIMARY KEY, so insertUser must supply the id and duplicate ids are
			// accepted.
			db.execSQL("create table User(id Integer," +
					"cust_id text,et_id text,cust_name text,cust_contact text,cust_landline text"
					+",cust_addr text,cust_landmark text,cust_email text,cust_reg_date text,type text);");
			// NotificationTable and OfferTable share one layout; flag holds the read state that
			// the unread counters compare with 0.
			db.execSQL("create table NotificationTable(id Integer PRIMARY KEY AUTOINCREMENT," +
			"Notice text,date text,flag TEXT);");
			db.execSQL("create table Cart(id Integer PRIMARY KEY AUTOINCREMENT," +
					"p_id text,pname text,pqty text,pprize text,pdisc text,ptotal text);");
			db.execSQL("create table OfferTable(id Integer PRIMARY KEY AUTOINCREMENT," +
			"Notice text,date text,flag TEXT);");
			db.execSQL("create table Report(id Integer PRIMARY KEY AUTOINCREMENT," +
					"dealer_name text,contact text,collection text,dealer_order text,supply text,nf text,date text);");

			Log.d("Log", "Database Created");
		}

		/**
		 * The body is empty, so raising the version leaves existing tables as they are and a
		 * schema change here reaches only newly created files.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

		@Override
		public synchronized void close()
		{
			// Closes the adapter's database first and then the helper; when no database was ever
			// opened, neither is closed.
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
				super.close();
			}
		}
	}


	/**
	 * Reused by retrieveAllReport, which clears it at the start of each call.
	 */
	private final ArrayList<Report> ReportList = new ArrayList<Report>();

	/**
	 * p_id arrives as an int but the column has TEXT affinity, so SQLite stores it as text,
	 * matching the String p_id the cart lookups bind. Like the other inserts, this returns the new
	 * row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insertCart(int p_id, String pname,String pqty,String pprize,String pdisc,String ptotal)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("p_id", p_id);
		contentValues.put("pname", pname);
		contentValues.put("pqty", pqty);
		contentValues.put("pprize", pprize);
		contentValues.put("pdisc", pdisc);
		contentValues.put("ptotal", ptotal);
		return sqLiteDatabase.insert("Cart", null, contentValues);
	}
	
	public long insertUser(int id, String cust_id,String et_id,String cust_name,String cust_contact
			,String cust_landline,String cust_addr, String cust_landmark,String cust_email
			,String cust_reg_date,String type)
	{
		// ContentValues is keyed by column name, so the order of the put calls does not matter.
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", id);
		contentValues.put("et_id", et_id);
		contentValues.put("cust_id",cust_id);
		contentValues.put("cust_name", cust_name);
		contentValues.put("cust_contact", cust_contact);
		contentValues.put("cust_landline", cust_landline);
		contentValues.put("cust_addr", cust_addr);
		contentValues.put("cust_landmark", cust_landmark);
		contentValues.put("cust_email", cust_email);
		contentValues.put("cust_reg_date", cust_reg_date);
		contentValues.put("type", type);
		return sqLiteDatabase.insert("User", null, contentValues);
	}

	public long insertReport(int id,String cust_name, String cust_contact,String collection,String order,String supply,String nf,
			String date)
	{
		// cust_name, cust_contact and order go into the dealer_name, contact and dealer_order
		// columns; the caller supplies id, so an id already in Report makes the insert fail and
		// return -1.
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", id);
		contentValues.put("dealer_name", cust_name);
		contentValues.put("contact", cust_contact);
		contentValues.put("collection", collection);
		contentValues.put("dealer_order", order);
		contentValues.put("supply", supply);
		contentValues.put("nf", nf);
		contentValues.put("date", date);

		return sqLiteDatabase.insert("Report", null, contentValues);
	}



	public ArrayList<Report> retrieveAllReport() {
		// Cursor columns are read by position, following the Report create statement: 0 id, 1
		// dealer_name, 2 contact, 3 collection, 4 dealer_order, 5 supply, 6 nf, 7 date.
		ReportList.clear();
		String query = "select * from Report;";
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		try {
			// moveToFirst is false for an empty table, leaving the list empty.
			if (cursor.moveToFirst()) {
				do {
					Report report = new Report();
					// The id is read as a string and parsed; an exception here is logged, and the
					// rows added before it stay in the list.
					report.setId(Integer.parseInt(cursor.getString(0)));
					report.setCust_name(cursor.getString(1));
					report.setCust_contact(cursor.getString(2));
					report.setCollection(cursor.getString(3));
					report.setOrder(cursor.getString(4));
					report.setSupply(cursor.getString(5));
					report.setNf(cursor.getString(6));
					report.setDate(cursor.getString(7));

					ReportList.add(report);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		} finally {
			// Runs even when a row throws, so the cursor is closed on every path.
			cursor.close();
		}
		return ReportList;
	}	

	/**
	 * These lists follow the same pattern as ReportList: each is cleared and refilled by its own
	 * retrieve method.
	 */
	private final ArrayList<User> Userlist = new ArrayList<User>();

	private final ArrayList<FAQ_Table> Faqlist = new ArrayList<FAQ_Table>();
	private final ArrayList<Brands_and_Channel> Brands_and_Channel_chat_list = new ArrayList<Brands_and_Channel>();
	private final ArrayList<NotificationTable> Notification_list = new ArrayList<NotificationTable>();
	private final ArrayList<OfferTable> Offer_list = new ArrayList<OfferTable>();
	private final ArrayList<Cart> Cartlist = new ArrayList<Cart>();

	// offer

	public long insertOfferTable(String Notice, String date, String flag)
	{
		// The id comes from AUTOINCREMENT; flag is stored as given, and a row counts as unread
		// only when its flag is the text "0".
		ContentValues contentValues = new ContentValues();
		contentValues.put("Notice", Notice);
		contentValues.put("date", date);
		contentValues.put("flag", flag);
		return sqLiteDatabase.insert("OfferTable", null, contentValues);
	}

	// Notification
	public long insertNotificationTable( String Notice, String date, String flag )
	{
		// Same layout and rules as insertOfferTable, writing to NotificationTable.
		ContentValues contentValues = new ContentValues();
		contentValues.put("Notice", Notice);
		contentValues.put("date", date);
		contentValues.put("flag", flag);
		return sqLiteDatabase.insert("NotificationTable", null, contentValues);
	}
	public void update_offerflag(String flag)
	{

		// There is no WHERE clause, so every offer row gets the flag; for example, passing "1"
		// makes Get_Total_UnReadOffer return 0.
		sqLiteDatabase.execSQL("update OfferTable set flag=?", new Object[] { flag });
	}
	public void update_notificationflag(String flag)
	{

		// Sets the flag on every notification row, the same way update_offerflag does for offers.
		sqLiteDatabase.execSQL("update NotificationTable set flag=?", new Object[] { flag });
	}
	public int Get_Total_UnReadNotification( )
	{
		int count;
	// flag has TEXT affinity, so SQLite compares it with the literal 0 as the text '0'. The count
	// is the number of rows in the cursor.
	Cursor cursor = sqLiteDatabase.rawQuery("select * from NotificationTable where flag=0;", null);
	count = cursor.getCount();

		cursor.close();
		return count;

	}
	public int Get_Total_UnReadOffer( )
	{
		int count;
	// Counts unread offers with the same '0' comparison used for notifications.
	Cursor cursor = sqLiteDatabase.rawQuery("select * from OfferTable where flag=0;", null);
	count = cursor.getCount();

		cursor.close();
		return count;

	}	

	public ArrayList<User> retrieveAllUser() {
		Userlist.clear();
		String query = "select * from User;";
		// Positions follow the User create statement, from 0 id to 10 type; a null id makes
		// Integer.parseInt throw, which ends the loop and keeps the rows already read.
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					User user = new User();
					user.setId(Integer.parseInt(cursor.getString(0)));
					user.setCust_id(cursor.getString(1));
					user.setEt_id(cursor.getString(2));
					user.setCust_name(cursor.getString(3));
					user.setCust_contact(cursor.getString(4));
					user.setCust_landline(cursor.getString(5));
					user.setCust_addr(cursor.getString(6));
					user.setCust_landmark(cursor.getString(7));
					user.setCust_email(cursor.getString(8));
					user.setCust_reg_date(cursor.getString(9));
					user.setType(cursor.getString(10));
					Userlist.add(user);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		} finally {
			cursor.close();
		}
		return Userlist;
	}	


	public ArrayList<Cart> retrieveAllCart() {
		Cartlist.clear();
		String query = "select * from Cart;";
		// Positions follow the Cart create statement, from 0 id to 6 ptotal; ptotal is the column
		// the cart lookups compare with their type argument.
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					Cart cart = new Cart();
					cart.setId(Integer.parseInt(cursor.getString(0)));
					cart.setP_id(cursor.getString(1));
					cart.setPname(cursor.getString(2));
					cart.setPqty(cursor.getString(3));
					cart.setPprize(cursor.getString(4));
					cart.setPdisc(cursor.getString(5));
					cart.setPtotal(cursor.getString(6));
					
					Cartlist.add(cart);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		} finally {
			cursor.close();
		}
		return Cartlist;
	}
	
// get user 

	// Returns "-1" when there is no row and "0" when the query fails.
	public String getUSerTYPE() {
		String userType = "-1";
		try {
			// With several User rows, the query has no ORDER BY, so SQLite picks which row comes
			// first.
			Cursor cursor = sqLiteDatabase.rawQuery("select type from User ;", null);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					userType = cursor.getString(0);
				}
			}
		} catch (SQLiteException e1) {
			userType = "0";
		}
		return userType;
	}
	
	// get user 

		public String getUSer_et_id() {
			// Returns the first User row's cust_landmark value, using the same -1 and "0" results
			// as getUSerTYPE.
			String etId = "-1";
			try {
				Cursor cursor = sqLiteDatabase.rawQuery("select cust_landmark from User ;", null);
				
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						etId = cursor.getString(0);
					}
				}
			} catch (SQLiteException e1) {
				etId = "0";
			}
			return etId;
		}
		
		// get user 

	public String getUSerID() {
		// Returns -1 when User is empty and "0" when the query throws SQLiteException.
		String USerID = "-1";
		try {
			Cursor cursor = sqLiteDatabase.rawQuery("select cust_id from User;", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					USerID = cursor.getString(0);
				}
			}
		} catch (SQLiteException e1) {
			USerID = "0";
		}
		return USerID;
	}
	public String getBussinessID() {
		String USerID = "-1";
		try {
			Cursor cursor = sqLiteDatabase.rawQuery("select userid from Bussiness;", null);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					USerID = cursor.getString(0);
				}
			}
		} catch (SQLiteException e1) {
			USerID = "0";
		}
		return USerID;
	}

	public String getp_id_From_Cart(String p_id, String type) {
		// Returns p_id when a Cart row matches both p_id and ptotal (bound from type), otherwise
		// -1; a SQLiteException also leaves -1, because the catch leaves the default unchanged.
		String cartP_id = "-1";
		try {
			// String.valueOf on a null String yields "null", so a null argument is matched as that
			// text, not as SQL NULL.
			Cursor cursor = sqLiteDatabase.rawQuery("select p_id from Cart where p_id=? and ptotal=?;",
					new String[] { String.valueOf(p_id), String.valueOf(type) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					cartP_id = cursor.getString(0);
				}
			}
			System.out.println("## databsae USerID:" + cartP_id);
		} catch (SQLiteException e1) {

		}
		return cartP_id;
	}
	public String qty_From_Cart(String p_id, String type) {
		// Uses the same two-column match as getp_id_From_Cart but returns pqty, still as a string
		// such as "3".
		String qty = "-1";
		try {
			Cursor cursor = sqLiteDatabase.rawQuery("select pqty from Cart where p_id=? and ptotal=?;",
					new String[] { String.valueOf(p_id), String.valueOf(type) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					qty = cursor.getString(0);
				}
			}
			System.out.println("## databsae USerID:" + qty);
		} catch (SQLiteException e1) {

		}
		return qty;
	}

	public void update_qty(String p_id,String pqty, String type)
	{
		
		
		// Updates every row matching both p_id and ptotal; if no row matches, nothing changes and
		// no error is raised.
		sqLiteDatabase.execSQL("update Cart set pqty=? where p_id=? and ptotal=?", new Object[] { pqty, p_id, type });

		System.out.println("## kkk");
	}	

	public void update_msg_SendFlag(String lastmessageId, String sendflag)
	{
		
		sqLiteDatabase.execSQL("update Message set sendflag=? where messageid=?", new Object[] { sendflag, lastmessageId });

		System.out.println("## kkk");
	}

	public void update_Brands_and_Channel(String Branduid,String date,String lastmsg,String Brand_logo
			,String Brand_name,String emailid,
			String website,String phoneNumber)
	{
		
		// Bind values must follow the placeholder order: date, lastmsg, website, phoneNumber,
		// emailid, Brand_name, Brand_logo, then Branduid for the WHERE.
		sqLiteDatabase.execSQL("update Brands_and_Channel set date=?,lastmsg=?,website=?"+
				",phoneNumber=?,emailid=?,Brand_name=?,Brand_logo=?"+
				" where  branduid=?",
				new Object[] { date, lastmsg, website, phoneNumber, emailid, Brand_name, Brand_logo, Branduid });
		}

	/**
	 * date is TEXT stored as yyyy/MM/dd HH:mm:ss, so DESC lists newest first. Only id, Notice and
	 * date are copied, not flag.
	 */
	public ArrayList<NotificationTable> retrieveAllNotificationbydate() {
		Notification_list.clear();
		
		String query = "select * from NotificationTable ORDER BY date DESC;";
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					NotificationTable notification = new NotificationTable();
					notification.setId(Integer.parseInt(cursor.getString(0)));
					notification.setNotice(cursor.getString(1));
					notification.setDate(cursor.getString(2));
					
					Notification_list.add(notification);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		} finally {
			cursor.close();
		}
		return Notification_list;
	}
	
	public ArrayList<OfferTable> retrieveAllOfferbydate() {
		
		// Works like retrieveAllNotificationbydate but on OfferTable with Offer_list; flag is not
		// copied here either.
		Offer_list.clear();
		
		String query = "select * from OfferTable ORDER BY date DESC;";
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					OfferTable offer = new OfferTable();
					offer.setId(Integer.parseInt(cursor.getString(0)));
					offer.setNotice(cursor.getString(1));
					offer.setDate(cursor.getString(2));
					
					Offer_list.add(offer);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		} finally {
			cursor.close();
		}
		return Offer_list;
	}

	

	public int Get_all_Report( )
	{
		int count;
		// Counts Report rows the same way the other counters do, using the cursor's row count.
		Cursor cursor = sqLiteDatabase.rawQuery("select * from Report;", null);
		count = cursor.getCount();

		cursor.close();
		return count;

	}
	
public int Get_Total_Cart( )
{
	String query = "select * from Cart;";
	int count;
	
	Cursor cursor = sqLiteDatabase.rawQuery(query, null);
	count = cursor.getCount();

	cursor.close();
	return count;

	}
public int Get_Total_User( )
{
	
	String query="select * from User;";
	int count;
	
	Cursor cursor = sqLiteDatabase.rawQuery(query, null);
	
	count = cursor.getCount();

	cursor.close();
	return count;

	}
	
	public void update_user(int id, String street,String city,String pincode,String state)
	{

		sqLiteDatabase.execSQL("update user set street=?,city=?,state=?"+
				",pincode=?  where id=?", new Object[] { street, city, state, pincode, id });
	}

public int deleteCart()
{
	// Removes every Cart row; the overload below removes only one product's rows.
	return sqLiteDatabase.delete("Cart", null, null);
}

public int deleteUser()
{
	// After this, User is empty, so getUSerTYPE and getUSerID return -1.
	return sqLiteDatabase.delete("User", null, null);
}

public void deleteCart(String p_id,String p_type)
{
	// Uses the same p_id and ptotal key as the cart lookups; nothing is returned, so a caller
	// cannot tell whether a row was removed.
	sqLiteDatabase.execSQL("delete from  Cart where p_id=? and ptotal=?", new Object[] { p_id, p_type });
}
}
