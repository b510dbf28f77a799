/*
 * Collects field-demonstration entries on a form, queues them in a local SQLite table named
 * demonstration, and uploads the queued rows to the server as one JSON payload. onCreate reads the
 * employee ID from the local user store and starts background fetches for the district, crop and
 * product pick lists. Picking a district fetches its talukas, and picking a taluka fetches its
 * places. The chosen IDs are held in sdistID, stalID, splaceID, scropID and sprodID until a row is
 * saved. View loads the table into ReportList, and Submit serialises ReportList, so a submit sends
 * whatever the last View loaded. A reply with the expected success text empties the table.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Demonstration_Adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import config.JSONParser;
import config.ProjectConfig;

import database.Demonstration;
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

public class Activity_Demonstration extends AppCompatActivity
{
    NetworkUtils networkUtils;
    SQLiteAdapter dbhandle;
 /**
  * Today's date, refreshed on each tap so either date picker opens on the current day.
  */
 private int mYear,mMonth,mDay;
    private boolean isUpdate = true;
    private EditText ed_period_From,ed_period_To,ed_farmer_Name,ed_Contact,ed_Dist,ed_Tal,ed_Place,ed_Crop,ed_Product_used,ed_Qty_used,ed_Stage,ed_Remark;
    private SQLiteDatabase dataBase;
    private SqlDbHelper mHelper;
    private Button btn_Add,btn_View,btn_Add_Demo,btn_Submit;
    private LinearLayout ll_Demonstration,ll_Demo_List,ll_btn_Submit;
    private ListView lv_Demo_report;
    /**
     * The date last chosen in either picker; both pickers write these three fields.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Trimmed form texts captured when Add is tapped; addFieldDemonstration reads them later,
     * after the confirmation popup is closed.
     */
    String fName;
    String Contact;
    String Dist;
    String Tal;
    String Place;
    String Crop;
    String Product;
    String Qty;
    String Stage;
    String Remark;
    String Period_from;
    String Period_to;
    private ProgressDialog pDialog;
    /**
     * Raw responses of the district, taluka, place, crop and product fetches, in that order.
     */
    JSONObject JObj1,JObj2,JObj3,JObj4,JObj5 ;
    String distID;
    String distName;
    String talID,talName,placeID,placeName,cropID,cropName,prodID,prodName;
     /**
      * IDs of the current district, taluka, place, crop and product picks; the saved row stores
      * these IDs, not the names shown in the fields.
      */
     String sdistID,stalID,splaceID,scropID,sprodID;
    /**
     * Rows read from the table by displayDemoReports; Submit_Reports builds its payload from this
     * list.
     */
    private ArrayList<Demonstration> ReportList = new ArrayList<>();
    /**
     * Parallel per-row lists handed to Demonstration_Adapter; index k in each describes the same
     * table row.
     */
    private ArrayList<String> uId = new ArrayList<String>();
    private ArrayList<String> farmerName = new ArrayList<String>();
    private ArrayList<String> demo_Mobile = new ArrayList<String>();
    private ArrayList<String> demoRemark = new ArrayList<String>();
    String id;
    Demonstration_Adapter adapter;
    String USERID,emp_Id;
    /**
     * Each id list is index-aligned with its name list, so the dialog position that selects a name
     * also selects its ID.
     */
    ArrayList<String> dist_id_list = new ArrayList<String>();
    ArrayList<String> dist_name_list = new ArrayList<String>();
    ArrayList<String> tal_id_list = new ArrayList<String>();
    ArrayList<String> tal_name_list = new ArrayList<String>();
    ArrayList<String> place_id_list = new ArrayList<String>();
    ArrayList<String> place_name_list = new ArrayList<String>();

    ArrayList<String> crop_id_list = new ArrayList<String>();
    ArrayList<String> crop_name_list = new ArrayList<String>();
    ArrayList<String> prod_id_list = new ArrayList<String>();
    ArrayList<String> prod_name_list = new ArrayList<String>();
    /**
     * Submit_Reports declares its own local list of the same name, so this field is not the one
     * posted.
     */
    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
    /**
     * Rebuilt at the start of each submit, so rows from an earlier run are not resent.
     */
    JSONArray jsonArrayReports = new JSONArray();
    JSONObject jsonObjectReport = new JSONObject();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__demonstration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ll_Demonstration = (LinearLayout)findViewById(R.id.ll_demonstration);
        ll_Demo_List = (LinearLayout)findViewById(R.id.ll_demo_list);
        ll_btn_Submit = (LinearLayout)findViewById(R.id.ll_btn_submit);
        ed_period_From = (EditText)findViewById(R.id.ed_period_from);
        ed_period_To = (EditText)findViewById(R.id.ed_period_to);
        ed_farmer_Name = (EditText)findViewById(R.id.ed_far_name);
        ed_Contact = (EditText)findViewById(R.id.ed_contact);
        ed_Dist = (EditText)findViewById(R.id.ed_dist);
        ed_Tal = (EditText)findViewById(R.id.ed_tal);
        ed_Place = (EditText)findViewById(R.id.ed_place);
        ed_Crop = (EditText)findViewById(R.id.ed_crop);
        ed_Product_used = (EditText)findViewById(R.id.ed_product_used);
        ed_Qty_used = (EditText)findViewById(R.id.ed_qty_used);
        ed_Stage = (EditText)findViewById(R.id.ed_stage);
        ed_Remark = (EditText)findViewById(R.id.ed_remark);

        btn_Add = (Button)findViewById(R.id.btn_demo_add);
        btn_View = (Button)findViewById(R.id.btn_demo_viewall);
        btn_Add_Demo = (Button)findViewById(R.id.btn_add_demo);
        btn_Submit = (Button)findViewById(R.id.btn_submit_demo);

        lv_Demo_report= (ListView) findViewById(R.id.lv_demo_report);

        // Opens the local store only long enough to read the user ID, then closes it before the
        // next read.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        mHelper = new SqlDbHelper(this);
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();

        networkUtils = new NetworkUtils();
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // Keeps the customer ID of the last user returned; with no stored user, emp_Id stays null
        // and is sent as such.
        for(int i=0; i<userdata.size(); i++)
        {
            emp_Id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        // With AsyncTask.execute these three fetches run one after another on the shared serial
        // background executor; the pick lists they fill stay empty until each finishes.
        new Get_District().execute();
        new Get_Crop().execute();
        new Get_Product().execute();

        ed_period_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Built fresh on each tap so the picker starts at today, not at the last chosen
                // date.
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay=date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_Demonstration.this,new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth)
                    {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        // monthOfYear is zero-based, hence month + 1; only the day is zero-padded,
                        // so month index 2 and day 7 give year-3-07.
                        if(day>9)
                        {
                            ed_period_From.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
                        }
                        else
                            ed_period_From.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append("0"+day));

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Same picker logic as the start date, writing to the end-date field.
        ed_period_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay=date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_Demonstration.this,new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        if(day>9)
                        {
                            ed_period_To.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
                        }
                        else
                            ed_period_To.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append("0"+day));
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        ed_Dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter wraps whatever dist_name_list holds at tap time, so a tap before
                // Get_District finishes shows a short or empty list.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, dist_name_list);
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Demonstration.this);
                builder.setTitle("Select District");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped position picks both the shown name and the ID; the ID then
                        // keys the taluka fetch.
                        ed_Dist.setText(dist_name_list.get(which));
                        sdistID = dist_id_list.get(which);
                        dialog.dismiss();
                        // Each district pick starts a fresh taluka fetch that replaces tal_id_list
                        // and tal_name_list.
                        new Get_Taluka().execute();
                    }
                });
                builder.create().show();
            }
        });
        ed_Tal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lists the talukas fetched for the last picked district.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, tal_name_list);
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Demonstration.this);
                builder.setTitle("Select Taluka");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ed_Tal.setText(tal_name_list.get(which));
                        stalID = tal_id_list.get(which);
                        dialog.dismiss();
                        // Fetches the places for the chosen taluka using stalID.
                        new Get_Place().execute();
                    }
                });
                builder.create().show();
            }
        });

        ed_Place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lists the places fetched for the last picked taluka; picking one only records
                // splaceID.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, place_name_list);
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Demonstration.this);
                builder.setTitle("Select Place");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ed_Place.setText(place_name_list.get(which));
                        splaceID = place_id_list.get(which);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        ed_Crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crop and product lists load once in onCreate and do not depend on other picks.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, crop_name_list);
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Demonstration.this);
                builder.setTitle("Select Crop");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ed_Crop.setText(crop_name_list.get(which));
                        scropID = crop_id_list.get(which);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        ed_Product_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, prod_name_list);
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Demonstration.this);
                builder.setTitle("Select Product");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ed_Product_used.setText(prod_name_list.get(which));
                        sprodID = prod_id_list.get(which);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Captures every field into the shared strings before validation, so
                // addFieldDemonstration later sees these exact values.
                Period_from = ed_period_From.getText().toString().trim();
                Period_to = ed_period_To.getText().toString().trim();
                fName = ed_farmer_Name.getText().toString().trim();
                Contact = ed_Contact.getText().toString().trim();
                Dist = ed_Dist.getText().toString().trim();
                Tal = ed_Tal.getText().toString().trim();
                Place = ed_Place.getText().toString().trim();
                Crop = ed_Crop.getText().toString().trim();
                Product = ed_Product_used.getText().toString().trim();
                Qty = ed_Qty_used.getText().toString().trim();
                Stage = ed_Stage.getText().toString().trim();
                Remark = ed_Remark.getText().toString().trim();

               // Checks run in form order and stop at the first empty field; only when all twelve
               // are filled does the confirmation popup appear.
               if(Period_from.equals(""))
                {
                    alertMessage("Please Select Start Date.");
                }else if(Period_to.equals(""))
                {
                    alertMessage("Please Select End Date.");
                }else if(fName.equals(""))
                {
                    alertMessage("Please Select Farmer Name.");
                }else if(Contact.equals(""))
                {
                    alertMessage("Please Enter Contact.");
                }else if(Dist.equals(""))
                {
                    alertMessage("Please Enter District.");
                }
               else if(Tal.equals(""))
                {
                    alertMessage("Please Enter Taluka.");
                }else if(Place.equals(""))
                {
                    alertMessage("Please Enter Place.");
                }else if(Crop.equals(""))
                {
                    alertMessage("Please Enter Crop.");
                }else if(Product.equals(""))
                {
                    alertMessage("Please Enter Product Used.");
                }else if(Qty.equals(""))
                {
                    alertMessage("Please Enter Qty Used.");
                }else if(Stage.equals(""))
                {
                    alertMessage("Please Enter Stage.");
                }else if(Remark.equals(""))
                {
                    alertMessage("Please Enter Remark.");
                }
               else {
                    // Nothing is stored yet; the row is written when the user closes this popup.
                    AddFieldDemo("Report Genrated.");
                }
            }
        });
        btn_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Swaps the form for the list view and reveals the Submit button, which is
                // reachable only from this view.
                ll_Demonstration.setVisibility(View.GONE);
                ll_Demo_List.setVisibility(View.VISIBLE);
                ll_btn_Submit.setVisibility(View.VISIBLE);
                // Always installs a new adapter, so getAdapter below is never null here.
                displayDemoReports();
                if (lv_Demo_report.getAdapter().getCount() < 1)
                {
                    // Closing this popup switches back to the form.
                    NoRecordFound("No Record Found.!");
                }
            }
        });
        btn_Add_Demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Demonstration.setVisibility(View.VISIBLE);
                ll_Demo_List.setVisibility(View.GONE);
                ll_btn_Submit.setVisibility(View.GONE);
            }
        });
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the rows loaded by the most recent displayDemoReports call, not a fresh
                // read of the table.
                new Submit_Reports().execute();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                // Starts Activity_PTR on top of this one without finishing it, then falls through
                // to the default handling.
                Intent intent = new Intent(this,Activity_PTR.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onBackPressed() {
        // Closes this screen after the default back handling.
        super.onBackPressed();
        finish();
    }

    /**
     * Each popup helper inflates popup_window, shows msg in tv_popup and is not cancelable, so
     * only the close button dismisses it; this one also returns to the form.
     */
    void NoRecordFound(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Demonstration.setVisibility(View.VISIBLE);
                ll_Demo_List.setVisibility(View.GONE);
                ll_btn_Submit.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Plain message popup; closing it only dismisses it.
     */
    void alertMessage(String msg)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Confirmation popup whose close button performs the actual save.
     */
    void AddFieldDemo(String msg)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves first, then clears the entry fields; the two period fields keep their
                // dates for the next entry.
                addFieldDemonstration();
                ed_farmer_Name.setText("");
                ed_Contact.setText("");
                ed_Dist.setText("");
                ed_Tal.setText("");
                ed_Place.setText("");
                ed_Crop.setText("");
                ed_Product_used.setText("");
                ed_Qty_used.setText("");
                ed_Stage.setText("");
                ed_Remark.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Builds one row from the fields captured on Add and the stored pick IDs, writes it through
     * SqlDbHelper and closes the database.
     */
    private void addFieldDemonstration()
    {
        dataBase = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Column names here are the ones displayDemoReports reads back by name and by position.
        values.put("farmername", fName);
        values.put("mobile", Contact);
        values.put("remark", Remark);
        values.put("periodfrom", Period_from);
        values.put("periodto", Period_to);

        // District, taluka, place, crop and product columns receive the picked IDs, so the list
        // and the upload carry IDs rather than the names shown in the form.
        values.put("farmerdist", sdistID);
        values.put("farmertal", stalID);
        values.put("place", splaceID);
        values.put("crop", scropID);
        values.put("prodused", sprodID);

        values.put("qtyused", Qty);
        values.put("stage", Stage);
        // These console lines print the field texts, including names, while the row itself holds
        // IDs for the picked values.
        System.out.println("## fName "+fName);
        System.out.println("## Contact "+Contact);
        System.out.println("## Remark "+Remark);
        System.out.println("## Period_from "+Period_from);
        System.out.println("## Period_to "+Period_to);
        System.out.println("## Dist "+Dist);
        System.out.println("## Tal "+Tal);
        System.out.println("## Place "+Place);
        System.out.println("## Crop "+Crop);
        System.out.println("## Product "+Product);
        System.out.println("## Qty "+Qty);
        System.out.println("## Stage "+Stage);

        dataBase.insert("demonstration", null, values);
        if (isUpdate)
        {
            dataBase.update("demonstration", values, "_id=" + id, null);
        }
        else
        {
            dataBase.insert("demonstration", null, values);
        }
        dataBase.close();
    }
    /**
     * Reloads every row of the table into ReportList and the adapter lists; clearing first keeps
     * repeated View taps from duplicating entries.
     */
    public  void displayDemoReports()
    {
        ReportList=new ArrayList<Demonstration>();
        dataBase = mHelper.getWritableDatabase();
        String query = "SELECT * FROM demonstration";
        Cursor mCursor = dataBase.rawQuery(query, null);
        Demonstration demonstration;
        uId.clear();
        farmerName.clear();
        demo_Mobile.clear();
        demoRemark.clear();
        if (mCursor.moveToFirst())
        {
            do
            {
                demonstration = new Demonstration();
                // Positional reads take column 1 as farmer, 2 mobile, 3 remark, 4 and 5 the period
                // dates, 6 district, 7 taluka, 8 place, 9 crop, 10 product, 11 quantity and 12
                // stage.
                demonstration.setFarmer(mCursor.getString(1));
                demonstration.setCust_number(mCursor.getString(2));
                demonstration.setRemark(mCursor.getString(3));
                demonstration.setDist(mCursor.getString(6));
                demonstration.setTal(mCursor.getString(7));
                demonstration.setFrom(mCursor.getString(4));
                demonstration.setPeriodto(mCursor.getString(5));
                demonstration.setPlace(mCursor.getString(8));
                demonstration.setCrop(mCursor.getString(9));
                demonstration.setProductused(mCursor.getString(10));
                demonstration.setQtyused(mCursor.getString(11));
                demonstration.setStage(mCursor.getString(12));
                ReportList.add(demonstration);
                // These four values are looked up by column name for the list adapter, independent
                // of the positional reads above.
                uId.add(mCursor.getString(mCursor.getColumnIndex("_id")));
                farmerName.add(mCursor.getString(mCursor.getColumnIndex("farmername")));
                demo_Mobile.add(mCursor.getString(mCursor.getColumnIndex("mobile")));
                demoRemark.add(mCursor.getString(mCursor.getColumnIndex("remark")));

            }
            while (mCursor.moveToNext());
        }
        // Built even when the cursor is empty, so the caller can rely on getCount being 0 in that
        // case.
        adapter = new Demonstration_Adapter(this, uId, farmerName, demo_Mobile,demoRemark);
        lv_Demo_report.setAdapter(adapter);
        mCursor.close();
    }
    /**
     * Shown only after a successful upload; closing it clears the local queue and returns to the
     * form.
     */
    void Report_Submited(String msg)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBase = mHelper.getWritableDatabase();
                // A null where clause deletes every row in the table, including rows added after
                // the last View.
                dataBase.delete("demonstration", null, null);
                dataBase.close();
                ll_Demonstration.setVisibility(View.VISIBLE);
                ll_Demo_List.setVisibility(View.GONE);
                ll_btn_Submit.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Posts the rows in ReportList as one JSON object and reports the outcome in a popup.
     */
    private class Submit_Reports extends AsyncTask<String,Void,Void>
    {
        /**
         * Per-row working values; after the loop they still hold the last row's values.
         */
        String Number,Remark,Dist,Tal,fromPeriod,toPeriod,fName,Place,Crop,prodUsed,qtyUsed,Stage;
        /**
         * Stays empty unless the server reply parses and has the expected key, which routes
         * onPostExecute to the failure message.
         */
        String success ="";
        JSONObject sendData ;
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pDialog = new ProgressDialog(Activity_Demonstration.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }
        @Override
        protected Void doInBackground(String... params) {
            // Row k of ReportList becomes element k of orderdata, with keys named for the server.
            jsonArrayReports = new JSONArray();
            int mixReport = 0;
            for (int i = 0; i < ReportList.size(); i++) {
                Number = ReportList.get(i).getCust_number();
                Remark = ReportList.get(i).getRemark();
                Dist = ReportList.get(i).getDist();
                Tal = ReportList.get(i).getTal();
                fromPeriod = ReportList.get(i).getFrom();
                toPeriod = ReportList.get(i).getPeriodto();
                fName = ReportList.get(i).getFarmer();
                Place = ReportList.get(i).getPlace();
                Crop = ReportList.get(i).getCrop();
                prodUsed = ReportList.get(i).getProductused();
                qtyUsed = ReportList.get(i).getQtyused();
                Stage = ReportList.get(i).getStage();
                jsonObjectReport = new JSONObject();
                try {
                    jsonObjectReport.put("fdd_name", fName);
                    jsonObjectReport.put("fdd_contact", Number);
                    jsonObjectReport.put("fdd_remark", Remark);
                    jsonObjectReport.put("fdd_dis", Dist);
                    jsonObjectReport.put("fdd_taluka", Tal);
                    jsonObjectReport.put("fd_fr_date", fromPeriod);
                    jsonObjectReport.put("fd_to_date", toPeriod);
                    jsonObjectReport.put("fdd_place", Place);
                    jsonObjectReport.put("fdd_crop", Crop);
                    jsonObjectReport.put("fdd_product_use", prodUsed);
                    jsonObjectReport.put("fdd_qty_use", qtyUsed);
                    jsonObjectReport.put("fdd_stage", Stage);
                    Log.i("## fName ", fName);
                    Log.i("## Number ", Number);
                    Log.i("## Remark ", Remark);
                    Log.i("## fromPeriod ", fromPeriod);
                    Log.i("## toPeriod ", toPeriod);

                    jsonArrayReports.put(mixReport, jsonObjectReport);
                } catch (Exception ex) {
                }
                // Advanced outside the try, so it always equals i.
                mixReport++;
            }
            // The top-level date range is taken from the last row read; with no rows the dates and
            // orderdata stay empty.
            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("et_id", emp_Id);
                sendData.put("fd_fr_date", fromPeriod);
                sendData.put("fd_to_date", toPeriod);
                sendData.put("orderdata", jsonArrayReports);

            } catch (Exception ex) {
            }

            System.out.println("## jsondata:" + sendData.toString());
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                // The entire payload travels as the single form field jsondata.
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.i("", "##" + nameValuePair.toString());
            try {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.DEMONSTRATION_SUBMIT, nameValuePair);
                data = new JSONObject(strResponse);

                // The key is read exactly as spelled here; a missing key or unparsable reply
                // throws, is printed, and leaves success empty.
                success = data.getString("Sucess");

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            pDialog.dismiss();
            // Only this exact reply text counts as success; any other reply, or a network failure,
            // shows the network message and keeps the rows in the table.
            if (success.equals("One Record sucessfully insereted."))
            {
                Report_Submited("Field Demonstration Program Submited Successfully...");
            } else
            {
                alertMessage("Check your Network Connection...");
            }
        }
    }
    /**
     * Fills the product pick list once; it shows no progress dialog.
     */
    private class Get_Product extends AsyncTask<Void, Void, Void>
    {
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Lists are replaced before the request, so a failed fetch leaves them empty or
            // holding only the entries parsed before the failure.
            prod_id_list = new ArrayList<String>();
            prod_name_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();

            try {
                JObj5 = jsonparser.getJSONFromUrl(ProjectConfig.PRODUCTLIST);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj5.getJSONArray("product_master");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
                    // getString throws on a missing key, which ends the loop and skips the
                    // remaining entries.
                    prodID = data.getString("product_id");
                    prodName = data.getString("product_name");
                    System.out.println("## product_id " + prodID);
                    System.out.println("## product_name " + prodName);
                    prod_id_list.add(prodID);
                    prod_name_list.add(prodName);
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
     * Fills the crop pick list once, in the same way as Get_Product.
     */
    private class Get_Crop extends AsyncTask<Void, Void, Void>
    {
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Replaced before the request, with the same empty-on-failure result as the product
            // lists.
            crop_id_list = new ArrayList<String>();
            crop_name_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();

            try {
                JObj4 = jsonparser.getJSONFromUrl(ProjectConfig.CROP);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj4.getJSONArray("crop_list");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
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
     * Fetches the places for stalID by appending it to the PLACE address, behind a blocking
     * progress dialog.
     */
    private class Get_Place extends AsyncTask<Void, Void, Void>
    {
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stores the dialog in the shared pDialog field, which onPostExecute dismisses.
            pDialog = ProgressDialog.show(Activity_Demonstration.this, "", "Please Wait", true, false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Replacing the lists drops the places of any earlier taluka.
            place_id_list = new ArrayList<String>();
            place_name_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();

            try {
                JObj3 = jsonparser.getJSONFromUrl(ProjectConfig.PLACE+stalID);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj3.getJSONArray("place_table");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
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
     * Fetches the talukas for sdistID by appending it to the TALUKA address, behind a blocking
     * progress dialog.
     */
    private class Get_Taluka extends AsyncTask<Void, Void, Void>
    {
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(Activity_Demonstration.this, "", "Please Wait", true, false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Replacing the lists drops the talukas of any earlier district.
            tal_id_list = new ArrayList<String>();
            tal_name_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();

            try {
                JObj2 = jsonparser.getJSONFromUrl(ProjectConfig.TALUKA+sdistID);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj2.getJSONArray("taluka_table");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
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
     * Fetches the district list once at start, behind a blocking progress dialog.
     */
    private class Get_District extends AsyncTask<Void, Void, Void>
    {
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the screen is blocked until onPostExecute dismisses it.
            pDialog = ProgressDialog.show(Activity_Demonstration.this, "", "Please Wait", true, false);
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            // Lists are replaced before the request; a failure leaves the district picker empty or
            // partial.
            dist_id_list = new ArrayList<String>();
            dist_name_list = new ArrayList<String>();

            JSONParser jsonparser = new JSONParser();

            try {
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.DISTRICT);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("district_table");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
                    // dt_id and dt_district go to the same index of their lists, keeping the pairs
                    // aligned for the picker.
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
            pDialog.dismiss();
        }
    }
}
