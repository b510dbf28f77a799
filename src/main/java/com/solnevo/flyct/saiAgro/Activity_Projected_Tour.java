/*
 * Keeps a local list of planned tours and sends it to the server as one batch. The date field
 * opens a date picker that writes a padded date string; Add validates the three fields and, once
 * the confirmation popup is closed, inserts a row into the tourReport table. View all reads the
 * whole table into the on-screen list and into ReportList, and Submit posts ReportList as JSON
 * from a background task. Once the server reports success and the popup is closed, every stored
 * row is deleted and the entry form is shown again.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Projected_Tour_Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import config.ProjectConfig;

import database.SQLiteAdapter;
import database.SqlDbHelper;
import database.Tour;
import database.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One screen that toggles between an entry form and a list view by switching the visibility of
 * four layouts, not by opening other activities.
 */
public class Activity_Projected_Tour extends AppCompatActivity {
    private LinearLayout ll_Project_Tour, ll_Tour_List,ll_Footer_Button,ll_Buttons;
    private Button btn_Add, btn_View, btn_Add_Tour, btn_Submit;
    private EditText ed_Date, ed_Place, ed_Purpose;
    /**
     * mYear, mMonth and mDay seed the picker with today; year, month and day keep the picked
     * values, with month 0-based as Calendar and DatePicker use it.
     */
    private int mYear, mMonth, mDay,year,month,day;
    SQLiteAdapter dbhandle;
    String USERID;
    String Result = "";
    String emp_Id;
    String id,Date,Place,Purpose;
    private boolean isUpdate = true;
    private SqlDbHelper mHelper;
    private SQLiteDatabase dataBase;
    NetworkUtils networkUtils;
    /**
     * This field is never filled here; the background task builds and sends its own local list of
     * the same name.
     */
    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
    /**
     * These four lists are parallel by index, one entry per table row, and are cleared and
     * refilled on each load so the adapter shows only the latest query.
     */
    private ArrayList<String> uId = new ArrayList<String>();
    private ArrayList<String> tourDate = new ArrayList<String>();
    private ArrayList<String> tourPlace = new ArrayList<String>();
    private ArrayList<String> tourPurpose = new ArrayList<String>();
    /**
     * Replaced by each displayTourReports call; this, and not the table itself, is what
     * Submit_Reports sends.
     */
    private ArrayList<Tour> ReportList = new ArrayList<Tour>();

    Projected_Tour_Adapter adapter;

