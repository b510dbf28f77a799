/*
 * Shows a user's field demonstrations in two steps, loading each step in the background from the
 * server. The first load fetches the demonstration list for the customer id read from the local
 * database and fills the upper list. Tapping a row hides that list, shows the detail panel and
 * starts a second load for that demonstration's entries, and tapping an entry opens a popup with
 * all of its fields. Both loads share one progress dialog field and one running-task field. Each
 * load rebuilds its own set of parallel string lists before parsing, so index k in every list of a
 * set refers to the same JSON record.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Data_Demonstration_Adapter;
import adapters.View_Demonstration_Adapter;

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

public class Activity_View_Demonstration extends AppCompatActivity {
    /**
     * The upper list shows demonstrations and the lower list shows entries of the chosen one;
     * which of them is visible is switched through the two LinearLayout panels, not the lists
     * themselves.
     */
    private ListView lv_View_demo,lv_Data_demo;
    NetworkUtils networkUtils;
    SQLiteAdapter dbhandle;
    String USERID;
    /**
     * Scratch values written once per JSON record while parsing in the background; demo_ID is also
     * the key appended to the detail request URL.
     */
    String id,demo_ID,demo_From,demo_To,demo_Date,data_ID,data_Name,data_Crop,data_Place,data_Number,data_Tal,data_Dist,data_Remark,data_prodUsed,data_qtyUsed,data_stage, data_nPlace;
    private ProgressDialog pDialog;
    // the load that is running, dropped with its dialog when the screen goes
    private AsyncTask<Void, Void, Void> task;
    /**
     * Parallel lists for demonstration rows: entry k of each belongs to one record, so a clicked
     * row position indexes all of them directly.
     */
    ArrayList<String> demo_id_list = new ArrayList<String>();
    ArrayList<String> demo_from_list = new ArrayList<String>();
    ArrayList<String> demo_to_list = new ArrayList<String>();
    ArrayList<String> demo_date_list = new ArrayList<String>();
    /**
     * Parallel lists for the entries of one demonstration, replaced together on every detail load
     * and read by position when an entry row is tapped.
     */
    ArrayList<String> detail_id_list = new ArrayList<String>();
    ArrayList<String> detail_name_list = new ArrayList<String>();
    ArrayList<String> detail_number_list = new ArrayList<String>();
    ArrayList<String> detail_crop_list = new ArrayList<String>();
    ArrayList<String> detail_pused_list = new ArrayList<String>();
    ArrayList<String> detail_qused_list = new ArrayList<String>();
    ArrayList<String> detail_stage_list = new ArrayList<String>();
    ArrayList<String> detail_remark_list = new ArrayList<String>();
    ArrayList<String> detail_dist_list = new ArrayList<String>();
    ArrayList<String> detail_tal_list = new ArrayList<String>();
    ArrayList<String> detail_nplace_list = new ArrayList<String>();

    /**
     * Latest parsed server response, written by whichever load ran last.
     */
    JSONObject JObj1 = null;
    View_Demonstration_Adapter adapter;
    Data_Demonstration_Adapter data_adapter;
    private LinearLayout ll_Date, ll_Detail;
    /**
     * Fields of the tapped entry, copied out of the lists so the popup can read them without a
     * position.
     */
    String dID,dName,dNumber,dCrop,dRemark,dPUsed,dQUsed,dStage,dDist,dTal,dPlace, dnPlace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity__view__demonstration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_View_demo = (ListView) findViewById(R.id.lv_view_demo);
        lv_Data_demo = (ListView) findViewById(R.id.lv_detail_promo);
        ll_Date = (LinearLayout) findViewById(R.id.date_list);
        ll_Detail = (LinearLayout) findViewById(R.id.detail_list);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();

        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();

        // The loop keeps only the last stored user's customer id; with no stored user, id stays
        // null and string concatenation makes the list request URL end in the text null.
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            id = userdata.get(i).getCust_id();
        }
        dbhandle.close();


        // Kept in task so onDestroy can cancel it if the screen closes mid-load.
        task = new View_Demo_Reports().execute();
        lv_View_demo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Panels switch before the load, so the progress dialog covers the now-visible
                // detail panel; the new task replaces the reference, so onDestroy cancels only the
                // most recent load.
                ll_Date.setVisibility(View.GONE);
                ll_Detail.setVisibility(View.VISIBLE);
                // Position matches demo_id_list because the upper adapter is built from that same
                // list.
                demo_ID = demo_id_list.get(position);
                task = new View_Demo_Data().execute();


            }
        });

        lv_Data_demo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lower adapter is built from these same lists, so one position reads all
                // eleven fields of the same record.
                dID = detail_id_list.get(position);
                dName = detail_name_list.get(position);
                dNumber = detail_number_list.get(position);
                dCrop = detail_crop_list.get(position);
                dPUsed = detail_pused_list.get(position);
                dQUsed = detail_qused_list.get(position);
                dStage = detail_stage_list.get(position);
                dRemark = detail_remark_list.get(position);
                dDist = detail_dist_list.get(position);
                dTal = detail_tal_list.get(position);
                dnPlace = detail_nplace_list.get(position);
                // The argument is not read; the popup takes its text from the d* fields set just
                // above.
                ViewDemoReport("");


            }
        });






    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // The up arrow starts Activity_PTR as a new screen, and the item is still passed on to
            // the superclass afterwards.
            case android.R.id.home:
                 intent = new Intent(this, Activity_PTR.class);
                startActivity(intent);
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        if (task != null)
            task.cancel(true);
        if (pDialog != null)
            pDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Not cancelable, so the close button is the only way out, and it finishes the activity first:
     * any message shown here ends the screen.
     */
    void alertMessage(String msg) {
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

                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each view is paired with a field by the calls below, not by its id name: tv_dealer_name
     * shows the entry id and tv_date shows the product used.
     */
    void ViewDemoReport(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_demo_report);

        TextView tv_ID = (TextView) dialog.findViewById(R.id.tv_dealer_name);
        TextView tv_Name = (TextView) dialog.findViewById(R.id.tv_number);
        TextView tv_Number = (TextView) dialog.findViewById(R.id.tv_total);
        TextView tv_Dist = (TextView) dialog.findViewById(R.id.tv_order);
        TextView tv_Tal = (TextView) dialog.findViewById(R.id.tv_supply);
        TextView tv_Place = (TextView) dialog.findViewById(R.id.tv_collection);
        TextView tv_Crop = (TextView) dialog.findViewById(R.id.tv_nf);
        TextView tv_Product = (TextView) dialog.findViewById(R.id.tv_date);
        TextView tv_Qty = (TextView) dialog.findViewById(R.id.tv_other);
        TextView tv_Stage = (TextView) dialog.findViewById(R.id.tv_last);
        TextView tv_Remark = (TextView) dialog.findViewById(R.id.tv_last1);

        // Concatenating with an empty string turns a null field into the text null instead of
        // throwing.
        tv_ID.setText("" + dID);
        tv_Name.setText("" + dName);
        tv_Number.setText("" + dNumber);
        tv_Dist.setText("" + dDist);
        tv_Tal.setText("" + dTal);
        tv_Place.setText("" + dnPlace);
        tv_Crop.setText("" + dCrop);
        tv_Product.setText("" + dPUsed);
        tv_Qty.setText(""+dQUsed);
        tv_Stage.setText(""+dStage);
        tv_Remark.setText(""+dRemark);




        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike alertMessage this only dismisses, so the user stays on the entry list.
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Fetches the entries of the demonstration in demo_ID and binds them to the lower list.
     */
    private class View_Demo_Data extends AsyncTask<Void, Void, Void> {
        JSONObject data;
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate and not cancelable; stored in the shared field so onPostExecute and
            // onDestroy can dismiss it.
            pDialog = ProgressDialog.show(Activity_View_Demonstration.this, "", "Please Wait", true, false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // New lists rather than cleared ones, so the adapter from a previous load keeps its
            // own lists until the new adapter is set.
            detail_id_list = new ArrayList<>();
            detail_name_list = new ArrayList<>();
            detail_number_list = new ArrayList<>();
            detail_crop_list = new ArrayList<>();
            detail_pused_list = new ArrayList<>();
            detail_qused_list = new ArrayList<>();
            detail_stage_list = new ArrayList<>();
            detail_remark_list = new ArrayList<>();
            detail_dist_list = new ArrayList<>();
            detail_tal_list = new ArrayList<>();
            detail_nplace_list = new ArrayList<>();


            JSONParser jsonparser = new JSONParser();
            try {

                // Any exception here or during parsing, including a null response or a missing
                // key, is caught below and only sets failed; rows added before it are kept.
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.VIEWFDEMODATA + demo_ID);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("field_demonstration_detail");
                System.out.println("## resultdataarray" + resultdataarray);

                // Every getString for a record runs before any add, so a record with a missing key
                // adds nothing and the eleven lists stay the same length.
                for (int k = 0; k < resultdataarray.length(); k++) {

                    JSONObject data = resultdataarray.getJSONObject(k);
                    data_ID = data.getString("fdd_id");
                    data_Name = data.getString("fdd_name");
                    data_Number = data.getString("fdd_contact");
                    data_Crop = data.getString("fdd_crop");
                    data_prodUsed = data.getString("fdd_product_use");
                    data_qtyUsed = data.getString("fdd_qty_use");
                    data_stage = data.getString("fdd_stage");
                    data_Remark = data.getString("fdd_remark");
                    data_Dist = data.getString("ptr_dis");
                    data_Tal = data.getString("ptr_taluka");
                    data_nPlace = data.getString("fdd_place");


                    Log.d("demo", "" + data_ID);
                    System.out.println("## name " + data_Name);
                    System.out.println("## number " + data_Number);
                    System.out.println("## place " + data_Place);
                    System.out.println("## crop " + data_Remark);
                    detail_id_list.add(data_ID);
                    detail_name_list.add(data_Name);
                    detail_number_list.add(data_Number);
                    detail_crop_list.add(data_Crop);
                    detail_pused_list.add(data_prodUsed);
                    detail_qused_list.add(data_qtyUsed);
                    detail_stage_list.add(data_stage);
                    detail_remark_list.add(data_Remark);
                    detail_dist_list.add(data_Dist);
                    detail_tal_list.add(data_Tal);
                    detail_nplace_list.add(data_nPlace);

                }
            } catch (Exception e) {
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is set even after a failure, showing whatever rows were parsed, possibly
            // none, behind the alert.
            pDialog.dismiss();
            if (failed)
                alertMessage("Check your Network Connection...");
            // Only five of the eleven lists feed the row views; the other six are read by the
            // popup.
            data_adapter = new Data_Demonstration_Adapter(Activity_View_Demonstration.this, detail_id_list, detail_name_list, detail_number_list, detail_nplace_list, detail_remark_list);
            lv_Data_demo.setAdapter(data_adapter);
        }
    }



    /**
     * Fetches the demonstrations for the customer id and binds them to the upper list.
     */
    private class View_Demo_Reports extends AsyncTask<Void, Void, Void> {
        JSONObject data;
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = ProgressDialog.show(Activity_View_Demonstration.this, "", "Please Wait", true, false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // New lists, so a reload does not append to the rows of the previous one.
            demo_id_list = new ArrayList<>();
            demo_from_list = new ArrayList<>();
            demo_to_list = new ArrayList<>();
            demo_date_list = new ArrayList<>();

            JSONParser jsonparser = new JSONParser();
            try {

                // Each record of the field_demonstration array contributes one value to each of
                // the four demo lists.
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.VIEWFDEMO + id);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("field_demonstration");
                System.out.println("## resultdataarray" + resultdataarray);

                for (int k = 0; k < resultdataarray.length(); k++) {

                    JSONObject data = resultdataarray.getJSONObject(k);
                    // demo_ID is overwritten per record here, so after this load it holds the last
                    // record's id until a row tap sets it again.
                    demo_ID = data.getString("fd_id");
                    demo_From = data.getString("fd_fr_date");
                    demo_To = data.getString("fd_to_date");
                    demo_Date = data.getString("fd_tdate");

                    Log.d("demo", "" + demo_ID);
                    System.out.println("## name " + demo_ID);
                    System.out.println("## demo_From " + demo_From);
                    System.out.println("## demo_To " + demo_To);
                    System.out.println("## crop " + demo_Date);
                    demo_id_list.add(demo_ID);
                    demo_from_list.add(demo_From);
                    demo_to_list.add(demo_To);
                    demo_date_list.add(demo_Date);

                }
            } catch (Exception e) {
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The alert's close button finishes the screen, so a failed list load leaves this
            // activity once the user closes it.
            pDialog.dismiss();
            if (failed)
                alertMessage("Check your Network Connection...");
            // Built from the four lists filled above, in the same order as the row positions the
            // click listener reads back.
            adapter = new View_Demonstration_Adapter(Activity_View_Demonstration.this, demo_id_list, demo_from_list,demo_to_list,demo_date_list);
            lv_View_demo.setAdapter(adapter);
        }
    }

}
