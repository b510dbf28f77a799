/*
 * Records field-promotion reports offline and submits them in one batch. Each validated entry from
 * the form is inserted into a local promotion table when its confirmation popup is closed. The
 * View button reads every row back into a list and into jsonArrayReports, and the Submit button
 * sends that array with emp_Id through Submit_Reports. A reply with the exact success text leads
 * to Report_Submited, whose close button empties the table and returns to the form. Three layouts
 * swap visibility (the entry form, the saved list and the submit bar), and the submit bar is shown
 * only together with the list.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Promotion_Adapter;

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
import database.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Field_Promotion extends AppCompatActivity
{
    NetworkUtils networkUtils;
    SQLiteAdapter dbhandle;
    /**
     * Today's date, read again each time a picker opens and used only as that picker's starting
     * date.
     */
    private int mYear,mMonth,mDay;
    private EditText ed_period_From,ed_period_To,ed_Scheme,ed_Target,ed_Achievement,ed_Remark;
    private SQLiteDatabase dataBase;
    private SqlDbHelper mHelper;
    private Button btn_Add,btn_View,btn_Add_Promo,btn_Submit;
    private LinearLayout ll_Promotion,ll_Promo_List,ll_btn_Submit;
    private ListView lv_Promo_report;
    /**
     * Last date picked in either picker; both listeners write these shared fields before
     * formatting their own EditText.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Trimmed form values captured by the Add button; addFieldPromotion reads them later, when the
     * confirmation popup is closed, so they hold the values from the moment Add was tapped.
     */
    String Scheme;
    String Target;
    String Achievement;
    String Remark;
    String Period_from;
    String Period_to;
    private ProgressDialog pDialog;
    /**
     * Parallel lists with one entry per promotion row in cursor order, rebuilt by
     * displayPromoReports and handed to Promotion_Adapter.
     */
    private ArrayList<String> uId = new ArrayList<String>();
    private ArrayList<String> promoScheme = new ArrayList<String>();
    private ArrayList<String> promoTarget = new ArrayList<String>();
    private ArrayList<String> promoAchievement = new ArrayList<String>();
    Promotion_Adapter adapter;
    /**
     * cust_id of the stored user, sent as et_id on submit.
     */
    String emp_Id;
    /**
     * Filled by displayPromoReports; Submit_Reports sends the array and takes its dates from
     * jsonObjectReport, which holds the last row after a read.
     */
    JSONArray jsonArrayReports = new JSONArray();
    JSONObject jsonObjectReport = new JSONObject();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__field__promotion);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ll_Promotion = (LinearLayout)findViewById(R.id.ll_promotion);
        ll_Promo_List = (LinearLayout)findViewById(R.id.ll_promo_list);
        ll_btn_Submit = (LinearLayout)findViewById(R.id.ll_btn_submit);
        ed_period_From = (EditText)findViewById(R.id.ed_period_from);
        ed_period_To = (EditText)findViewById(R.id.ed_period_to);
        ed_Scheme = (EditText)findViewById(R.id.ed_scheme);
        ed_Target = (EditText)findViewById(R.id.ed_target);
        ed_Achievement = (EditText)findViewById(R.id.ed_achievement);
        ed_Remark = (EditText)findViewById(R.id.ed_remark);

        btn_Add = (Button)findViewById(R.id.btn_promo_add);
        btn_View = (Button)findViewById(R.id.btn_promo_viewall);
        btn_Add_Promo = (Button)findViewById(R.id.btn_add_promo);
        btn_Submit = (Button)findViewById(R.id.btn_submit_promo);

        lv_Promo_report= (ListView) findViewById(R.id.lv_promo_report);

        dbhandle = new SQLiteAdapter(getApplicationContext());
        mHelper = new SqlDbHelper(this);

        networkUtils = new NetworkUtils();
        dbhandle.openToRead();
        // Each user row overwrites emp_Id, so the last row wins; with no rows it stays null.
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for(int i=0; i<userdata.size(); i++)
        {
            emp_Id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        ed_period_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The picker opens on today's date each time, not on the date already in the
                // field.
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay=date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_Field_Promotion.this,new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth)
                    {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        // monthOfYear is zero-based, hence month + 1. Only the day is zero-padded,
                        // so month index 2 with day 7 gives "-3-07", while day 12 stays "12".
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
        ed_period_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay=date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Activity_Field_Promotion.this,new DatePickerDialog.OnDateSetListener()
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
        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Period_from = ed_period_From.getText().toString().trim();
                Period_to = ed_period_To.getText().toString().trim();
                Scheme = ed_Scheme.getText().toString().trim();
                Target = ed_Target.getText().toString().trim();
                Achievement = ed_Achievement.getText().toString().trim();
                Remark = ed_Remark.getText().toString().trim();

                // Checks run in form order and stop at the first empty field, so each tap shows
                // only one message; nothing is saved until all six fields are filled.
                if(Period_from.equals(""))
                {
                    alertMessage("Please Select Start Date.");
                }else if(Period_to.equals(""))
                {
                    alertMessage("Please Select End Date.");
                }else if(Scheme.equals(""))
                {
                    alertMessage("Please Enter Name of Scheme.");
                }else if(Target.equals(""))
                {
                    alertMessage("Please Enter Target.");
                }else if(Achievement.equals(""))
                {
                    alertMessage("Please Enter Achievement.");
                }else if(Remark.equals(""))
                {
                    alertMessage("Please Enter Remark.");
                }
                else {
                    // Saving waits for the popup's close button; see AddFieldPromo.
                    AddFieldPromo("Report Genrated.");
                }
            }
        });
        btn_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ll_Promotion.setVisibility(View.GONE);
                ll_Promo_List.setVisibility(View.VISIBLE);
                ll_btn_Submit.setVisibility(View.VISIBLE);
                // displayPromoReports always sets a fresh adapter, so getAdapter() is not null
                // here. With zero rows, closing the popup switches back to the form.
                displayPromoReports();
                if (lv_Promo_report.getAdapter().getCount() < 1)
                {
                    NoRecordFound("No Record Found.!");
                }
            }
        });
        btn_Add_Promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Promotion.setVisibility(View.VISIBLE);
                ll_Promo_List.setVisibility(View.GONE);
                ll_btn_Submit.setVisibility(View.GONE);
            }
        });
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends whatever displayPromoReports last loaded; the table is cleared only after
                // a confirmed success.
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
                // Up starts Activity_PTR instead of finishing this screen; super is still called
                // afterwards.
                Intent intent = new Intent(this,Activity_PTR.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Same non-cancelable popup as alertMessage, but closing it also hides the list and submit bar
     * and shows the form again.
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
                ll_Promotion.setVisibility(View.VISIBLE);
                ll_Promo_List.setVisibility(View.GONE);
                ll_btn_Submit.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Popup built from popup_window. It is not cancelable, so its close button is the only way to
     * dismiss it.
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
     * Shows the message first. The row is inserted only when the close button is tapped; then
     * scheme, target, achievement and remark are cleared, while both period dates stay for the
     * next entry.
     */
    void AddFieldPromo(String msg)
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
                addFieldPromotion();
                ed_Scheme.setText("");
                ed_Target.setText("");
                ed_Achievement.setText("");
                ed_Remark.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Inserts one row from the captured values; each column named here must exist in mHelper's
     * promotion table.
     */
    private void addFieldPromotion()
    {
        dataBase = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("scheme", Scheme);
        values.put("target", Target);
        values.put("achievement", Achievement);
        values.put("periodfrom", Period_from);
        values.put("periodto", Period_to);
        values.put("remark", Remark);

        dataBase.insert("promotion", null, values);
        dataBase.close();
    }
    public  void displayPromoReports()
    {
        // Starting a new array and clearing the lists stops repeated View taps from duplicating
        // rows.
        jsonArrayReports = new JSONArray();
        dataBase = mHelper.getWritableDatabase();
        String query = "SELECT * FROM promotion";
        Cursor mCursor = dataBase.rawQuery(query, null);
        uId.clear();
        promoScheme.clear();
        promoTarget.clear();
        promoAchievement.clear();
        if (mCursor.moveToFirst())
        {
            do
            {
                jsonObjectReport = new JSONObject();
                try {
                    // Columns are read by position: 0 goes to uId and 1 to 6 go to these keys.
                    // Changing the table's column order changes which value lands under each key.
                    jsonObjectReport.put("fpd_name_scheme", mCursor.getString(1));
                    jsonObjectReport.put("fpd_target", mCursor.getString(2));
                    jsonObjectReport.put("fpd_achiv", mCursor.getString(3));
                    jsonObjectReport.put("fp_fr_date", mCursor.getString(4));
                    jsonObjectReport.put("fp_to_date", mCursor.getString(5));
                    jsonObjectReport.put("fpd_remark", mCursor.getString(6));
                } catch (Exception ex) {
                }
                jsonArrayReports.put(jsonObjectReport);
                uId.add(mCursor.getString(0));
                promoScheme.add(mCursor.getString(1));
                promoTarget.add(mCursor.getString(2));
                promoAchievement.add(mCursor.getString(3));
            }
            while (mCursor.moveToNext());
        }
        // The adapter is created even with zero rows, so the View handler can check its count.
        adapter = new Promotion_Adapter(this, uId, promoScheme, promoTarget, promoAchievement);
        lv_Promo_report.setAdapter(adapter);
        mCursor.close();
    }
    /**
     * Shown only after a confirmed upload; closing it deletes every row in promotion before
     * returning to the form.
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
                dataBase.delete("promotion", null, null);
                dataBase.close();
                ll_Promotion.setVisibility(View.VISIBLE);
                ll_Promo_List.setVisibility(View.GONE);
                ll_btn_Submit.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private class Submit_Reports extends AsyncTask<String,Void,Void>
    {
        /**
         * Stays empty unless the reply parses and carries a Sucess key, so any network or parse
         * failure ends in the network alert.
         */
        String success ="";
        JSONObject sendData ;
        JSONObject data;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pDialog = new ProgressDialog(Activity_Field_Promotion.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }
        @Override
        protected Void doInBackground(String... params) {
            // The payload holds result, et_id, the from and to dates of the last row read, and
            // orderdata with every row. It travels as a single form field named jsondata.
            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("et_id", emp_Id);
                // getString throws if jsonObjectReport lacks the key, as when no row has been
                // read. The catch then leaves the payload without the dates and without orderdata.
                sendData.put("fp_fr_date", jsonObjectReport.getString("fp_fr_date"));
                sendData.put("fp_to_date", jsonObjectReport.getString("fp_to_date"));
                sendData.put("orderdata", jsonArrayReports);

            } catch (Exception ex) {
            }

            System.out.println("## jsondata:" + sendData.toString());
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
            Log.i("", "##" + nameValuePair.toString());
            try {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.PROMOTION_SUBMIT, nameValuePair);
                data = new JSONObject(strResponse);

                // The reply key is spelled Sucess, and onPostExecute compares its value verbatim.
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
            // Only this exact text counts as success; any other reply, including an error message
            // from the server, is reported as a network problem.
            if (success.equals("One Record sucessfully insereted."))
            {
                Report_Submited("Field Promotion Submited Successfully...");
            } else
            {
                alertMessage("Check your Network Connection...");
            }
        }
    }
}
