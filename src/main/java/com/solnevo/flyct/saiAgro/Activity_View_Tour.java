/*
 * Shows a user's project tours in two steps: a list of tour dates loaded from the server, then the
 * detail rows of whichever tour is tapped. onCreate reads the customer id from the local SQLite
 * user table and starts View_Tour_Reports, which fills the parallel tour id and date lists off the
 * UI thread and binds them to the first list view in onPostExecute. Tapping a tour hides the date
 * panel, shows the detail panel and starts View_Tour_Detail with that tour's id, which fills four
 * parallel detail lists the same way. The latest task and its progress dialog are held in fields
 * so onDestroy can cancel and dismiss them.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Detail_Tour_Adapter;
import adapters.View_Tour_Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import config.JSONParser;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_View_Tour extends AppCompatActivity {

    /**
     * Customer id of the last row returned by retrieveAllUser, sent as et_id in the tour list
     * request.
     */
    String  id;
    // Progress Dialog
    private ProgressDialog pDialog;
    // the load that is running, dropped with its dialog when the screen goes
    private AsyncTask<Void, Void, Void> task;

    /**
     * Shared by both tasks and overwritten by whichever response arrives last.
     */
    JSONObject JObj1 = null;
    private ListView lv_View_tour;
    private ListView lv_Data_tour;
    private LinearLayout ll_Date;
    private LinearLayout ll_Detail;

    View_Tour_Adapter tAdapter;
    Detail_Tour_Adapter dAdapter;

    String tour_ID, tour_Date;
    String detail_Id, detail_NDate, detail_Place, detail_Purpose;
    /**
     * Parallel lists: index i in each describes the same tour, and list view position i indexes
     * them both.
     */
    ArrayList<String> tour_id_list = new ArrayList<>();
    ArrayList<String> tour_date_list = new ArrayList<>();

    /**
     * Four parallel lists for the rows of one tour; position i of the detail list view reads index
     * i of each.
     */
    ArrayList<String> detail_id_list = new ArrayList<>();
    ArrayList<String> detail_date_list = new ArrayList<>();
    ArrayList<String> detail_place_list = new ArrayList<>();
    ArrayList<String> detail_purpose_list = new ArrayList<>();

    /**
     * Fields of the most recently tapped detail row.
     */
    String tID, tDate, tPlace, tPurpose;

    SQLiteAdapter dbhandle;
    NetworkUtils networkUtils;
    String USERID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity___view__tour);

        //---------------------------Toolbar-----------------------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //------------------------------Views---------------------------------
        lv_View_tour = (ListView) findViewById(R.id.lv_view_tour);
        lv_Data_tour = (ListView) findViewById(R.id.lv_detail_tour);
        ll_Date = (LinearLayout) findViewById(R.id.date_list);
        ll_Detail = (LinearLayout) findViewById(R.id.detail_list);

        dbhandle = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();

        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();//get UserId
        dbhandle.close();

        // The loop overwrites id on each pass, so the last user row wins; with no rows id keeps
        // its previous value.
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            id = userdata.get(i).getCust_id();
        }
        dbhandle.close();


        //--------------------------------------------------------------
        task = new View_Tour_Reports().execute();


        lv_View_tour.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The panels are switched before the request so the detail list appears with the
                // progress dialog over it.
                ll_Date.setVisibility(View.GONE);
                ll_Detail.setVisibility(View.VISIBLE);

                // View_Tour_Detail reads this field in doInBackground to build its URL, so it must
                // be set before execute.
                tour_ID = tour_id_list.get(i);
                // Only the newest task is kept, so onDestroy cancels that one.
                task = new View_Tour_Detail().execute();
            }
        });

        lv_Data_tour.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The detail adapter is built from these same lists, so a tapped position is
                // always in range for all four.
                tID = detail_id_list.get(i);
                tDate = detail_date_list.get(i);
                tPlace = detail_place_list.get(i);
                tPurpose = detail_purpose_list.get(i);
            }
        });
    }

    //----------------------------alert---------------------------
    void alertMessage(String msg)
    {
        // Shared error popup; it cannot be cancelled by touch or back, and its button ends this
        // screen.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called before dismissing, so any message shown here also closes the
                // activity.
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //----------------------------Toolbar -------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // Up opens Activity_PTR as a new activity instead of finishing this one, then the
                // menu event goes on to the superclass.
                Intent intent = new Intent(Activity_View_Tour.this,Activity_PTR.class);
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        // cancel(true) interrupts the background work, and a cancelled AsyncTask skips
        // onPostExecute, so no adapter is set on a destroyed screen.
        if (task != null)
            task.cancel(true);
        if (pDialog != null)
            pDialog.dismiss();
        super.onDestroy();
    }

   @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    //-------------------------------------------------------------------------
    private class View_Tour_Reports extends AsyncTask<Void, Void, Void>
    {
        JSONObject data;
        boolean failed;

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before the background work; the dialog is indeterminate and
            // not cancelable, so it stays until onPostExecute.
            super.onPreExecute();
            // Showing progress dialog
            pDialog = ProgressDialog.show(Activity_View_Tour.this, "", "Please Wait", true, false);
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            // New lists are made on each run; the current adapter keeps the old lists until
            // onPostExecute replaces it.
            tour_id_list = new ArrayList<>();
            tour_date_list = new ArrayList<>();
            JSONParser jsonparser = new JSONParser();
            try
            {
                // The reply must be an object with a "project_tour" array whose entries carry
                // pt_id and pt_date; a network error, null reply or missing key all land in the
                // catch.
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "view_project_tour.php?et_id="+id);

                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("project_tour");
                System.out.println("## resultdataarray" + resultdataarray);
                // For an array of three entries, both lists end with three items in server order.
                for (int k = 0; k < resultdataarray.length(); k++) {

                    JSONObject data = resultdataarray.getJSONObject(k);
                    tour_ID = data.getString("pt_id");
                    tour_Date = data.getString("pt_date");

                    Log.d("demo", "" + tour_ID);
                    System.out.println("## tour_ID " + tour_ID);
                    System.out.println("## tour_Date " + tour_Date);

                    tour_id_list.add(tour_ID);
                    tour_date_list.add(tour_Date);
                }
            }
            catch (Exception e1)
            {
                // Rows parsed before the exception stay in the lists and are still shown.
                failed = true;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            pDialog.dismiss();
            // On failure the popup appears, and closing it finishes the activity.
            if (failed)
                alertMessage("Check your Network Connection...");

            // The adapter is built even after a failure, from whatever rows arrived, possibly
            // none.
            tAdapter = new View_Tour_Adapter(Activity_View_Tour.this ,tour_id_list ,tour_date_list);

            lv_View_tour.setAdapter(tAdapter);
        }
    }

    //--------------------------------------------------------------------
    private class View_Tour_Detail extends AsyncTask<Void, Void, Void>
    {
        JSONObject data;
        boolean failed;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = ProgressDialog.show(Activity_View_Tour.this, "", "Please Wait", true, false);
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            // Fresh detail lists per run, so rows of a previously viewed tour never mix with the
            // new tour's rows.
            detail_id_list = new ArrayList<>();
            detail_date_list = new ArrayList<>();
            detail_place_list = new ArrayList<>();
            detail_purpose_list = new ArrayList<>();

            JSONParser jsonparser = new JSONParser();
            try
            {
                // The reply must hold a "project_tour_details" array whose entries carry ptd_id,
                // ptd_date, ptd_place and ptd_purpose; any missing key ends the loop through the
                // catch.
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "view_project_tour_detail.php?pt_id="+tour_ID);

                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("project_tour_details");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++)
                {
                    JSONObject data = resultdataarray.getJSONObject(k);
                    detail_Id = data.getString("ptd_id");
                    detail_NDate = data.getString("ptd_date");
                    detail_Place = data.getString("ptd_place");
                    detail_Purpose = data.getString("ptd_purpose");

                    Log.d("demo", "" + detail_Id);
                    System.out.println("## name "+ detail_Id );
                    System.out.println("## number "+ detail_NDate );
                    System.out.println("## place "+ detail_Place );
                    System.out.println("## crop "+ detail_Purpose );

                    detail_id_list.add(detail_Id);
                    detail_date_list.add(detail_NDate);
                    detail_place_list.add(detail_Place);
                    detail_purpose_list.add(detail_Purpose);
                }
            }
            catch (Exception e1)
            {
                failed = true;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            pDialog.dismiss();
            // As with the tour list, a failure popup closes the whole screen when dismissed.
            if (failed)
                alertMessage("Check your Network Connection...");

            dAdapter = new Detail_Tour_Adapter(Activity_View_Tour.this ,detail_id_list ,detail_date_list ,detail_place_list ,detail_purpose_list);

            lv_Data_tour.setAdapter(dAdapter);
        }
    }
}
