/*
 * Shows the farmer reports saved in the local farmerReport table and sends them to the server in
 * one batch. displayFarmerReports reads every row and fills both the adapter's parallel lists and
 * a JSON array of report objects. The Submit button then starts Submit_Reports, which posts that
 * array with the employee id and a report date and shows a dialog chosen by the server's reply.
 * After a successful submit, closing the dialog deletes all saved rows and reopens the report
 * form. The JSON array and the date come from the last display, so a submit sends the rows that
 * display read.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Farmer_Report_Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import config.ProjectConfig;

import database.SQLiteAdapter;
import database.SqlDbHelper;
import database.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Farmer_Report extends AppCompatActivity {

    SQLiteAdapter dbhandle;
    private SQLiteDatabase dataBase;
    private SqlDbHelper mHelper;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    /**
     * emp_Id is the cust_id of the last stored user; Rdate holds column 1 of the last row read and
     * stays null when the table is empty.
     */
    String emp_Id,Rdate;

    private ListView lv_farmer_Report;
    private Button btn_Add,btn_Submit_Report;

    /**
     * Parallel lists for the adapter: index i in each holds column 0, 2, 3 or 4 of row i.
     */
    private ArrayList<String> uId=new ArrayList<>();
    private ArrayList<String> farmerName=new ArrayList<>();
    private ArrayList<String> farmerMobile=new ArrayList<>();
    private ArrayList<String> farmerRemark=new ArrayList<>();
    Farmer_Report_Adapter adapter;

    /**
     * Rebuilt by each displayFarmerReports call and sent as "orderdata" on submit.
     */
    JSONArray jsonArrayReports = new JSONArray();
    JSONObject jsonObjectReport = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer__report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lv_farmer_Report = (ListView) findViewById(R.id.lv_farmer_report);
        btn_Add = (Button) findViewById(R.id.btn_farmer_report);
        btn_Submit_Report = (Button) findViewById(R.id.btn_farmer_submit_report);

        dbhandle = new SQLiteAdapter(getApplicationContext());
        mHelper = new SqlDbHelper(this);
        networkUtils = new NetworkUtils();

        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // Each user row overwrites emp_Id, so the last row's id is used.
        for(int i=0; i<userdata.size(); i++) {

            emp_Id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        displayFarmerReports();
        // displayFarmerReports always sets an adapter, so this count is the number of saved rows;
        // with none, the dialog closes the screen when dismissed.
        if(lv_farmer_Report.getAdapter().getCount()<1){
            NoRecrdFound("No Record Found.!");
        }

        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(Farmer_Report.this,Activity_Report.class);
                startActivity(intent);
            }
        });

        btn_Submit_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Submit_Reports().execute();
            }
        });
    }

    public  void  displayFarmerReports(){

        // A fresh array on each call keeps rows from an earlier display from being sent twice.
        jsonArrayReports = new JSONArray();
        dataBase = mHelper.getWritableDatabase();

        // Columns are read by position, so the table's column order must stay the same: column 0
        // is the id, and columns 1 to 11 map in order to the ptr_ keys below.
        Cursor mCursor = dataBase.rawQuery("SELECT * FROM farmerReport", null);

        // Clearing first keeps the lists equal in length to the current row count.
        uId.clear();
        farmerName.clear();
        farmerMobile.clear();
        farmerRemark.clear();

        if (mCursor.moveToFirst()) {
            do {

                // A new object for each row, since putting one shared object into the array would
                // make every entry the same object.
                jsonObjectReport = new JSONObject();
                try {
                    jsonObjectReport.put("ptr_tdate",mCursor.getString(1));
                    jsonObjectReport.put("ptr_fname",mCursor.getString(2));
                    jsonObjectReport.put("ptr_mob",mCursor.getString(3));
                    jsonObjectReport.put("ptr_r",mCursor.getString(4));
                    jsonObjectReport.put("ptr_dis",mCursor.getString(5));
                    jsonObjectReport.put("ptr_taluka",mCursor.getString(6));
                    jsonObjectReport.put("ptr_place",mCursor.getString(7));
                    jsonObjectReport.put("ptr_crop",mCursor.getString(8));
                    jsonObjectReport.put("ptr_ace",mCursor.getString(9));
                    jsonObjectReport.put("ptr_nf",mCursor.getString(10));
                    jsonObjectReport.put("ptr_fdate",mCursor.getString(11));
                } catch (Exception e) {

                }
                jsonArrayReports.put(jsonObjectReport);
                // Overwritten on each row, so the date sent is the last row's.
                Rdate = mCursor.getString(1);

                uId.add(mCursor.getString(0));
                farmerName.add(mCursor.getString(2));
                farmerMobile.add(mCursor.getString(3));
                farmerRemark.add(mCursor.getString(4));

            } while (mCursor.moveToNext());
        }

        adapter=new Farmer_Report_Adapter(this,uId,farmerName,farmerMobile,farmerRemark);

        lv_farmer_Report.setAdapter(adapter);

        mCursor.close();
    }

    void Report_Submited(String msg){

        // custom dialog
        final Dialog dialog = new Dialog(Farmer_Report.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

        // set the custom dialog components - text and button
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        // if button is clicked, clear the saved reports and go back to the report form
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting with a null where clause removes every saved report, so they are not
                // sent again.
                dataBase = mHelper.getWritableDatabase();
                dataBase.delete ("farmerReport", null, null);
                dataBase.close();
                // finish followed by startActivity replaces this screen with the empty report form
                // instead of stacking the form on top of it.
                finish();
                Intent intent=new Intent(Farmer_Report.this, Activity_Report.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    void alertMessage(String msg){

        // custom dialog
        final Dialog dialog = new Dialog(Farmer_Report.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

        // set the custom dialog components - text and button
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    void NoRecrdFound(String msg){

        // custom dialog
        final Dialog dialog = new Dialog(Farmer_Report.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

        // set the custom dialog components - text and button
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        // if button is clicked, close the screen and the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen, since an empty table leaves nothing to submit.
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private class Submit_Reports extends AsyncTask<String, Void, Void> {

        /**
         * success stays "" unless the reply parses and has the key, and that empty value selects
         * the network message.
         */
        JSONObject data, sendData;
        String success = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Farmer_Report.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // Body shape: {"result":"success","et_id":..,"ptr_date":..,"orderdata":[..]}, posted
            // as the single form field "jsondata".
            sendData=new JSONObject();
            try {
                sendData.put("result", "success");

                sendData.put("et_id",emp_Id);
                sendData.put("ptr_date",Rdate);
                sendData.put("orderdata",jsonArrayReports);
            } catch (Exception e) {
            }


            System.out.println("## jsondata:" + sendData.toString());

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
            Log.i("", "##" + nameValuePair.toString());

            try {
                // A blocking POST; it runs here on the background thread because NetworkUtils does
                // its network I/O on the calling thread.
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.FARMER_REPORT_SUBMIT, nameValuePair);

                data = new JSONObject(strResponse);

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

            // The reply text is matched exactly. Only the insert message leads to clearing the
            // data; the date message and any other text, including no reply, only show an alert.
            if(success.equals("One Record sucessfully insereted.")){
                Report_Submited("Farmer Report Submited Successfully...");
            }else if(success.equals("Can Not submit daily report on date.")){
                alertMessage("Can Not submit daily report on date.");
            }else{
                alertMessage("Check your Network Connection...");
            }
        }
    }

}
