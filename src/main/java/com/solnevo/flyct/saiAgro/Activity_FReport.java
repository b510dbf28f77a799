/*
 * Runs a three-tab field report screen: an employee (dealer) report, a farmer report and a daily
 * expense claim, with one panel visible at a time. On start it reads the optional "did" and "fid"
 * extras to prefill a follow-up form from the server, and loads the district list. Picking a
 * district fetches its talukas and picking a taluka fetches its places, into id/name list pairs
 * that both tabs share. Employee and farmer reports pass a field check and a confirm dialog before
 * they are written to local SQLite. Expense amounts are summed live by text watchers, and the
 * claim is posted to the server from a background task.
 */
package com.solnevo.flyct.saiAgro;

import adapters.ReporttAdapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import config.JSONParser;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.SqlDbHelper;
import database.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_FReport extends AppCompatActivity {

	ReporttAdapter adapter;
	private TextView tv_Employee, tv_Farmer, tv_Expenses;
	private LinearLayout ll_Employee, ll_Farmer, ll_Expenses;

	//    region              Employee Tab Start                //
	private Spinner emp_NF;
	private EditText ed_emp_Supply;
	private EditText ed_emp_Collection;
	private Button btn_emp_Add, btn_emp_View;
	private EditText ed_emp_Rdate, ed_emp_Name, ed_emp_Dist, ed_emp_Tal, ed_emp_Place, ed_emp_No, ed_emp_Order, ed_emp_Date;
	//	endregion           Employee Tab End                   //

	//    region              Farmer Tab Start                //
	private Spinner farmer_NF;
	private Button btn_farmer_Add, btn_farmer_View;
	private EditText ed_farmer_Rdate, ed_farmer_Name, ed_farmer_No, ed_farmer_Dist, ed_farmer_Tal, ed_farmer_Place, ed_farmer_Crop, ed_farmer_Acarage, ed_farmer_Date, ed_farmer_Remark;
	//	endregion           Farmer Tab End                   //

	//    region              Expenses Tab Start                //
	private Button btn_expenses_Submit;
	private EditText ed_exp_Rdate, ed_Busfair, ed_Railfair, ed_Jeep, ed_Fuel, ed_Lodging, ed_DA, ed_Postage, ed_Other, ed_Total;
	//	endregion           Expenses Tab End                   //

	//    region                   Async Task Start              //
	private ProgressDialog pDialog;
	/**
	 * Sends the expense form to the server in Submit_Expenses; it is created once in onCreate.
	 */
	NetworkUtils networkUtils;
	/**
	 * Holds the "Sucess" string from the last expense response; it is reset to empty before each
	 * submit so a failed request cannot reuse an earlier success.
	 */
	String Result = "";

	/**
	 * Current numeric value of each expense field. Each text watcher updates only its own amount
	 * and then re-adds all eight into Total, so the sum stays correct whichever field changed
	 * last.
	 */
	double Bus = 0.0, Rail = 0.0, Jeep = 0.0, Fuel = 0.0, Lodge = 0.0, DA = 0.0, Postage = 0.0, Other = 0.0, Total=0.0, Calculate=0.0;
	//	endregion                 Async Task End               //

	//    region                   SQLITE Start              //
	SQLiteAdapter dbhandle;
	//endregion                     SQLITE END                //

	//------------------------------region SQLite Code Start here -------------------------------------//
	private SQLiteDatabase dataBase;
	private SqlDbHelper mHelper;
	/**
	 * Chooses, in addEmpReport and addFarmerReport, between updating the row keyed by id and
	 * inserting; id is appended unquoted into the update's where clause.
	 */
	private boolean isUpdate = true;
	String id;
	//------------------------------region SQLite Code End here -------------------------------------//

	ArrayList<String> dist_id_list = new ArrayList<String>();
	ArrayList<String> dist_name_list = new ArrayList<String>();
	ArrayList<String> tal_id_list = new ArrayList<String>();
	ArrayList<String> tal_name_list = new ArrayList<String>();
	ArrayList<String> place_id_list = new ArrayList<String>();
	ArrayList<String> place_name_list = new ArrayList<String>();
	ArrayList<String> crop_id_list = new ArrayList<String>();
	ArrayList<String> crop_name_list = new ArrayList<String>();

	/**
	 * Last parsed responses: JObj for a follow-up report, JObj1 districts, JObj2 talukas, JObj3
	 * places, JObj4 crops.
	 */
	JSONObject JObj = null, JObj1 = null, JObj2 = null, JObj3 = null, JObj4=null;

	/**
	 * District, taluka and place ids picked on the employee tab. They are appended to the taluka
	 * and place URLs and stored in place of the names when the row is saved.
	 */
	String sddistID, sdtalID, sdplaceID;
	/**
	 * Farmer-tab counterparts of the picked ids, plus the picked crop id. They are also passed as
	 * extras to Farmer_Report.
	 */
	String sfdistID, sftalID, sfplaceID, scropID;
	/**
	 * emp_Id is the cust_id read from the local user table and sent as fk_et_id. empID and farID
	 * come from the "did" and "fid" extras and choose which follow-up to load.
	 */
	String emp_Id, empID, farID;
	String emp_Rdate, emp_Name, emp_No, emp_Collection, emp_Dist, emp_Tal, emp_Place, emp_Order, emp_Supply, emp_Nf, emp_Date;
	String distID, distName, talID, talName, placeID, placeName, cropID, cropName;
	String farmer_Rdate, farmer_Name, farmer_Place, farmer_No, farmer_Dist, farmer_Tal, farmer_Crop, farmer_Acarage, farmer_Date, farmer_Remark, farmer_Nf;
	/**
	 * FinalTotal is Double.toString of the running sum, so whole sums look like "250.0" and zero
	 * is "0.0".
	 */
	String exp_Rdate, exp_Bus, exp_Rail, exp_Jeep, exp_Fuel, exp_Lodge, exp_da, exp_post, exp_other, exp_total, FinalTotal;

	/**
	 * mYear, mMonth and mDay open each date picker at today's date. year, month and day keep the
	 * last date any picker returned; every picker here overwrites them.
	 */
	private int mYear, mMonth, mDay;
	private int day, month, year;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freport);
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// getExtras() is used without a null check, so this screen expects to be started with an
		// extras bundle. A missing "did" or "fid" leaves that follow-up unloaded. The tasks are
		// started before the views below are found, but their onPostExecute runs on the main
		// thread only after onCreate returns, so the text fields are assigned by the time they are
		// filled.
		Intent intent = getIntent();
		empID = intent.getExtras().getString("did");
		farID = intent.getExtras().getString("fid");
		if (farID != null)
			new Get_Farmer_Folloup().execute();
		if (empID != null)
			new Get_Dealer_Folloup().execute();
		// The district list has no progress dialog; until it arrives, the district pickers open
		// with an empty list.
		new Get_District().execute();

