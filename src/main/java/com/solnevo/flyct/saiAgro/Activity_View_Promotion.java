/*
 * Shows a customer's field promotions in two stages. onCreate reads the customer id from the local
 * SQLite user table and starts a background fetch of the promotion list. Tapping a row hides the
 * date list, shows the detail panel and fetches that promotion's scheme rows. Each AsyncTask
 * rebuilds its parallel string lists off the UI thread, then on the UI thread dismisses the shared
 * progress dialog and hands the lists to a fresh adapter. The stages talk only through fields: id
 * feeds the list request and promo_ID feeds the detail request, so promo_ID must be set before
 * View_Promo_Data runs.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Data_Promotion_Adapter;
import adapters.View_Promotion_Adapter;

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

public class Activity_View_Promotion extends AppCompatActivity {

    private ListView lv_View_promo,lv_Data_promo;
    JSONObject JObj1 = null;
    String promo_ID,promo_From,promo_To,promo_Date;
    /**
     * Parallel lists filled by View_Promo_Reports, where index i in each list describes the same
     * promotion, so a row position in lv_View_promo maps straight back to these indexes.
     */
    ArrayList<String> promo_id_list = new ArrayList<String>();
    ArrayList<String> promo_from_list = new ArrayList<String>();
    ArrayList<String> promo_to_list = new ArrayList<String>();
    ArrayList<String> promo_date_list = new ArrayList<String>();

    /**
     * Parallel lists for the detail rows of the selected promotion, filled by View_Promo_Data in
     * the same index order.
     */
    ArrayList<String> detail_id_list = new ArrayList<String>();
    ArrayList<String> detail_scheme_list = new ArrayList<String>();
    ArrayList<String> detail_target_list = new ArrayList<String>();
    ArrayList<String> detail_achieve_list = new ArrayList<String>();
    ArrayList<String> detail_remark_list = new ArrayList<String>();

    private LinearLayout ll_Date, ll_Detail;

    View_Promotion_Adapter adapter;
    Data_Promotion_Adapter data_adapter;

    SQLiteAdapter dbhandle;
    String USERID,id;
    NetworkUtils networkUtils;

    /**
     * Shared by both tasks: each onPreExecute replaces it with a new non-cancelable dialog, and
     * the matching onPostExecute dismisses it.
     */
    private ProgressDialog pDialog;

    String data_ID,data_Scheme,data_Target,data_Achieve,data_Remark,pDate,pFrom,pID,pTo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__view__promotion);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lv_View_promo = (ListView) findViewById(R.id.lv_view_promo);
        lv_Data_promo = (ListView) findViewById(R.id.lv_detail_promo);
        ll_Date = (LinearLayout) findViewById(R.id.date_list);
        ll_Detail = (LinearLayout) findViewById(R.id.detail_list);
        dbhandle = new SQLiteAdapter(getApplicationContext());

        networkUtils = new NetworkUtils();
        // USERID is read with its own open/close pair before the database is reopened for the user
        // scan.
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();
        dbhandle.openToRead();

        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // Every stored user overwrites id, so the last row's customer id wins; with no rows id
        // stays null and the request URL carries the text null.
        for(int i=0; i<userdata.size();i++)
        {
            id = userdata.get(i).getCust_id();

        }
        dbhandle.close();
        // The fetch starts before the click listener is attached, but rows can only be tapped once
        // onPostExecute has set the adapter.
        new View_Promo_Reports().execute();


        lv_View_promo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
               
                ll_Date.setVisibility(View.GONE);
                ll_Detail.setVisibility(View.VISIBLE);
                // position indexes promo_id_list directly, which holds because the adapter was
                // built from these same lists in the same order. promo_ID must be set here, before
                // execute, because View_Promo_Data reads it on its worker thread.
                promo_ID = promo_id_list.get(position);
                new View_Promo_Data().execute();


            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // Up navigation starts Activity_PTR as a new activity rather than finishing this one,
            // then still falls through to the superclass handler.
            case android.R.id.home:
                Intent intent = new Intent(Activity_View_Promotion.this, Activity_PTR.class);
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
     * Shows a non-cancelable popup with msg, and its close button ends the whole activity, not
     * just the dialog.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog
                .findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        // if button is clicked, close the activity and the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private class View_Promo_Reports extends AsyncTask<Void, Void, Void> {
        JSONObject data;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(Activity_View_Promotion.this, "", "Please Wait", true,
                    false);


       }
        @Override
        protected Void doInBackground(Void... arg0) {
            // Fresh lists are allocated on every run rather than cleared, so a repeated run never
            // appends to the previous result.
            promo_id_list = new ArrayList<String>();
            promo_from_list = new ArrayList<String>();
            promo_to_list = new ArrayList<String>();
            promo_date_list= new ArrayList<String>();


                JSONParser jsonparser = new JSONParser();
                try {
                    // Fetches promotions for the customer id read in onCreate, and the reply must
                    // hold a field_promotion array.
                    JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "view_field_promotion.php?et_id="+ id);
                    System.out.println("## hello");
                    JSONArray resultdataarray = JObj1.getJSONArray("field_promotion");
                    System.out.println("## resultdataarray"
                            + resultdataarray);
                    JSONObject data;
                    for (int k = 0; k < resultdataarray.length(); k++) {

                        data = resultdataarray.getJSONObject(k);
                        // This loop also overwrites promo_ID, but each row click replaces that
                        // value before the detail task reads it.
                        promo_ID = data.getString("fp_id");
                        promo_From = data.getString("fp_fr_date");
                        promo_To = data.getString("fp_to_date");
                        promo_Date = data.getString("fp_tdate");
                        Log.d("demo", "" + promo_ID);
                        System.out.println("## name " + promo_ID);
                        System.out.println("## number " + promo_From);
                        System.out.println("## place " + promo_To);
                        System.out.println("## crop " + promo_Date);

                        promo_id_list.add(promo_ID);
                        promo_from_list.add(promo_From);
                        promo_to_list.add(promo_To);
                        promo_date_list.add(promo_Date);


                    }
                } catch (Exception e) {
                }
            // Any failure (network, missing key, null reply) is swallowed above, so onPostExecute
            // still runs with whatever rows were added before the failure, possibly none.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pDialog.dismiss();
            // Runs on the UI thread after doInBackground has returned, so the adapter receives the
            // completed lists.
            adapter = new View_Promotion_Adapter(Activity_View_Promotion.this, promo_id_list, promo_from_list,promo_to_list,promo_date_list);
            lv_View_promo.setAdapter(adapter);

        }
    }

    private class View_Promo_Data extends AsyncTask<Void, Void, Void> {
        JSONObject data;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(Activity_View_Promotion.this, "", "Please Wait", true,
                    false);


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            detail_id_list = new ArrayList<String>();
            detail_scheme_list = new ArrayList<String>();
            detail_target_list = new ArrayList<String>();
            detail_achieve_list= new ArrayList<String>();
            detail_remark_list=new ArrayList<String>();


            JSONParser jsonparser = new JSONParser();
            try {
                // Requests the detail rows of the promotion chosen in the click listener. The
                // reply must hold a field_promotion_detail array, and each element needs all five
                // keys, or getString throws and the loop stops.
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "view_field_promotion_data.php?fp_id="+ promo_ID);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("field_promotion_detail");
                System.out.println("## resultdataarray"
                        + resultdataarray);
                JSONObject data;
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
                    data_ID = data.getString("fpd_id");
                    data_Scheme = data.getString("fpd_name_scheme");
                    data_Target = data.getString("fpd_target");
                    data_Achieve = data.getString("fpd_achiv");
                    data_Remark = data.getString("fpd_remark");

                    Log.d("demo", "" + data_ID);
                    System.out.println("## name " + data_Scheme);
                    System.out.println("## number " + data_Target);
                    System.out.println("## place " + data_Achieve);
                    System.out.println("## crop " + data_Remark);

                    detail_id_list.add(data_ID);
                    detail_scheme_list.add(data_Scheme);
                    detail_target_list.add(data_Target);
                    detail_achieve_list.add(data_Achieve);
                    detail_remark_list.add(data_Remark);


                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pDialog.dismiss();
            // The detail panel was made visible in the click handler before this fetch, so it
            // shows empty until this adapter is set.
            data_adapter = new Data_Promotion_Adapter(Activity_View_Promotion.this, detail_id_list, detail_scheme_list,detail_target_list,detail_achieve_list,detail_remark_list);
            lv_Data_promo.setAdapter(data_adapter);

        }
    }
}
