/*
 * Looks up the logged-in employee id in the local database and, when the device reports a
 * connection, posts it as "et_id" to the dealer list service through a Volley CustomRequest. The
 * success listener turns the "cust_details" array into three parallel lists and hands them to
 * either the payment adapter or the plain dealer adapter, as the payment flag chooses. A
 * non-cancelable progress dialog is shown before the request, and whichever listener runs
 * dismisses it.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Customer_ListAdaptor;
import adapters.Customer_List_PaymentAdaptor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in employee's dealers. With the extra "type" = "payment" (Home's dealer payments tile) the rows
 * link to payment reports, otherwise (drawer "My Dealer") to profile, orders and order report.
 */
public class CustomerList extends AppCompatActivity {

    /**
     * Created in makeJsonGETCustomer before the request is queued, so it is set whenever either
     * listener runs.
     */
    private ProgressDialog pDialog;
    SQLiteAdapter dbhandle;

    String emp_id;
    /**
     * True only when the launching intent's "type" extra equals "payment"; a missing extra gives
     * false.
     */
    boolean payment;

    /**
     * The three lists are parallel: index j in each describes the j-th dealer of the reply, and
     * sr_id_list holds its 1-based row number as text, e.g. "1", "2", "3" for three dealers.
     */
    ArrayList<String> Cust_Id_List = new ArrayList<>();
    ArrayList<String> Cust_Name_List = new ArrayList<>();
    ArrayList<String> sr_id_list = new ArrayList<>();

    ListView list;

    TextView txt_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        list=(ListView) findViewById(R.id.listView);

        txt_name=(TextView) findViewById(R.id.txt_name);

        payment = "payment".equals(getIntent().getStringExtra("type"));
        txt_name.setText(payment ? "Dealer Payments" : "My Dealer");

        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // Each stored user overwrites emp_id, so the last row wins; with no rows, emp_id stays
        // null.
        for (int i = 0; i < userdata.size(); i++) {
            emp_id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        // Offline, no request is made and the list stays without an adapter, with no message to
        // the user.
        if(!NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")){
            makeJsonGETCustomer();
        }
    }

    private void makeJsonGETCustomer() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("et_id", emp_id);

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest  jsObjRequest = new CustomRequest (
                Request.Method.POST, ProjectConfig.ALL_CUST, params, createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // On failure the dialog is closed and the error is only logged; the list is left
                // without an adapter.
                Log.i("##", "##"+error.toString());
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
                    // A missing "cust_details" key, or a row lacking "cust_id" or "cust_name",
                    // throws into the catch below and keeps the rows read so far.
                    JSONArray data = response.getJSONArray("cust_details");

                    for (int j = 0; j < data.length(); j++)
                    {
                        JSONObject jobj = data.getJSONObject(j);

                        sr_id_list.add("" + (j + 1));
                        Cust_Id_List.add(jobj.getString("cust_id"));
                        Cust_Name_List.add(jobj.getString("cust_name"));
                    }

                }   catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                 }

                Log.i("##", "##"+response.toString());

                // The adapter is set even after a parse failure, so a partial or empty list is
                // shown.
                if (payment)
                    list.setAdapter(new Customer_List_PaymentAdaptor(CustomerList.this,sr_id_list,Cust_Name_List,Cust_Id_List));
                else
                    list.setAdapter(new Customer_ListAdaptor(CustomerList.this,sr_id_list,Cust_Name_List,Cust_Id_List));
            }
        };
    }
}
