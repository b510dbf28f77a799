/*
 * Shows the customer's follow-ups for today in two lists, one for dealers and one for farmers.
 * onCreate reads the stored customer id from the local SQLite database and then starts
 * View_Todays_Followup, which fetches JSON from ProjectConfig.TODAYSFOLLOWOUP with that id
 * appended. The background step fills three parallel lists for each kind of contact, and
 * onPostExecute binds them to the two ListViews through their adapters. The id, the lists and the
 * progress dialog are activity fields that the task shares with the UI thread, so id must be set
 * before the task starts.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Dealer_Followup_Adapter;
import adapters.Farmer_Followup_Adapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import config.JSONParser;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Followup extends AppCompatActivity {
    String USERID;
    SQLiteAdapter dbhandle;
    /**
     * Scratch fields that hold the row being parsed; id is the customer id that is appended to the
     * follow-up URL.
     */
    String id,dealer_id,dealer_Name,dealer_Number,farmer_id,farmer_Name,farmer_Number;
    String dID,dName,dNumber,fID,fName,fNumber;
    private ProgressDialog pDialog;
    private ListView lv_View_dealer;
    private ListView lv_View_farmer;
    /**
     * Parallel lists: each parsed row adds to all three lists of its kind together, so index k in
     * every dealer list describes the same dealer, and likewise for farmers.
     */
    ArrayList<String> dealer_id_list = new ArrayList<>();
    ArrayList<String> dealer_name_list = new ArrayList<>();
    ArrayList<String> dealer_number_list = new ArrayList<>();
    ArrayList<String> farmer_id_list = new ArrayList<>();
    ArrayList<String> farmer_name_list = new ArrayList<>();
    ArrayList<String> farmer_number_list = new ArrayList<>();
    Dealer_Followup_Adapter dealer_adapter;
    Farmer_Followup_Adapter farmer_adapter;
    private AlertDialog dialog;
    JSONObject JObj1=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_View_dealer=(ListView) findViewById(R.id.lv_view_dealer);
        lv_View_farmer=(ListView) findViewById(R.id.lv_view_farmer);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        // Get Login User Details from Sqlite database
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();
        // Get the customer id of the stored user
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // With several stored users the loop leaves id holding the last row's cust id; with no
        // rows id stays null, and the string concatenation then puts the text "null" at the end of
        // the URL.
        for (int i = 0; i < userdata.size(); i++) {
            id = userdata.get(i).getCust_id();
        }
        dbhandle.close();
        // Started only after id is set, because doInBackground reads that field when it builds the
        // URL.
        new View_Todays_Followup().execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Activity_Followup.this.finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private class View_Todays_Followup extends AsyncTask<Void, Void, Void> {
        JSONObject data;
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown as indeterminate and not cancelable, so it blocks the screen until
            // onPostExecute dismisses it.
            pDialog = ProgressDialog.show(Activity_Followup.this, "","Please Wait", true, false);
        }
        protected Void doInBackground(Void... params) {
            // New lists on each run, so a repeated fetch does not append to rows from an earlier
            // one.
            dealer_id_list = new ArrayList<>();
            dealer_name_list = new ArrayList<>();
            dealer_number_list = new ArrayList<>();
            farmer_id_list = new ArrayList<>();
            farmer_name_list = new ArrayList<>();
            farmer_number_list = new ArrayList<>();
            JSONParser jsonparser = new JSONParser();
            try {
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.TODAYSFOLLOWOUP+id);
                System.out.println("## hello");
                // getJSONArray throws if the key is absent, which jumps to the catch; if the
                // farmer array fails after the dealers were parsed, the dealer lists stay filled.
                JSONArray resultdataarray = JObj1.getJSONArray("today_follow_dealer");
                System.out.println("## resultdataarray" + resultdataarray);
                for (int k = 0; k < resultdataarray.length(); k++) {
                    JSONObject data = resultdataarray.getJSONObject(k);
                    dealer_id = data.getString("ptr_did");
                    dealer_Name = data.getString("ptr_dname");
                    dealer_Number = data.getString("ptr_dmob");

                    Log.d("demo", "" + dealer_Name);

                    System.out.println("## name " + dealer_Name);
                    System.out.println("## number " + dealer_Number);
                    dealer_id_list.add(dealer_id);
                    dealer_name_list.add(dealer_Name);
                    dealer_number_list.add(dealer_Number);

                }
                JSONArray resultdataarray1 = JObj1.getJSONArray("today_follow_farmer");
                System.out.println("## resultdataarray" + resultdataarray1);
                for (int k = 0; k < resultdataarray1.length(); k++) {
                    JSONObject data = resultdataarray1.getJSONObject(k);
                    // Farmer rows use the same id key as dealers, but their name and mobile keys
                    // differ ("ptr_dfname" and "ptr_mob").
                    farmer_id = data.getString("ptr_did");
                    farmer_Name = data.getString("ptr_dfname");
                    farmer_Number = data.getString("ptr_mob");

                    Log.d("demo", "" + farmer_Name);

                    System.out.println("## name " + farmer_Name);
                    System.out.println("## number " + farmer_Number);
                    farmer_id_list.add(farmer_id);
                    farmer_name_list.add(farmer_Name);
                    farmer_number_list.add(farmer_Number);

                }
            } catch (Exception e) {
                failed = true;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // The failure toast does not stop the binding below, so the lists show whatever was
            // parsed before the error, possibly nothing.
            if (failed)
                Toast.makeText(getApplicationContext(), "Check your Network Connection...", Toast.LENGTH_LONG).show();
            dealer_adapter = new Dealer_Followup_Adapter(Activity_Followup.this, dealer_id_list, dealer_name_list, dealer_number_list);
            lv_View_dealer.setAdapter(dealer_adapter);
            farmer_adapter = new Farmer_Followup_Adapter(Activity_Followup.this, farmer_id_list, farmer_name_list, farmer_number_list);
            lv_View_farmer.setAdapter(farmer_adapter);
        }
    }
}