    private ListView lv_Tour_report;
    private ProgressDialog pDialog;
    JSONArray jsonArrayReports = new JSONArray();
    JSONObject jsonObjectReport = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__projected__tour);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ll_Project_Tour = (LinearLayout) findViewById(R.id.ll_project_tour);
        ll_Tour_List = (LinearLayout) findViewById(R.id.ll_tour_list);
        ll_Footer_Button=(LinearLayout)findViewById(R.id.ll_btn_submit);
        ll_Buttons=(LinearLayout)findViewById(R.id.ll_buttons);
        ed_Date = (EditText) findViewById(R.id.ed_date);
        ed_Place = (EditText) findViewById(R.id.ed_place);
        ed_Purpose = (EditText) findViewById(R.id.ed_purpose);
        btn_Add = (Button) findViewById(R.id.btn_tour_add);
        btn_View = (Button) findViewById(R.id.btn_tour_viewall);
        btn_Add_Tour = (Button) findViewById(R.id.btn_add_tour);
        btn_Submit=(Button)findViewById(R.id.btn__submit_tour);
        lv_Tour_report = (ListView) findViewById(R.id.lv_tour_report);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        mHelper = new SqlDbHelper(this);

        // The adapter is opened and closed around each read rather than held open for the life of
        // the activity.
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();
        networkUtils = new NetworkUtils();

        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // Each pass overwrites emp_Id, so only the last stored user's id is kept; with no users it
        // stays null and is sent as such.
        for (int i = 0; i < userdata.size(); i++) {
            emp_Id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        ed_Date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(Activity_Projected_Tour.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int Year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in Date EditText
                                year=Year;
                                month=monthOfYear;
                                day=dayOfMonth;
                                // Pads the day to two digits and the 1-based month to two digits;
                                // for example monthOfYear 2 and dayOfMonth 5 give year-03-05,
                                // while monthOfYear 10 and day 21 give year-11-21.
                                if (day >9) {

                                    ed_Date.setText(((year)) + "-"
                                            + (month < 9 ? "0" : "") + (month + 1) + "-" + (day));

                                } else {

                                    ed_Date.setText(((year)) + "-"
                                            + (month < 9 ? "0" : "") + (month + 1)  + "-" + ("0" + day));
                                }

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date=ed_Date.getText().toString().trim();
                Place=ed_Place.getText().toString().trim();
                Purpose=ed_Purpose.getText().toString().trim();
                // Checks run in order, so only the first empty field is reported; the trimmed
                // values stay in the Date, Place and Purpose fields for addTourReport to read
                // later.
                if (Date.equals(""))
                {
                    alertMessage("Please Select Date.");

                }else if (Place.equals("")){
                    alertMessage("Please Select Place.");
                }else if (Purpose.equals("")){
                    alertMessage("Please Enter Purpose.");
                }
                else {
                    // Nothing is saved yet; the row is written only when this popup's close button
                    // is pressed.
                    AddTourReport("Report Genrated.");
                }
            }
        });

        // Hides the form, shows the list with the Submit footer and loads the table; Submit is
        // therefore reachable only after this load has filled ReportList.
        btn_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Project_Tour.setVisibility(View.GONE);
                ll_Tour_List.setVisibility(View.VISIBLE);
                ll_Footer_Button.setVisibility(View.VISIBLE);
                ll_Buttons.setVisibility(View.GONE);
                displayTourReports();
                // Reads the adapter that displayTourReports has just set; with an empty table the
                // popup sends the user back to the form.
                int count = lv_Tour_report.getAdapter().getCount();
                if (count < 1){
                    NoRecordFound("No Record Found.!");
                }
            }
        });

        btn_Add_Tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Project_Tour.setVisibility(View.VISIBLE);
                ll_Tour_List.setVisibility(View.GONE);
                ll_Footer_Button.setVisibility(View.GONE);
                ll_Buttons.setVisibility(View.VISIBLE);
            }
        });

        // The task reads ReportList as last loaded, so rows added after the latest View all are
        // not sent.
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Submit_Reports().execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Opens Activity_PTR, and the menu event still goes on to the superclass after the
                // break.
                Intent intent = new Intent(this, Activity_PTR.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onBackPressed() {
        // Calls finish after the default back handling so the activity is closed even if the
        // superclass did not close it.
        super.onBackPressed();
        finish();
    }

    /**
     * Its close button both dismisses the popup and switches back to the entry form, since an
     * empty list has nothing to submit.
     */
    void NoRecordFound(String msg) {
        final Dialog dialog = new Dialog(Activity_Projected_Tour.this);
        dialog.setTitle("Welcome");
        // Not cancelable, so the close button is the only way out of each of these popups.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_Project_Tour.setVisibility(View.VISIBLE);
                ll_Tour_List.setVisibility(View.GONE);
                ll_Footer_Button.setVisibility(View.GONE);
                ll_Buttons.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Generic popup whose close button only dismisses it and leaves the current view as it is.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(Activity_Projected_Tour.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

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
     * Confirmation popup that performs the insert on close and then clears the three fields for
     * the next entry.
     */
    void AddTourReport(String msg) {
        final Dialog dialog = new Dialog(Activity_Projected_Tour.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the Date, Place and Purpose fields captured by the Add handler, so it must
                // run before they are overwritten.
                addTourReport();
                ed_Date.setText("");
                ed_Place.setText("");
                ed_Purpose.setText("");
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Writes the three field values through a fresh writable database, which is closed again at
     * the end.
     */
    private void addTourReport() {

        dataBase = mHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("tourdate", Date);
        values.put("tourplace", Place);
        values.put("tourpurpose", Purpose);

        // A new row is inserted first; the branch below then either updates the row whose id
        // equals the id field or inserts again.
        dataBase.insert("tourReport", null, values);
        // isUpdate starts true and is not changed in this class, so the update branch is the one
        // taken.
        if (isUpdate) {
            dataBase.update("tourReport", values, "id="
                    + id, null);
        } else {
            dataBase.insert("tourReport", null, values);
        }
        dataBase.close();

    }
    /**
     * Rebuilds ReportList and the four display lists from the full table, then sets a new adapter
     * on the list view.
     */
    public void displayTourReports() {
        ReportList = new ArrayList<Tour>();
        dataBase = mHelper.getWritableDatabase();
        // Selects every row in table order; the whole table is shown and later submitted.
        Cursor mCursor = dataBase.rawQuery("SELECT * FROM tourReport", null);
        uId.clear();
        tourDate.clear();
        tourPlace.clear();
        tourPurpose.clear();

        // moveToFirst returns false on an empty table, leaving all lists empty and the adapter
        // with zero items.
        if (mCursor.moveToFirst()) {
            do {
                Tour tour = new Tour();
                // Positions 1 to 3 are taken to be date, place and purpose, while the display
                // lists below look the same columns up by name.
                tour.setTourDate(mCursor.getString(1));
                tour.setTourPlace(mCursor.getString(2));
                tour.setTourPurpose(mCursor.getString(3));
                ReportList.add(tour);
                uId.add(mCursor.getString(mCursor.getColumnIndex("id")));
                tourDate.add(mCursor.getString(mCursor.getColumnIndex("tourdate")));
                tourPlace.add(mCursor.getString(mCursor.getColumnIndex("tourplace")));
                tourPurpose.add(mCursor.getString(mCursor.getColumnIndex("tourpurpose")));

            } while (mCursor.moveToNext());
        }

        // The adapter receives the parallel lists, not ReportList.
        adapter = new Projected_Tour_Adapter(
                Activity_Projected_Tour.this,
                uId, tourDate, tourPlace, tourPurpose);

        lv_Tour_report.setAdapter(adapter);

        mCursor.close();
    }
    /**
     * Success popup; closing it clears the local table, so stored tours are dropped only after the
     * user acknowledges the server's reply.
     */
    void Report_Submited(String msg) {
        final Dialog dialog = new Dialog(Activity_Projected_Tour.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A delete with no where clause removes every row of tourReport.
                dataBase = mHelper.getWritableDatabase();
                dataBase.delete("tourReport", null, null);
                dataBase.close();
                ll_Project_Tour.setVisibility(View.VISIBLE);
                ll_Tour_List.setVisibility(View.GONE);
                ll_Footer_Button.setVisibility(View.GONE);
                ll_Buttons.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * Runs the upload off the main thread, with a progress dialog shown from onPreExecute until
     * onPostExecute.
     */
    private class Submit_Reports extends AsyncTask<String, Void, Void> {
        /**
         * Stays empty unless the server reply parses and contains the expected key, which makes
         * any failure land in the network alert.
         */
        String success = "";
        /**
         * These shadow the activity fields of the same names and end up holding the last report's
         * values.
         */
        String Date, Place, Purpose;
        JSONObject data, sendData;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Projected_Tour.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Rebuilt on each run so a repeated submit does not append to an earlier batch.
            jsonArrayReports = new JSONArray();
            int mixReport = 0;
            for (int i = 0; i < ReportList.size(); i++) {
                Date = ReportList.get(i).getTourDate();
                Place = ReportList.get(i).getTourPlace();
                Purpose = ReportList.get(i).getTourPurpose();
                jsonObjectReport = new JSONObject();
                try {
                    jsonObjectReport.put("ptd_date",Date);
                    jsonObjectReport.put("ptd_place",Place);
                    jsonObjectReport.put("ptd_purpose",Purpose);
                    // mixReport rises in step with i, so each report goes to the index matching
                    // its position in ReportList.
                    jsonArrayReports.put(mixReport, jsonObjectReport);
                    Log.i("## Date ", Date);
                    Log.i("## Place ", Place);
                    Log.i("## Purpose ", Purpose);
                } catch (Exception e) {

                }
                mixReport++;
            }

            // Body shape: result, et_id with the employee id, and orderdata holding the report
            // array.
            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("et_id",emp_Id);
                sendData.put("orderdata", jsonArrayReports);

            } catch (Exception e) {

            }

            System.out.println("## Date " + Date);
            System.out.println("## Place " + Place);
            System.out.println("## jsondata:"
                    + sendData.toString());

            // The whole JSON text is sent as one form field named jsondata.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

            try {

                nameValuePair.add(new BasicNameValuePair(
                        "jsondata", sendData.toString()));

            } catch (Exception e1){

                e1.printStackTrace();

            }
            Log.i("","##"+ nameValuePair.toString());
            try {
                // Any exception here, from the request or from JSON parsing, is printed and leaves
                // success empty.
                String strResponse = networkUtils.getNormalResponce(
                        ProjectConfig.PROJECTED_TOUR_SUBMIT,
                        nameValuePair);
                data = new JSONObject(strResponse);
                // Reads the server's status message under the key Sucess, spelled as the reply
                // uses it.
                success = data.getString("Sucess");

            } catch (Exception e){

                System.out.println("Error in http connection " +e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();

            // Success needs an exact match with this message text; any other reply, including an
            // error from the server, is shown as a network problem.
            if ((success.equals("One Record sucessfully insereted."))){

                Report_Submited("Projected Tour program Submited Successfully...");
            }else {
                alertMessage("Check your Network Connection...");
            }

        }

    }
}
