/*
 * Lists a customer's older payments and opens a detail screen for the tapped one. onCreate reads
 * the customer id and name from the intent, fills the header texts and calls mix. mix wires an
 * adapter to the list view and sends a Volley POST. The success listener parses payment_details
 * into Payment_reportlist and then adds every entry to the adapter in the same order, which the
 * click handler relies on. The shared pDialog is shown before the request and dismissed by
 * whichever listener runs.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Customerall_old_Payment_report_Adaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import classes.Old_payment_customer;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import config.CustomRequest;
import config.ProjectConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Customerall_old_Payment extends ActionBarActivity {
    TextView texttype, text2_name, text3, txtTotal, text3address;
    Customerall_old_Payment_report_Adaptor selectMix_Adaptor;
    private ProgressDialog pDialog;
    ArrayList<Old_payment_customer> Payment_reportlist;

    ListView listview_mix;
    NetworkUtils networkUtils;
    int selectid;
    Toolbar toolbar;
    String flag = "";
    /**
     * custid and name come from the "cust_id" and "cust_name" intent extras; flag stays empty, so
     * the type label shows only a space.
     */
    String custid = "", address = "", mobilenumber = "", name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_all_old_payment_report);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        custid = i.getExtras().getString("cust_id");
        name = i.getExtras().getString("cust_name");

        text3 = (TextView) findViewById(R.id.text3);


        text3.setText("Dealer Name : "+name);


        Payment_reportlist = new ArrayList<Old_payment_customer>();
        networkUtils = new NetworkUtils();
        text2_name = (TextView) findViewById(R.id.text2);

        text2_name.setText("Welcome: " + name);

        texttype = (TextView) findViewById(R.id.text4);
        texttype.setText(" "+flag);


        txtTotal = (TextView) findViewById(R.id.text13);

        mix();
    }

    void mix() {

        listview_mix = (ListView) findViewById(R.id.mixlistview);

        // Rows use the notification_row layout, and notify-on-change is turned on before any rows
        // arrive.
        selectMix_Adaptor = new Customerall_old_Payment_report_Adaptor(this, R.layout.notification_row);
        listview_mix.setAdapter(selectMix_Adaptor);
        selectMix_Adaptor.setNotifyOnChange(true);

        selectMix_Adaptor.notifyDataSetChanged();


        // The response arrives asynchronously, and the list stays empty until the success listener
        // fills it.
        makeJsonGETCustomer();


        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Intent i = new Intent(getApplicationContext(), Activity_Payment_customer_detailpage.class);

    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);


    // Looks up the tapped row in Payment_reportlist rather than in the adapter, relying on both
    // being filled in the same order. The payment id is passed as a string under "PayId".
    i.putExtra("PayId", "" + Payment_reportlist.get(position).getOld_payment_customer());

    startActivity(i);
            }
        });
    }

    /**
     * Thin wrappers over the adapter's add and remove.
     */
    private void addToMix(Old_payment_customer payment) {
        selectMix_Adaptor.add(payment);
    }

    private void removefromMix(Old_payment_customer payment) {
        selectMix_Adaptor.remove(payment);
    }


    private void makeJsonGETCustomer() {
        // pDialog must be assigned before the request is queued, because both listeners call
        // isShowing on it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // Only the customer id is posted, to ProjectConfig.old_payment_customer.
        params.put("cust_id", custid);


        // Uses the request queue held by AppController's instance.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                ProjectConfig.old_payment_customer, params,
                createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);


    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is closed and the error is only logged; the list stays empty
                // and the user sees no message.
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
                    // A missing key, or a pay_id that Integer.parseInt cannot parse, ends the loop
                    // in the catch block. Rows parsed before it are still shown, because the
                    // adapter is filled after the try.
                    JSONArray data1 = response.getJSONArray("payment_details");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String pay_id = jobj.getString("pay_id");
                        String cust_name = jobj.getString("cust_name");
                        String emp_id = jobj.getString("emp_id");
                        String amt = jobj.getString("amt");
                        String pay_date = jobj.getString("pay_date");
                        String pay_Status = jobj.getString("pay_status");


                        Payment_reportlist.add(new Old_payment_customer(
                                Integer.parseInt(pay_id),
                                cust_name,
                                emp_id,
                                amt,
                                pay_date,
                                pay_Status
                        ));


                    }


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());

                // Copies every parsed row into the adapter in list order, so adapter positions
                // match Payment_reportlist indices.
                for (int i = 0; i < Payment_reportlist.size(); i++) {
                    addToMix(Payment_reportlist.get(i));
                }

            }
        };
    }


}