//		region                               Start FindView By Id //
		tv_Employee = (TextView) findViewById(R.id.tv_employee);
		tv_Farmer = (TextView) findViewById(R.id.tv_farmer);
		tv_Expenses = (TextView) findViewById(R.id.tv_expenses);
		ll_Employee = (LinearLayout) findViewById(R.id.ll_employee);
		ll_Farmer = (LinearLayout) findViewById(R.id.ll_farmer);
		ll_Expenses = (LinearLayout) findViewById(R.id.ll_expenses);

		emp_NF = (Spinner)findViewById(R.id.spin_emp_nf_pr_ni);
		farmer_NF = (Spinner)findViewById(R.id.spin_farmer_nf_pr_ni);

		ed_emp_Rdate = (EditText) findViewById(R.id.ed_emp_rdate);
		ed_emp_Name = (EditText) findViewById(R.id.ed_emp_name);
		ed_emp_Dist = (EditText) findViewById(R.id.ed_emp_dist);
		ed_emp_Tal = (EditText) findViewById(R.id.ed_emp_tal);
		ed_emp_Place = (EditText) findViewById(R.id.ed_emp_place);
		ed_emp_No = (EditText) findViewById(R.id.ed_emp_no);
		ed_emp_Order = (EditText) findViewById(R.id.ed_emp_order);
		ed_emp_Supply = (EditText) findViewById(R.id.ed_emp_supply);
		ed_emp_Collection = (EditText) findViewById(R.id.ed_emp_collection);
		ed_emp_Date = (EditText) findViewById(R.id.ed_emp_date);

		ed_farmer_Rdate = (EditText)findViewById(R.id.ed_farmer_rdate);
		ed_farmer_Name = (EditText)findViewById(R.id.ed_farmer_name);
		ed_farmer_No = (EditText)findViewById(R.id.ed_farmer_no);
		ed_farmer_Dist = (EditText)findViewById(R.id.ed_farmer_dist);
		ed_farmer_Tal = (EditText)findViewById(R.id.ed_farmer_tal);
		ed_farmer_Place = (EditText)findViewById(R.id.ed_farmer_place);
		ed_farmer_Crop = (EditText)findViewById(R.id.ed_farmer_crop);
		ed_farmer_Acarage = (EditText)findViewById(R.id.ed_farmer_acarege);
		ed_farmer_Date = (EditText)findViewById(R.id.ed_farmer_date);
		ed_farmer_Remark = (EditText)findViewById(R.id.ed_farmer_remark);

		ed_exp_Rdate = (EditText)findViewById(R.id.ed_exp_rdate);
		ed_Busfair = (EditText)findViewById(R.id.ed_busfair);
		ed_Railfair = (EditText)findViewById(R.id.ed_railfair);
		ed_Jeep = (EditText)findViewById(R.id.ed_jeep);
		ed_Fuel = (EditText)findViewById(R.id.ed_fuel);
		ed_Lodging = (EditText)findViewById(R.id.ed_lodging);
		ed_DA = (EditText)findViewById(R.id.ed_da);
		ed_Postage = (EditText)findViewById(R.id.ed_postage);
		ed_Other = (EditText)findViewById(R.id.ed_other);
		ed_Total = (EditText)findViewById(R.id.ed_total);
		btn_emp_Add = (Button) findViewById(R.id.btn_emp_add);
		btn_emp_View = (Button) findViewById(R.id.btn_emp_viewall);
		btn_farmer_Add = (Button) findViewById(R.id.btn_farmer_add);
		btn_farmer_View = (Button) findViewById(R.id.btn_farmer_viewall);
		btn_expenses_Submit   = (Button) findViewById(R.id.btn_exp_submit);
//		endregion                 End FindView By Id //

//		region                    Get Session Start  //

		//        ----------------------------------region SQLite Code Start here  ------------------//
		dbhandle = new SQLiteAdapter(getApplicationContext());
		mHelper = new SqlDbHelper(this);
		//        ---------------------------------- region SQLite Code End here ------------------//

		networkUtils = new NetworkUtils();

		// If several users are stored, the loop keeps the cust_id of the last one. If none are
		// stored, emp_Id stays null and is sent that way with an expense claim.
		dbhandle.openToRead();
		ArrayList<User> userdata = dbhandle.retrieveAllUser();
		for (int i = 0; i < userdata.size(); i++) {
			emp_Id = userdata.get(i).getCust_id();
		}
		dbhandle.close();

