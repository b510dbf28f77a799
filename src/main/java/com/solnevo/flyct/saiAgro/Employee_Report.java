/*
 * Shows the employee reports saved in the local empReport table and sends them all to the server
 * in one request. onCreate reads the user and employee ids through SQLiteAdapter, then
 * displayEmpReports fills ReportList and the four parallel lists behind the ListView. The submit
 * button starts Submit_Reports, which reads ReportList on a background thread, posts it as one
 * JSON form field and picks a dialog from the server's reply. Only a recognised success reply
 * leads to deleting the empReport rows, so unsent reports stay stored after a failed attempt.
 */
package com.solnevo.flyct.saiAgro;

import adapters.ReporttAdapter;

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

import database.Report;
import database.SQLiteAdapter;
import database.SqlDbHelper;
import database.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Employee_Report extends AppCompatActivity {

    SQLiteAdapter dbhandle;
    private SQLiteDatabase dataBase;
    private SqlDbHelper mHelper;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    String USERID;
    /**
     * emp_Id ends up holding the customer id of the last stored user and is sent as et_id on
     * submission.
     */
    String emp_Id,id;

    private ListView lv_emp_Report;
    private Button btn_Add,btn_Submit_Report;

    /**
     * Filled by displayEmpReports and read by Submit_Reports, so a submission sends what the table
     * held when the list was last loaded.
     */
    private ArrayList<Report> ReportList = new ArrayList<Report>();

    /**
     * uId, empName, empNumber and empCollection are parallel lists: index n in each belongs to the
     * same table row, so they must stay equal in length for the adapter.
     */
    private ArrayList<String> uId=new ArrayList<>();
    private ArrayList<String> empRdate=new ArrayList<>();
    private ArrayList<String> empName=new ArrayList<>();
    private ArrayList<String> empNumber=new ArrayList<>();
    private ArrayList<String> empCollection=new ArrayList<>();
    private ArrayList<String> empSupply=new ArrayList<>();
    private ArrayList<String> empNf=new ArrayList<>();
    private ArrayList<String> empDate=new ArrayList<>();
    ReporttAdapter adapter;

    /**
     * jsonArrayReports is replaced at the start of each submission, so a second tap does not
     * append to the previous payload.
     */
    JSONArray jsonArrayReports = new JSONArray();
    JSONObject jsonObjectReport = new JSONObject();

    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee__report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lv_emp_Report = (ListView) findViewById(R.id.lv_emp_report);
        btn_Add = (Button) findViewById(R.id.btn_emp_report);
        btn_Submit_Report = (Button) findViewById(R.id.btn_emp_submit_report);

        dbhandle = new SQLiteAdapter(getApplicationContext());
        mHelper = new SqlDbHelper(this);
        networkUtils = new NetworkUtils();

        // The adapter is opened and closed around each read, so every query runs on an open
        // connection.
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();

        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // When several users are stored, each pass overwrites emp_Id, leaving the id of the last
        // user returned.
        for(int i=0; i<userdata.size(); i++) {

            emp_Id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        displayEmpReports();
        // An empty table shows a dialog whose close button finishes this screen, so there is no
        // way to submit with nothing to send.
        if(lv_emp_Report.getAdapter().getCount()<1){
            NoRecrdFound("No Record Found.!");
        }

        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(Employee_Report.this,Activity_Report.class);
                startActivity(intent);
            }
        });

        btn_Submit_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created per tap because an AsyncTask instance can be executed only
                // once.
                new Submit_Reports().execute();
            }
        });
    }

    public  void  displayEmpReports(){

        // Replacing the list rather than clearing it leaves any earlier reference to the old list
        // untouched.
        ReportList = new ArrayList<Report>();
        dataBase = mHelper.getWritableDatabase();

        // Columns are read by position below, so column 0 is expected to be the id and columns 1
        // to 11 must stay in the order rdate, name, contact, collection, district, taluka, place,
        // order, supply, nf, date.
        Cursor mCursor = dataBase.rawQuery("SELECT * FROM empReport", null);





        // Only the four adapter lists are reset before the refill, so calling this again does not
        // duplicate rows in the ListView.
        uId.clear();
        empName.clear();
        empNumber.clear();
        empCollection.clear();





        if (mCursor.moveToFirst()) {
            do {

                //assign values in model class
                Report report = new Report();
                report.setRdate(mCursor.getString(1));
                report.setCust_name(mCursor.getString(2));
                report.setCust_contact(mCursor.getString(3));
                report.setCollection(mCursor.getString(4));
                report.setDist(mCursor.getString(5));
                report.setTal(mCursor.getString(6));
                report.setEmpPlace(mCursor.getString(7));
                report.setOrder(mCursor.getString(8));
                report.setSupply(mCursor.getString(9));
                report.setNf(mCursor.getString(10));
                report.setDate(mCursor.getString(11));


                ReportList.add(report);

                // These values are looked up by column name, so they keep working if the table
                // gains columns, unlike the positional reads above.
                uId.add(mCursor.getString(mCursor.getColumnIndex("id")));
                empName.add(mCursor.getString(mCursor.getColumnIndex("custname")));
                empNumber.add(mCursor.getString(mCursor.getColumnIndex("custphone")));
                empCollection.add(mCursor.getString(mCursor.getColumnIndex("collection")));


            } while (mCursor.moveToNext());
        }

        adapter=new ReporttAdapter(this,uId,empName,empNumber,empCollection);

        lv_emp_Report.setAdapter(adapter);

        mCursor.close();
    }

    void Report_Submited(String msg){

        // custom dialog
        final Dialog dialog = new Dialog(Employee_Report.this);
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
                // The rows are deleted only after a confirmed submission; finishing and starting
                // Activity_Report then returns the user to a fresh report form.
                dataBase = mHelper.getWritableDatabase();
                dataBase.delete ("empReport", null, null);
                dataBase.close();
                finish();
                Intent intent=new Intent(Employee_Report.this, Activity_Report.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Unlike Report_Submited, closing this dialog leaves the stored reports and this screen as
     * they are, so the user can try again.
     */
    void alertMessage(String msg){

        // custom dialog
        final Dialog dialog = new Dialog(Employee_Report.this);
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
        final Dialog dialog = new Dialog(Employee_Report.this);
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
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Runs the upload off the main thread; onPreExecute and onPostExecute run on the UI thread and
     * bracket it with the progress dialog.
     */
    private class Submit_Reports extends AsyncTask<String, Void, Void> {

        JSONObject data, sendData;
        /**
         * success starts empty, so any failure before the reply is parsed falls through to the
         * network message in onPostExecute.
         */
        String success = "", Rdate,Name,Number,Collection,Dist,Tal,Place,Order,Supply,Nf,Date;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Employee_Report.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {


            jsonArrayReports = new JSONArray();

            // Each report becomes one JSON object at index mixReport, which moves in step with i;
            // a failed put skips the object but still advances the index.
            int mixReport = 0;

            for (int i = 0; i< ReportList.size(); i++ ){


                Rdate = ReportList.get(i).getRdate();
                Name = ReportList.get(i).getCust_name();
                Number = ReportList.get(i).getCust_contact();
                Collection = ReportList.get(i).getCollection();
                Dist = ReportList.get(i).getDist();
                Tal = ReportList.get(i).getTal();
                Place = ReportList.get(i).getEmpPlace();
                Order = ReportList.get(i).getOrder();
                Supply = ReportList.get(i).getSupply();
                Nf = ReportList.get(i).getNf();
                Date = ReportList.get(i).getDate();


                jsonObjectReport = new JSONObject();


                try {
                    jsonObjectReport.put("ptr_dname",Name);
                    jsonObjectReport.put("ptr_dmob",Number);
                    jsonObjectReport.put("ptr_dcolle", Collection);
                    jsonObjectReport.put("ptr_dis", Dist);
                    jsonObjectReport.put("ptr_taluka",Tal);
                    jsonObjectReport.put("ptr_place",Place);
                    jsonObjectReport.put("ptr_dorder",Order);
                    jsonObjectReport.put("ptr_dsupply", Supply);
                    jsonObjectReport.put("ptr_nf", Nf);
                    jsonObjectReport.put("ptr_ddate",Date);

                    jsonArrayReports.put(mixReport , jsonObjectReport);

                } catch (Exception e) {

                }
                mixReport++;
            }
            // ptr_date takes Rdate from the last report processed: for two reports dated d1 and d2
            // the payload is
            // {"result":"success","et_id":emp_Id,"ptr_date":d2,"orderdata":[{...},{...}]}; with no
            // reports Rdate stays null.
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
            try {
                // The whole payload travels as a single form field named jsondata.
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.i("", "##" + nameValuePair.toString());

            try {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.EMP_REPORT_SUBMIT, nameValuePair);

                data = new JSONObject(strResponse);

                // The status text is read from the key "Sucess"; any exception here, including a
                // missing key or a non-JSON body, leaves success empty.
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

            // Only these two exact server strings are recognised; anything else is reported as a
            // network problem.
            if(success.equals("One Record sucessfully insereted.")){
                Report_Submited("Dealer Report Submited Successfully...");
            }else if(success.equals("Can Not submit daily report on date.")){
                alertMessage("Can Not submit daily report on date.");
            }else{
                alertMessage("Check your Network Connection...");
            }
        }
    }

}
