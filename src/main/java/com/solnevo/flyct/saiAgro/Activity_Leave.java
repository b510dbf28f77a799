/*
 * Lets the customer apply for leave and view past leave records, on two tab-like panels switched
 * by tapping two TextViews. onCreate loads the customer id from SQLite, wires date pickers that
 * fill the From and To fields as text, and validates the form before a confirmation popup starts
 * Submit_Leave_Application, which posts the fields to ProjectConfig.LEAVE. Tapping the view tab
 * runs View_Total_Leave, which fetches ProjectConfig.VIEWLEAVE plus the id and fills five parallel
 * lists for View_Leave_Adapter. Both tasks share the pDialog, id and form fields of the activity,
 * so a task always reads the values set just before it was started.
 */
package com.solnevo.flyct.saiAgro;

import adapters.View_Leave_Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import config.JSONParser;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Leave extends AppCompatActivity {
    String USERID;
    SQLiteAdapter dbhandle;
    String id;
    /**
     * ll_Leave holds the application form and ll_leave_List the record list; the tab handlers keep
     * exactly one of them visible.
     */
    private LinearLayout ll_Leave, ll_leave_List;
    private TextView tv_Leave, tv_View;
    private EditText ed_From, ed_To, ed_Reason;
    private Button btn_Submit;
    /**
     * year, month and day keep the date last picked in either picker; mYear, mMonth and mDay hold
     * today's date, which each picker opens on.
     */
    private int year;
    private int month;
    private int day;
    private int mYear, mMonth, mDay;
    private ProgressDialog pDialog;
    NetworkUtils networkUtils;
    /**
     * Copied from the form when Submit is tapped and read later by Submit_Leave_Application on its
     * background thread.
     */
    String From,To,Reason;
    private ListView lv_Leave_list;
    /**
     * Parallel lists: each record adds to all five lists together, so index k refers to the same
     * leave entry in every list.
     */
    ArrayList<String> leave_id_list = new ArrayList<>();
    ArrayList<String> leave_from_list = new ArrayList<>();
    ArrayList<String> leave_to_list = new ArrayList<>();
    ArrayList<String> leave_days_list = new ArrayList<>();
    ArrayList<String> leave_status_list = new ArrayList<>();
    View_Leave_Adapter adapter;
    String leave_ID,leave_From,leave_To,Days,Status;
    JSONObject JObj1=null;
    /**
     * Holds the "Sucess" text from the server's reply; onPostExecute of the submit task compares
     * it to decide which message to show.
     */
    String Result="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
        // Get Login User Details from Sqlite database
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();
        // Get the customer id of the stored user
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // As in other screens, the loop keeps the last row's cust id, and with no rows id stays
        // null.
        for (int i = 0; i < userdata.size(); i++) {
            id = userdata.get(i).getCust_id();
        }
        dbhandle.close();
        ll_Leave=(LinearLayout) findViewById(R.id.ll_leave);
        ll_leave_List=(LinearLayout) findViewById(R.id.ll_leave_list);
        tv_Leave=(TextView) findViewById(R.id.tv_leave);
        tv_View=(TextView) findViewById(R.id.tv_view);
        ed_From=(EditText) findViewById(R.id.ed_period_from);
        ed_To=(EditText) findViewById(R.id.ed_period_to);
        ed_Reason=(EditText) findViewById(R.id.ed_reason);
        btn_Submit=(Button) findViewById(R.id.btn_add);
        lv_Leave_list = (ListView) findViewById(R.id.lv_view_leave);
        // Selecting the apply tab only switches the panel and highlight; no data is loaded.
        tv_Leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_Leave.setBackgroundResource(R.drawable.layouttopselected);
                tv_View.setBackgroundResource(R.drawable.layouttop);
                ll_Leave.setVisibility(View.VISIBLE);
                ll_leave_List.setVisibility(View.GONE);
            }
        });
        tv_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_Leave.setBackgroundResource(R.drawable.layouttop);
                tv_View.setBackgroundResource(R.drawable.layouttopselected);
                ll_Leave.setVisibility(View.GONE);
                ll_leave_List.setVisibility(View.VISIBLE);
                // The list is fetched again on every tap of this tab, so it reflects submissions
                // made since the last view.
                new View_Total_Leave().execute();
            }
        });
        ed_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is reinitialised to today on each tap rather than to the date already
                // in the field.
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(Activity_Leave.this, new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;//you need to add +1 for the month
                        day = dayOfMonth;
                        // Only the day is padded: for monthOfYear 2 and dayOfMonth 5 the text is
                        // year + "-3-05", while dayOfMonth 12 gives year + "-3-12".
                        if (day > 9) {
                            ed_From.setText(year + "-" + (month + 1) + "-" + day);
                        } else {
                            ed_From.setText(year + "-" + (month + 1) + "-" + "0" + day);
                        }
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        ed_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(Activity_Leave.this, new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;//you need to add +1 for the month
                        day = dayOfMonth;
                        // Same formatting as the From field, with only the day zero-padded.
                        if (day > 9) {
                            ed_To.setText(year + "-" + (month + 1) + "-" + day);
                        } else {
                            ed_To.setText(year + "-" + (month + 1) + "-" + "0" + day);
                        }
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                From=ed_From.getText().toString();
                To=ed_To.getText().toString();
                Reason=ed_Reason.getText().toString();

                // Checked in order and only the first empty field is reported; the dates are
                // compared as plain text, not parsed.
                if (From.equals("")){
                    alertMessage("Please Enter Leave Start Date.");
                }else if (To.equals("")){
                    alertMessage("Please Enter Leave End Date.");
                }else if (Reason.equals("")){
                    alertMessage("Please give Proper Reason.");
                }else {
                    // Submission goes through the confirmation popup; nothing is sent until its
                    // button is tapped.
                    submitLeaveApplication("Are you Confirm..???");
                }
            }
        });
    }
    void submitLeaveApplication(String msg){
        final Dialog dialog = new Dialog(Activity_Leave.this);
        dialog.setTitle("Welcome");
        // Back declines; the button submits the application.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is started before the popup closes; dismissing it does not affect the
                // running task.
                new Submit_Leave_Application().execute();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    void alertMessage(String msg){
        final Dialog dialog = new Dialog(Activity_Leave.this);
        dialog.setTitle("Welcome");
        // Not cancelable, so this message can only be closed with its button.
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
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Activity_Leave.this.finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private class View_Total_Leave extends AsyncTask<Void, Void, Void> {
        JSONObject data;
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the screen until onPostExecute dismisses it; this replaces whatever dialog
            // pDialog last referred to.
            pDialog = ProgressDialog.show(Activity_Leave.this, "","Please Wait", true, false);
        }
        protected Void doInBackground(Void... params) {
            // Fresh lists on each run so repeated taps on the view tab do not duplicate rows.
            leave_id_list = new ArrayList<>();
            leave_from_list = new ArrayList<>();
            leave_to_list = new ArrayList<>();
            leave_days_list = new ArrayList<>();
            leave_status_list = new ArrayList<>();
            JSONParser jsonparser = new JSONParser();
            try {
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.VIEWLEAVE+id);
                System.out.println("## hello");
                // A missing "leave_table" key or field throws and lands in the catch, leaving only
                // the rows parsed so far.
                JSONArray resultdataarray = JObj1.getJSONArray("leave_table");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {
                    JSONObject data = resultdataarray.getJSONObject(k);
                    leave_ID = data.getString("lt_id");
                    leave_From = data.getString("lt_from_date");
                    leave_To = data.getString("lt_to_date");
                    Days = data.getString("Total_days");
                    Status = data.getString("lt_status");

                    Log.d("demo", "" + leave_ID);

                    System.out.println("## leave_ID " + leave_ID);
                    System.out.println("## leave_From " + leave_From);
                    System.out.println("## leave_To " + leave_To);
                    System.out.println("## Days " + Days);
                    System.out.println("## Status " + Status);
                    leave_id_list.add(leave_ID);
                    leave_from_list.add(leave_From);
                    leave_to_list.add(leave_To);
                    leave_days_list.add(Days);
                    leave_status_list.add(Status);

                }
            } catch (Exception e) {
                failed = true;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // The error popup does not skip the binding below, so a partial or empty list is still
            // shown.
            if (failed)
                alertMessage("Please check your network connection.");
            adapter = new View_Leave_Adapter(Activity_Leave.this, leave_id_list, leave_from_list, leave_to_list,leave_days_list,leave_status_list);
            lv_Leave_list.setAdapter(adapter);
        }
    }
    private class Submit_Leave_Application extends AsyncTask<Void, Void, Void> {
        JSONObject data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(Activity_Leave.this, "Connecting Server...",
                    "Please Wait", true, false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Clear the outcome of any earlier submission
            Result="";
            // Sent as form pairs: the customer id, both dates exactly as the pickers formatted
            // them, and the reason text.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                nameValuePair.add(new BasicNameValuePair("et_id", id));
                nameValuePair.add(new BasicNameValuePair("lt_from_date", From));
                nameValuePair.add(new BasicNameValuePair("lt_to_date",To));
                nameValuePair.add(new BasicNameValuePair("lt_reason", Reason));

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePair.toString());
                // Any failure here, in the request or in parsing the reply, leaves Result empty,
                // which onPostExecute reports as a network problem.
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.LEAVE, nameValuePair);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                Result=(data.getString("Sucess"));
                Log.i("##", "###" + Result);
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();
            // Success only on this exact server string; any other reply, including a different
            // success text, falls to the network message.
            if (Result.equals("One Record sucessfully insereted.")){
                alertMessage("Leave application Submited.");
                // The form is cleared only on success, so after a failure the entered values
                // remain for another attempt.
                ed_From.setText("");
                ed_To.setText("");
                ed_Reason.setText("");
            }else{
                alertMessage("Please check your network connection.");
            }

        }
    }
}