//		endregion                  End Get Session   //

		tv_Employee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_Employee.setVisibility(View.VISIBLE);
				ll_Farmer.setVisibility(View.GONE);
				ll_Expenses.setVisibility(View.GONE);
				tv_Employee.setBackgroundResource(R.drawable.layouttopselected);
				tv_Farmer.setBackgroundResource(R.drawable.layouttop);
				tv_Expenses.setBackgroundResource(R.drawable.layouttop);
			}
		});

		tv_Farmer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_Employee.setVisibility(View.GONE);
				ll_Farmer.setVisibility(View.VISIBLE);
				ll_Expenses.setVisibility(View.GONE);
				tv_Employee.setBackgroundResource(R.drawable.layouttop);
				tv_Farmer.setBackgroundResource(R.drawable.layouttopselected);
				tv_Expenses.setBackgroundResource(R.drawable.layouttop);
				// The crop list is fetched again every time the farmer tab is opened, replacing
				// the crop lists with fresh ones.
				new Get_Crop().execute();

			}
		});

		tv_Expenses.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_Employee.setVisibility(View.GONE);
				ll_Farmer.setVisibility(View.GONE);
				ll_Expenses.setVisibility(View.VISIBLE);
				tv_Employee.setBackgroundResource(R.drawable.layouttop);
				tv_Farmer.setBackgroundResource(R.drawable.layouttop);
				tv_Expenses.setBackgroundResource(R.drawable.layouttopselected);
			}
		});

		ed_emp_Dist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The adapter is built at click time from whatever list object the field holds
				// now. The fetch tasks assign new list objects, so a picker opened during a fetch
				// shows the old or empty list.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, dist_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select District")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										ed_emp_Dist.setText(dist_name_list.get(which));
										// The tapped position indexes the id list in step with the
										// name list. The chosen id then drives the taluka fetch
										// started next, which replaces the shared taluka lists.
										sddistID = dist_id_list.get(which);
										dialog.dismiss();
										new Get_empTaluka().execute();

									}
								}
						)
						.create()
						.show();

			}
		});

		ed_emp_Tal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows the shared taluka names, which belong to the district picked last on
				// either tab.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, tal_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select Taluka")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										ed_emp_Tal.setText(tal_name_list.get(which));
										// Keeps the taluka id for the employee tab and loads its
										// places into the shared place lists.
										sdtalID = tal_id_list.get(which);
										dialog.dismiss();
										new Get_empPlace().execute();

									}
								}
						)
						.create()
						.show();

			}

		});

		ed_emp_Place.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Place is the last level of the chain, so choosing one only records the name and
				// id and starts no fetch.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, place_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select Place")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										ed_emp_Place.setText(place_name_list.get(which));
										sdplaceID = place_id_list.get(which);
										dialog.dismiss();
									}
								}
						)
						.create()
						.show();

			}


		});

		ed_farmer_Dist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the same district lists as the employee tab but stores the id in sfdistID
				// and starts the farmer-side taluka fetch.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, dist_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select District")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										ed_farmer_Dist.setText(dist_name_list.get(which));
										sfdistID = dist_id_list.get(which);
										dialog.dismiss();
										new Get_farTaluka().execute();


									}
								}
						)
						.create()
						.show();

			}
		});

		ed_farmer_Tal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, tal_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select Taluka")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										ed_farmer_Tal.setText(tal_name_list.get(which));
										// The farmer-side taluka id feeds Get_farPlace and is
										// later saved in the tal column.
										sftalID = tal_id_list.get(which);
										dialog.dismiss();
										new Get_farPlace().execute();

									}
								}
						)
						.create()
						.show();

			}

		});
		ed_farmer_Place.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, place_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select Place")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										ed_farmer_Place.setText(place_name_list.get(which));
										sfplaceID = place_id_list.get(which);
										dialog.dismiss();
									}
								}
						)
						.create()
						.show();

			}


		});

		ed_emp_Rdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each tap re-reads today's date, so the picker opens on today rather than on the
				// date picked before.
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(Activity_FReport.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int Year, int monthOfYear,
										  int dayOfMonth) {
						// These writes into the shared year, month and day fields happen on every
						// picker in this screen.
						year = Year;
						month = monthOfYear;
						day = dayOfMonth;

						// monthOfYear is zero-based; pad the displayed month (monthOfYear + 1) when it is a single digit
						if (dayOfMonth < 10 && monthOfYear < 9) {
							ed_emp_Rdate.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
						} else if (dayOfMonth < 10) {
							ed_emp_Rdate.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
						} else if (monthOfYear < 9) {
							ed_emp_Rdate.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
						} else {
							ed_emp_Rdate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						}

					}
				}, mYear, mMonth, mDay);
				dpd.show();


			}
		});

		ed_farmer_Rdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(Activity_FReport.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int Year, int monthOfYear,
										  int dayOfMonth) {

						year = Year;
						month = monthOfYear;
						day = dayOfMonth;

						// monthOfYear is zero-based; pad the displayed month (monthOfYear + 1) when it is a single digit
						if (dayOfMonth < 10 && monthOfYear < 9) {
							ed_farmer_Rdate.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
						} else if (dayOfMonth < 10) {
							ed_farmer_Rdate.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
						} else if (monthOfYear < 9) {
							ed_farmer_Rdate.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
						} else {
							ed_farmer_Rdate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						}
					}
				}, mYear, mMonth, mDay);
				dpd.show();


			}
		});

		ed_exp_Rdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(Activity_FReport.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int Year, int monthOfYear,
										  int dayOfMonth) {


						year = Year;
						month = monthOfYear;
						day = dayOfMonth;
						// Only the day is padded here, and the month is written as month + 1
						// without padding. For example, monthOfYear 2 with day 7 gives year +
						// "-3-07", and with day 12 gives year + "-3-12".
						if (day > 9) {
							ed_exp_Rdate.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
						} else {
							ed_exp_Rdate.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append("0" + day));
						}

					}
				}, mYear, mMonth, mDay);
				dpd.show();

			}
		});

		ed_emp_Date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(Activity_FReport.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int Year, int monthOfYear,
										  int dayOfMonth) {


						year = Year;
						month = monthOfYear;
						day = dayOfMonth;
						// Same format as the expense date: the day is padded below 10, the month
						// is never padded.
						if (day > 9) {
							ed_emp_Date.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
						} else {
							ed_emp_Date.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append("0" + day));
						}

					}
				}, mYear, mMonth, mDay);
				dpd.show();

			}
		});

		 btn_emp_Add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every field is read and trimmed first, then checked in a fixed order. The first
				// empty one shows its message and stops the chain. Order, supply and collection
				// are not checked, so they may be saved empty.
				emp_Rdate = ed_emp_Rdate.getText().toString().trim();
				emp_Name = ed_emp_Name.getText().toString().trim();
				emp_No = ed_emp_No.getText().toString().trim();
				emp_Order = ed_emp_Order.getText().toString().trim();
				emp_Supply = ed_emp_Supply.getText().toString().trim();
				emp_Collection = ed_emp_Collection.getText().toString().trim();
				emp_Dist = ed_emp_Dist.getText().toString().trim();
				emp_Tal = ed_emp_Tal.getText().toString().trim();
				emp_Place = ed_emp_Place.getText().toString().trim();
				emp_Date = ed_emp_Date.getText().toString().trim();
				// getSelectedItem() is called without a null check, so the spinner must have at
				// least one entry.
				emp_Nf = emp_NF.getSelectedItem().toString().trim();
				if (emp_Rdate.equals("")) {
					alertMessage("Please Select Date First.");
				} else if (emp_Name.equals("")) {
					alertMessage("Please Select Name.");
				} else if (emp_No.equals("")) {
					alertMessage("Please Select Contact no.");
				} else if (emp_Dist.equals("")) {
					alertMessage("Please Select District.");
				} else if (emp_Tal.equals("")) {
					alertMessage("Please Select Taluka.");
				} else if (emp_Place.equals("")) {
					alertMessage("Please Select Place.");
				} else if (emp_Nf.equals("")) {
					alertMessage("Please Select N/F  P/R  N/I.");
				} else if (emp_Date.equals("")) {
					alertMessage("Please Select Date.");
				} else {

					// Passing the checks only opens the confirm dialog; the row is written when
					// its button is pressed.
					AddEmpReport("Report Genrated.");
				}


			}
		});

		btn_emp_View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the employee report list with no extras.
				Intent intent = new Intent(Activity_FReport.this, Employee_Report.class);
				startActivity(intent);

			}
		});

		ed_farmer_Date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(Activity_FReport.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int Year, int monthOfYear,
										  int dayOfMonth) {


						year = Year;
						month = monthOfYear;
						day = dayOfMonth;
						if (day > 9) {
							ed_farmer_Date.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
						} else {
							ed_farmer_Date.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append("0" + day));
						}

					}
				}, mYear, mMonth, mDay);
				dpd.show();

			}
		});

		ed_farmer_Crop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Crop picker for the farmer tab; until Get_Crop finishes, crop_name_list is
				// empty.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, crop_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select Crop")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										ed_farmer_Crop.setText(crop_name_list.get(which));
										scropID = crop_id_list.get(which);
										dialog.dismiss();

									}
								}
						)
						.create()
						.show();

			}
		});

		btn_farmer_Add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				farmer_Rdate = ed_farmer_Rdate.getText().toString().trim();
				farmer_Name = ed_farmer_Name.getText().toString().trim();
				farmer_Place = ed_farmer_Place.getText().toString().trim();
				farmer_No = ed_farmer_No.getText().toString().trim();
				farmer_Dist = ed_farmer_Dist.getText().toString().trim();
				farmer_Tal = ed_farmer_Tal.getText().toString().trim();

				farmer_Crop = ed_farmer_Crop.getText().toString().trim();
				farmer_Acarage = ed_farmer_Acarage.getText().toString().trim();
				farmer_Nf = farmer_NF.getSelectedItem().toString().trim();

				farmer_Date = ed_farmer_Date.getText().toString().trim();
				farmer_Remark = ed_farmer_Remark.getText().toString().trim();
				// Same first-empty-field chain as the employee tab. The remark is optional, and
				// the place is checked before the contact number here.
				if (farmer_Rdate.equals("")) {
					alertMessage("Please Select Date First.");
				} else if (farmer_Name.equals("")) {
					alertMessage("Please Select Name.");
				} else if (farmer_Place.equals("")) {
					alertMessage("Please Select Place.");
				} else if (farmer_No.equals("")) {
					alertMessage("Please Select Contact No.");
				} else if (farmer_Dist.equals("")) {
					alertMessage("Please Select District.");
				} else if (farmer_Tal.equals("")) {
					alertMessage("Please Select Taluka.");
				} else if (farmer_Crop.equals("")) {
					alertMessage("Please Select Crop.");
				} else if (farmer_Acarage.equals("")) {
					alertMessage("Please Select Acarage.");
				} else if (farmer_Nf.equals("")) {
					alertMessage("Please Select N/F  P/R  N/I.");
				} else if (farmer_Date.equals("")) {
					alertMessage("Please Select Date.");
				} else {

					AddFarmerReport("Report Genrated.");
				}

			}
		});

		  btn_farmer_View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_FReport.this, Farmer_Report.class);
				// Passes the ids picked on the farmer tab; any not yet picked are passed as null.
				intent.putExtra("cropID", scropID);
				intent.putExtra("distID", sfdistID);
				intent.putExtra("talID", sftalID);
				intent.putExtra("placeID", sfplaceID);
				startActivity(intent);

			}
		});

		btn_expenses_Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The last computed sum is written into the total field first, so exp_total read
				// below equals the watcher sum rather than anything typed into the total field.
				ed_Total.setText(""+FinalTotal);

				exp_Rdate = ed_exp_Rdate.getText().toString().trim();
				exp_Bus=ed_Busfair.getText().toString().trim();
				exp_Rail=ed_Railfair.getText().toString().trim();
				exp_Jeep=ed_Jeep.getText().toString().trim();
				exp_Fuel = ed_Fuel.getText().toString().trim();
				exp_Lodge = ed_Lodging.getText().toString().trim();
				exp_da = ed_DA.getText().toString().trim();
				exp_post = ed_Postage.getText().toString().trim();
				exp_other = ed_Other.getText().toString().trim();
				exp_total = ed_Total.getText().toString().trim();


					if (exp_Rdate.equals("")) {
						alertMessage("Please Select Date First.");

					} else if (exp_total.equals("0.0") ||  exp_total.equals("0") ) {

						alertMessage("Please enter all fields.");
					} else {
						// The confirm dialog shows the amount, for example "Total Expenses :
						// Rs.200.5/-", and its button starts the upload.
						SubmitExpenses("Total Expenses : Rs."+FinalTotal+"/-");
					}



			}
		});

		// Seeds the running amounts from the fields' starting text before the watchers are
		// attached. Double.parseDouble throws NumberFormatException on empty text, so each amount
		// field must start with a number. With every field at "0", FinalTotal starts as "0.0".
		exp_Bus = ed_Busfair.getText().toString().trim();
		exp_Rail = ed_Railfair.getText().toString().trim();
		exp_Jeep = ed_Jeep.getText().toString().trim();
		exp_Fuel = ed_Fuel.getText().toString().trim();
		exp_Lodge = ed_Lodging.getText().toString().trim();
		exp_da = ed_DA.getText().toString().trim();
		exp_post = ed_Postage.getText().toString().trim();
		exp_other = ed_Other.getText().toString().trim();
		exp_total = ed_Total.getText().toString().trim();

		Bus = Double.parseDouble(exp_Bus);
		Rail = Double.parseDouble(exp_Rail);
		Jeep = Double.parseDouble(exp_Jeep);
		Fuel = Double.parseDouble(exp_Fuel);
		Lodge = Double.parseDouble(exp_Lodge);
		DA = Double.parseDouble(exp_da);
		Postage = Double.parseDouble(exp_post);
		Other = Double.parseDouble(exp_other);
		FinalTotal = Double.toString(Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other);

		// Bus fare watcher, the pattern shared by all eight amount fields. Empty text or a lone
		// "." counts as 0, so clearing the field or starting a decimal does not reach parseDouble.
		// Any other text is parsed, and the total is re-added from all eight stored amounts.
		// Example: bus 120, rail 80.5, others 0 gives Total 200.5, shown as "200.5".
		ed_Busfair.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_Bus = ed_Busfair.getText().toString().trim();
				if (exp_Bus.equals("") || exp_Bus.equals(".")) {
					Bus = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					// ed_Total has no watcher, so writing the sum here does not start another
					// recalculation.
					ed_Total.setText("" + FinalTotal);


				} else {
					Bus = Double.parseDouble(exp_Bus);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		// Rail fare watcher; it updates only Rail and leaves the other stored amounts as they are.
		ed_Railfair.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_Rail = ed_Railfair.getText().toString().trim();
				if (exp_Rail.equals("") || exp_Rail.equals(".")) {
					Rail = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);


				} else {
					Rail = Double.parseDouble(exp_Rail);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		ed_Jeep.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_Jeep = ed_Jeep.getText().toString().trim();
				if (exp_Jeep.equals("") || exp_Jeep.equals(".")) {
					Jeep = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);


				} else {
					Jeep = Double.parseDouble(exp_Jeep);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		// Fuel watcher; same empty or "." rule and recompute as the bus fare field.
		ed_Fuel.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_Fuel = ed_Fuel.getText().toString().trim();
				if (exp_Fuel.equals("") || exp_Fuel.equals(".")) {
					Fuel = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);


				} else {
					Fuel = Double.parseDouble(exp_Fuel);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		ed_Lodging.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_Lodge = ed_Lodging.getText().toString().trim();
				if (exp_Lodge.equals("") || exp_Lodge.equals(".")) {
					Lodge = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);


				} else {
					Lodge = Double.parseDouble(exp_Lodge);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		// Daily allowance watcher; feeds DA into the same eight-term sum.
		ed_DA.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_da = ed_DA.getText().toString().trim();
				if (exp_da.equals("") || exp_da.equals(".")) {
					DA = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);


				} else {
					DA = Double.parseDouble(exp_da);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		ed_Postage.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_post = ed_Postage.getText().toString().trim();
				if (exp_post.equals("") || exp_post.equals(".")) {
					Postage = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);


				} else {
					Postage = Double.parseDouble(exp_post);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		// Other-expense watcher, the last of the eight. When alertMessage resets the fields to
		// "0", each watcher fires in turn and brings its amount, and then the total, back to zero.
		ed_Other.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				exp_other = ed_Other.getText().toString().trim();
				if (exp_other.equals("") || exp_other.equals(".")) {
					Other = 0.0;

					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);


				} else {
					Other = Double.parseDouble(exp_other);
					Total = Bus + Rail + Jeep + Fuel + Lodge + DA + Postage + Other;
					FinalTotal = Double.toString(Total);
					ed_Total.setText("" + FinalTotal);
				}
			}
		});

		// This crop picker reads the crop lists as they stand when it is tapped and stores the
		// chosen id in scropID.
		ed_farmer_Crop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_FReport.this.getApplicationContext(), R.layout.dorpdowntext, crop_name_list);
				new AlertDialog.Builder(Activity_FReport.this)
						.setTitle("Select Crop")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										ed_farmer_Crop.setText(crop_name_list.get(which));
										scropID = crop_id_list.get(which);
										dialog.dismiss();

									}
								}
						)
						.create()
						.show();

			}
		});

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow starts Activity_PTR as a new activity and does not finish this one; the
		// call then falls through to the superclass.
		switch (item.getItemId()) {
//      region                                        Start Top Menu// 
			case android.R.id.home:
				Intent intent1 = new Intent(this,Activity_PTR.class);
				startActivity(intent1);
				break;
//            endregion                                End Top Menu // 
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	/**
	 * Writes the employee report from the strings captured at the add click. The district, taluka
	 * and place columns get the picked ids, not the visible names.
	 */
	private void addEmpReport() {
		dataBase = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("rdate", emp_Rdate);
		values.put("custname", emp_Name);
		values.put("custphone", emp_No);
		values.put("collection", emp_Collection);
		values.put("custdist", sddistID);
		values.put("custtal", sdtalID);
		values.put("custplace", sdplaceID);
		values.put("custorder", emp_Order);
		values.put("supply", emp_Supply);
		values.put("nf", emp_Nf);
		values.put("reportdate", emp_Date);


		dataBase.insert("empReport", null, values);
		if (isUpdate) {
			// id is concatenated into the where clause; the update changes only the row whose id
			// column equals that value.
			dataBase.update("empReport", values, "id="
					+ id, null);

		} else {
			dataBase.insert("empReport", null, values);
		}
		// The database is opened for writing on each save and closed here after the write.
		dataBase.close();

	}

	private void addFarmerReport() {
		dataBase = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("rdate", farmer_Rdate);
		values.put("farmername", farmer_Name);
		values.put("mobile", farmer_No);
		// The remark is saved even when empty, since the field check does not require it.
		values.put("remark", farmer_Remark);
		values.put("dist", sfdistID);
		values.put("tal", sftalID);
		values.put("place", sfplaceID);
		// Unlike dist, tal and place, the crop column gets the visible crop name, not scropID.
		values.put("crop", farmer_Crop);
		values.put("acarage", farmer_Acarage);
		values.put("nf", farmer_Nf);
		values.put("reportdate", farmer_Date);


		dataBase.insert("farmerReport", null, values);
		if (isUpdate) {
			// The farmer table is keyed by _id here, while the employee table uses id.
			dataBase.update("farmerReport", values, "_id="
					+ id, null);

		} else {
			dataBase.insert("farmerReport", null, values);
		}
		dataBase.close();

	}

	void SubmitExpenses(String msg) {
		// Confirm dialog for an expense claim. Dismissing it sends nothing, and its button starts
		// Submit_Expenses.
		final Dialog dialog = new Dialog(Activity_FReport.this);
		dialog.setTitle("Welcome");
		// Back declines; the button submits the claim.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_window);

		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);

		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task is started before the dialog is dismissed; the task's own progress
				// dialog then covers the screen until the response arrives.
				new Submit_Expenses().execute();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Message dialog used for field errors and for the upload outcome. It cannot be cancelled, so
	 * its button is the only way to close it.
	 */
	void alertMessage(String msg) {
		final Dialog dialog = new Dialog(Activity_FReport.this);
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);

		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// only an added claim clears the amounts; a message or a failure keeps what was typed
				if (msg.equals("Your Expenses Added.")) {
					ed_Busfair.requestFocus();
					ed_Busfair.setText("0");
					ed_Railfair.setText("0");
					ed_Jeep.setText("0");
					ed_Fuel.setText("0");
					ed_Postage.setText("0");
					ed_Lodging.setText("0");
					ed_DA.setText("0");
					ed_Postage.setText("0");
					ed_Other.setText("0");
					ed_Total.setText("0");
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Confirm dialog for an employee report. Its button saves the row and then clears the form, so
	 * the visible values are already saved before the clear.
	 */
	void AddEmpReport(String msg) {
		final Dialog dialog = new Dialog(Activity_FReport.this);
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);

		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addEmpReport();

				// The report date and the spinner are not cleared, nor are the picked ids, so the
				// next entry keeps them.
				ed_emp_Name.setText("");
				ed_emp_No.setText("");
				ed_emp_Dist.setText("");
				ed_emp_Tal.setText("");
				ed_emp_Place.setText("");
				ed_emp_Order.setText("");
				ed_emp_Supply.setText("");
				ed_emp_Collection.setText("");
				ed_emp_Date.setText("");

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Farmer version of the confirm-and-save dialog. The button saves first, then clears the form.
	 */
	void AddFarmerReport(String msg) {
		final Dialog dialog = new Dialog(Activity_FReport.this);
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);

		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addFarmerReport();
				// The report date, spinner and picked ids (sfdistID, sftalID, sfplaceID, scropID)
				// keep their values for the next entry.
				ed_farmer_Name.setText("");
				ed_farmer_Dist.setText("");
				ed_farmer_Tal.setText("");
				ed_farmer_Place.setText("");
				ed_farmer_No.setText("");
				ed_farmer_Crop.setText("");
				ed_farmer_Acarage.setText("");
				ed_farmer_Date.setText("");
				ed_farmer_Remark.setText("");

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Posts the expense claim. The progress dialog cannot be cancelled by the user and is stored
	 * in the shared pDialog field, which the other fetch tasks also reuse.
	 */
	private class Submit_Expenses extends AsyncTask<Void, Void, Void> {
		JSONObject data;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Activity_FReport.this, "Connecting Server...", "Please Wait", true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Clear the outcome of any earlier submission
			Result = "";
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			try {
				// These are the strings captured when Submit was tapped. The total is the watcher
				// sum written into ed_Total just before it was read.
				nameValuePair.add(new BasicNameValuePair("ex_tdate", exp_Rdate));
				nameValuePair.add(new BasicNameValuePair("fk_et_id", emp_Id));
				nameValuePair.add(new BasicNameValuePair("ex_bus", exp_Bus));
				nameValuePair.add(new BasicNameValuePair("ex_rail", exp_Rail));
				nameValuePair.add(new BasicNameValuePair("ex_j_b_km", exp_Jeep));
				nameValuePair.add(new BasicNameValuePair("ex_loadg", exp_Lodge));
				nameValuePair.add(new BasicNameValuePair("ex_fuel", exp_Fuel));
				nameValuePair.add(new BasicNameValuePair("ex_d_a", exp_da));
				nameValuePair.add(new BasicNameValuePair("ex_postage", exp_post));
				nameValuePair.add(new BasicNameValuePair("ex_other", exp_other));
				nameValuePair.add(new BasicNameValuePair("ex_total", exp_total));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				Log.i("", "##" + nameValuePair.toString());
				// The response is parsed as JSON and its "Sucess" string is read. A failed
				// request, bad JSON or a missing key all land in the catch, leaving Result empty.
				String strResponse = networkUtils.getNormalResponce(ProjectConfig.EXPENSES_SUBMIT, nameValuePair);
				Log.i("##", "##" + strResponse);
				data=new JSONObject(strResponse);
				Result=data.getString("Sucess");
				Log.i("##","###"+Result);
			} catch (Exception e) {
				System.out.println("Error in http connection " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pDialog.dismiss();
			// Only this exact server sentence counts as success and resets the amounts. Any other
			// text, including a server error message, shows the network message.
			if (Result.equals("One Record sucessfully insereted."))
				alertMessage("Your Expenses Added.");
			else alertMessage("Please check your network connection.");
		}
	}

	/**
	 * Loads the crop list without a progress dialog. New lists are assigned before the request, so
	 * a failure leaves them empty, and entries read before an error stay.
	 */
	private class Get_Crop extends AsyncTask<Void, Void, Void> {
		JSONObject data;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			crop_id_list = new ArrayList<>();
			crop_name_list = new ArrayList<>();


			JSONParser jsonparser1 = new JSONParser();

			try {
				JObj4 = jsonparser1.getJSONFromUrl(ProjectConfig.CROP);
				System.out.println("## hello");
				// Expects a "crop_list" array whose objects carry "crop_id" and "crop_name".
				JSONArray resultdataarray = JObj4.getJSONArray("crop_list");
				System.out.println("## resultdataarray" + resultdataarray);
				for (int k = 0; k < resultdataarray.length(); k++) {

					JSONObject data = resultdataarray.getJSONObject(k);
					cropID = data.getString("crop_id");
					cropName = data.getString("crop_name");

					System.out.println("## crop_id " + cropID);
					System.out.println("## crop_name " + cropName);

					crop_id_list.add(cropID);
					crop_name_list.add(cropName);

				}

			} catch (Exception e) {
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);



		}
	}

	/**
	 * Loads the places of the farmer-tab taluka by appending sftalID to the place URL, and
	 * replaces the shared place lists.
	 */
	private class Get_farPlace extends AsyncTask<Void, Void, Void> {
		JSONObject data;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Activity_FReport.this, "", "Please Wait", true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			place_id_list = new ArrayList<>();
			place_name_list = new ArrayList<>();

			JSONParser jsonparser1 = new JSONParser();

			try {
				JObj3 = jsonparser1.getJSONFromUrl(ProjectConfig.PLACE + sftalID);
				System.out.println("## hello");
				// Expects a "place_table" array of objects with "pt_id" and "pt_place"; a failure
				// is swallowed and leaves the lists empty or partly filled.
				JSONArray resultdataarray = JObj3.getJSONArray("place_table");
				System.out.println("## resultdataarray" + resultdataarray);
				for (int k = 0; k < resultdataarray.length(); k++) {

					JSONObject data = resultdataarray.getJSONObject(k);
					placeID = data.getString("pt_id");
					placeName = data.getString("pt_place");

					System.out.println("## placeID " + placeID);
					System.out.println("## distName " + placeName);

					place_id_list.add(placeID);
					place_name_list.add(placeName);

				}

			} catch (Exception e) {
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();

		}
	}

	/**
	 * Loads the talukas of the farmer-tab district by appending sfdistID to the taluka URL, and
	 * replaces the shared taluka lists.
	 */
	private class Get_farTaluka extends AsyncTask<Void, Void, Void> {
		JSONObject data;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Activity_FReport.this, "", "Please Wait", true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			tal_id_list = new ArrayList<>();
			tal_name_list = new ArrayList<>();

			JSONParser jsonparser1 = new JSONParser();

			try {
				JObj2 = jsonparser1.getJSONFromUrl(ProjectConfig.TALUKA + sfdistID);
				System.out.println("## hello");
				// Expects a "taluka_table" array of objects with "tt_id" and "tt_taluka".
				JSONArray resultdataarray = JObj2.getJSONArray("taluka_table");
				System.out.println("## resultdataarray" + resultdataarray);
				for (int k = 0; k < resultdataarray.length(); k++) {

					JSONObject data = resultdataarray.getJSONObject(k);
					talID = data.getString("tt_id");
					talName = data.getString("tt_taluka");

					System.out.println("## talID " + talID);
					System.out.println("## talName " + talName);

					tal_id_list.add(talID);
					tal_name_list.add(talName);

				}

			} catch (Exception e) {
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();


		}
	}

	/**
	 * Employee-tab twin of Get_farPlace; it uses sdtalID and fills the same shared place lists.
	 */
	private class Get_empPlace extends AsyncTask<Void, Void, Void> {
		JSONObject data;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Activity_FReport.this, "", "Please Wait", true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			place_id_list = new ArrayList<>();
			place_name_list = new ArrayList<>();


			JSONParser jsonparser1 = new JSONParser();

			try {
				JObj3 = jsonparser1.getJSONFromUrl(ProjectConfig.PLACE + sdtalID);
				System.out.println("## hello");
				JSONArray resultdataarray = JObj3.getJSONArray("place_table");
				System.out.println("## resultdataarray" + resultdataarray);
				for (int k = 0; k < resultdataarray.length(); k++) {

					JSONObject data = resultdataarray.getJSONObject(k);
					placeID = data.getString("pt_id");
					placeName = data.getString("pt_place");

					System.out.println("## placeID " + placeID);
					System.out.println("## distName " + placeName);

					place_id_list.add(placeID);
					place_name_list.add(placeName);

				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();



		}
	}

	/**
	 * Employee-tab twin of Get_farTaluka; it uses sddistID and fills the same shared taluka lists.
	 */
	private class Get_empTaluka extends AsyncTask<Void, Void, Void> {
		JSONObject data;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Activity_FReport.this, "", "Please Wait", true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			tal_id_list = new ArrayList<>();
			tal_name_list = new ArrayList<>();


			JSONParser jsonparser1 = new JSONParser();

			try {
				JObj2 = jsonparser1.getJSONFromUrl(ProjectConfig.TALUKA + sddistID);
				System.out.println("## hello");
				JSONArray resultdataarray = JObj2.getJSONArray("taluka_table");
				System.out.println("## resultdataarray" + resultdataarray);
				for (int k = 0; k < resultdataarray.length(); k++) {

					JSONObject data = resultdataarray.getJSONObject(k);
					talID = data.getString("tt_id");
					talName = data.getString("tt_taluka");

					System.out.println("## talID " + talID);
					System.out.println("## talName " + talName);

					tal_id_list.add(talID);
					tal_name_list.add(talName);

				}

			} catch (Exception e) {
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();



		}
	}

	/**
	 * Loads all districts once, from onCreate, into the district lists used by both tabs' pickers.
	 */
	private class Get_District extends AsyncTask<Void, Void, Void> {
		JSONObject data;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			dist_id_list = new ArrayList<>();
			dist_name_list = new ArrayList<>();


			JSONParser jsonparser1 = new JSONParser();

			try {
				JObj1 = jsonparser1.getJSONFromUrl(ProjectConfig.DISTRICT);
				System.out.println("## hello");
				// Expects a "district_table" array of objects with "dt_id" and "dt_district".
				JSONArray resultdataarray = JObj1.getJSONArray("district_table");
				System.out.println("## resultdataarray" + resultdataarray);
				for (int k = 0; k < resultdataarray.length(); k++) {

					JSONObject data = resultdataarray.getJSONObject(k);
					distID = data.getString("dt_id");
					distName = data.getString("dt_district");

					System.out.println("## distID " + distID);
					System.out.println("## distName " + distName);

					dist_id_list.add(distID);
					dist_name_list.add(distName);

				}

			} catch (Exception e) {
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);



		}
	}

	/**
	 * Fetches a farmer follow-up report by the "fid" extra and copies it into the farmer form.
	 */
	private class Get_Farmer_Folloup extends AsyncTask<Void, Void, Void> {


		JSONObject data;

		/**
		 * The values start empty, so a failed fetch or an empty report writes blank text into the
		 * form.
		 */
		String FDate = "", Name = "", Contact = "", Dist = "", Tal = "", Place = "", Crop = "", Acarage = "", NF = "", Date = "", Remark = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jsonparser = new JSONParser();
			try {

				JObj = jsonparser.getJSONFromUrl(ProjectConfig.FOLLOWOUPFARMER+farID);

				System.out.println("## hello");
				JSONArray resultdataarray = JObj.getJSONArray("report");
				System.out.println("## resultdataarray" + resultdataarray);
				// Each element overwrites the values, so with several reports the last one in the
				// array fills the form.
				for (int k = 0; k < resultdataarray.length(); k++) {
					JSONObject data = resultdataarray.getJSONObject(k);
					FDate = data.getString("ptr_fdate");
					Name = data.getString("ptr_fname");
					Contact = data.getString("ptr_mob");
					Dist = data.getString("ptr_dis");
					Tal = data.getString("ptr_taluka");
					Place = data.getString("ptr_place");
					Crop = data.getString("ptr_crop");
					Acarage = data.getString("ptr_ace");
					NF = data.getString("ptr_nf");
					Date = data.getString("ptr_tdate");
					Remark = data.getString("ptr_r");

				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only the visible text is filled. The picked ids and the spinner are not set, so
			// saving this form still takes the ids from the pickers.
			ed_farmer_Rdate.setText("" + FDate);
			ed_farmer_Name.setText("" + Name);
			ed_farmer_No.setText("" + Contact);
			ed_farmer_Dist.setText("" + Dist);
			ed_farmer_Tal.setText(""+Tal);
			ed_farmer_Place.setText(""+Place);
			ed_farmer_Crop.setText(""+Crop);
			ed_farmer_Acarage.setText(""+Acarage);
			ed_farmer_Date.setText(""+Date);
			ed_farmer_Remark.setText(""+Remark);
		}
	}


	/**
	 * Fetches a dealer follow-up report by the "did" extra, behind a progress dialog, and copies
	 * it into the employee form.
	 */
	private class Get_Dealer_Folloup extends AsyncTask<Void, Void, Void> {


		JSONObject data;
		String DDate = "", Name = "", Contact = "", Order = "", Supply = "", Collection = "", Dist = "", Tal = "", Place = "", NF = "", Date = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Activity_FReport.this, "", "Please Wait", true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jsonparser = new JSONParser();
			try {

				JObj = jsonparser.getJSONFromUrl(ProjectConfig.FOLLOWOUPDEALER+empID);

				System.out.println("## hello");
				JSONArray resultdataarray = JObj.getJSONArray("report");
				System.out.println("## resultdataarray" + resultdataarray);
				// As with the farmer follow-up, the last element in the "report" array decides the
				// values.
				for (int k = 0; k < resultdataarray.length(); k++) {
					JSONObject data = resultdataarray.getJSONObject(k);
					DDate = data.getString("ptr_ddate");
					Name = data.getString("ptr_dname");
					Contact = data.getString("ptr_dmob");
					Order = data.getString("ptr_dorder");
					Supply = data.getString("ptr_dsupply");
					Collection = data.getString("ptr_dcolle");
					Dist = data.getString("ptr_dis");
					Tal = data.getString("ptr_taluka");
					Place = data.getString("ptr_place");
					NF = data.getString("ptr_nf");
					Date = data.getString("ptr_tdate");

				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed before the fields are filled. On failure each field receives
			// the empty default text.
			pDialog.dismiss();
			ed_emp_Rdate.setText(""+DDate);
			ed_emp_Name.setText(""+Name);
			ed_emp_No.setText(""+Contact);
			ed_emp_Order.setText(""+Order);
			ed_emp_Supply.setText(""+Supply);
			ed_emp_Collection.setText(""+Collection);
			ed_emp_Dist.setText(""+Dist);
			ed_emp_Tal.setText(""+Tal);
			ed_emp_Place.setText(""+Place);
			ed_emp_Date.setText(""+Date);
		}
	}
}
