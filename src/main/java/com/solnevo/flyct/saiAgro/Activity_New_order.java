/*
 * Shows the logged-in customer's orders in a list. onCreate reads the customer id from the local
 * SQLite user table and then calls mix(). mix() attaches an empty adapter and sends a Volley POST
 * with that id. The success listener parses the "report" array into NewOrder objects, collects
 * them in Order_reportlist and then adds each one to the adapter. A blocking progress dialog is
 * shown before the request, and whichever listener runs dismisses it.
 */
package com.solnevo.flyct.saiAgro;

import adapters.NewOrder_Adaptor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import classes.NewOrder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_New_order extends ActionBarActivity
{
    ListView listview_mix;
    NewOrder_Adaptor selectMix_Adaptor;
    private ProgressDialog pDialog;
    /**
     * Holds every order parsed from the response; the adapter is filled from this list only after
     * parsing ends.
     */
    ArrayList<NewOrder> Order_reportlist;
    int selectid;
    Toolbar toolbar;
    SQLiteAdapter dbhandle;
    /**
     * Customer id sent as "et_id"; it stays null when the user table returns no rows.
     */
    String Userid;
    NetworkUtils networkUtils;
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order);


        toolbar = (Toolbar)findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview_mix = (ListView)findViewById(R.id.mixlistview);

        dbhandle = new SQLiteAdapter(getApplicationContext());

        // The database is opened for reading just around retrieveAllUser and closed right after
        // it.
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        System.out.println("## userdata size:" + userdata.size());
        // Each pass overwrites Userid, so the last row wins: with rows for customers A then B, the
        // request is sent for B.
        for (int i = 0; i < userdata.size(); i++) {
            Userid = userdata.get(i).getCust_id();
        }
        dbhandle.close();



        Order_reportlist = new ArrayList<NewOrder>();

        networkUtils = new NetworkUtils();

        // Called last because the request it starts reads Userid, which must already be loaded.
        mix();
    }

    void mix() {
        selectMix_Adaptor = new NewOrder_Adaptor(this, R.layout.notification_row);
        listview_mix.setAdapter(selectMix_Adaptor);
        // With notify-on-change on, each add in addToMix redraws the ListView without an explicit
        // notifyDataSetChanged call.
        selectMix_Adaptor.setNotifyOnChange(true);
        selectMix_Adaptor.notifyDataSetChanged();

        // The request starts only after the adapter is attached, so the success listener always
        // has an adapter to add into.
        makeJsonGETCustomer();

        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
            }
        });
    }

    private void addToMix(NewOrder order) {
        selectMix_Adaptor.add(order);
    }

    private void removefromMix(NewOrder order) {
        selectMix_Adaptor.remove(order);
    }


    /**
     * The progress dialog cannot be cancelled, so the screen stays blocked until one of the two
     * listeners dismisses it.
     */
    private void makeJsonGETCustomer() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("et_id", Userid);

        // Uses the app-wide Volley queue; Volley delivers both listener callbacks on the main
        // thread, so they may touch views directly.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(
                Request.Method.POST, ProjectConfig.new_order, params,
                createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The isShowing check keeps the dialog from being dismissed when it is already
                // gone.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {

                    // A missing "report" key or a missing field throws and jumps to the catch.
                    // Rows parsed before the failure stay in the list: if the third row lacks
                    // ord_date, the first two are still shown.
                    JSONArray data1 = response.getJSONArray("report");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String ord_id = jobj.getString("ord_id");
                        String cust_name = jobj.getString("cust_name");
                        // The title is always empty because no title field is read from the
                        // response.
                        String report_title = "";
                        String ord_date = jobj.getString("ord_date");
                        String ord_emp_staus = jobj.getString("ord_emp_staus");


                        Order_reportlist.add(new NewOrder(i, ord_id, cust_name, report_title, ord_date, ord_emp_staus));
                    }
                }catch (Exception e){
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());

                // Runs outside the try, so it also runs after a parse error and adds any rows that
                // were read.
                for (int j=0;j<Order_reportlist.size();j++){
                    addToMix(Order_reportlist.get(j));
                }

            }
        };
    }

    /**
     * Shows msg in a non-cancelable popup, so the user can leave only through its close button,
     * which ends this activity.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(Activity_New_order.this);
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

                finish();
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
