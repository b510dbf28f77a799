/*
 * Shows one dealer's payment report in two lists. onCreate reads the dealer id and name from the
 * Intent and shows the name. mix() binds a payment adapter and a flag adapter, then posts the id
 * through the shared Volley queue behind a blocking progress dialog. The success listener parses
 * "payment_flag" into Flag_report rows and "payment_report" into Payment_report rows, each in its
 * own try block, then pushes each buffer into its adapter. The flagTotal label is set from the
 * billing total of the payment rows as they are read.
 */
package com.solnevo.flyct.saiAgro;

import adapters.CustomerPayment_report_Adaptor;
import adapters.Flag_report_Adaptor;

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

import classes.Flag_report;
import classes.Payment_report;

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

public class Activity_CustomerPayment_report extends ActionBarActivity {
	NetworkUtils networkUtils;
	private ProgressDialog pDialog;
	CustomerPayment_report_Adaptor selectMix_Adaptor;
	ListView listview_mix;
    String flag = "";
	String custid = "",address="",mobilenumber="",name="";
    TextView text3;
    int selectid;
    ArrayList<Payment_report> Payment_reportlist;
    /**
     * Buffer for the flag rows; like Payment_reportlist it is only appended to and is copied into
     * flag_Adaptor after parsing.
     */
    ArrayList<Flag_report> Flag_reportlist;
    ListView listview_flag;
    Flag_report_Adaptor flag_Adaptor;
    /**
     * Label written during payment parsing, so it ends up showing the Total_Billing of the last
     * payment row read.
     */
    TextView flagTotal;
	Toolbar toolbar;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the order report layout, so that layout must also hold the flaglistview and
		// flagtotal views looked up below.
		setContentView(R.layout.customer_order_report);
		toolbar =  (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        // Without extras getExtras() returns null, so the launcher must supply cust_id and
        // cust_name.
        custid = i.getExtras().getString("cust_id");
	
        name = i.getExtras().getString("cust_name");

        text3 = (TextView)findViewById(R.id.text3);
        text3.setText("Dealer Name : "+name);

        Payment_reportlist = new  ArrayList<Payment_report>();
        Flag_reportlist  = new  ArrayList<Flag_report>();

        networkUtils = new NetworkUtils();
        // Looked up before mix() starts the request, because the success listener writes to it.
        flagTotal=(TextView)findViewById(R.id.flagtotal);

        mix();
	}

    // Sets up the payment and flag lists and loads the report from the server
    void mix()
    {
        listview_mix =(ListView)findViewById(R.id.mixlistview);
        selectMix_Adaptor = new CustomerPayment_report_Adaptor(Activity_CustomerPayment_report.this, R.layout.notification_row);
        listview_mix.setAdapter(selectMix_Adaptor);
        selectMix_Adaptor.setNotifyOnChange(true);
        selectMix_Adaptor.notifyDataSetChanged();
        listview_flag =(ListView)findViewById(R.id.flaglistview);
        // Flag rows get their own list and adapter, so the two arrays in the reply fill separate
        // views.
        flag_Adaptor = new Flag_report_Adaptor(Activity_CustomerPayment_report.this, R.layout.notification_row);
        listview_flag.setAdapter(flag_Adaptor);
        flag_Adaptor.setNotifyOnChange(true);
        flag_Adaptor.notifyDataSetChanged();
        // Both adapters must exist before the request is sent, since the success listener adds to
        // both.
        makeJsonGETCustomer();

        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });
    }
    private void addToFlag(Flag_report flag_report) {
        flag_Adaptor.add(flag_report);
    }
    private void addToMix(Payment_report report) {
        selectMix_Adaptor.add(report);
    }
    private void removefromMix(Payment_report report) {
        selectMix_Adaptor.remove(report);
    }
    private void makeJsonGETCustomer() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url_payment_report = ProjectConfig.payment_report;

        Map<String, String> params = new HashMap<String, String>();
        params.put("cust_id", custid);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                url_payment_report, params , createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Dismiss only if still up, so the screen unblocks on failure; nothing is added to
                // either list.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + e.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // A missing or malformed "payment_flag" array is caught below and only empties
                    // the flag list; the payment array is still parsed in its own try.
                    JSONArray data = response.getJSONArray("payment_flag");
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject jobj = data.getJSONObject(i);

                        String flag_name = jobj.getString("flag_name");
                        String flag_Amount = jobj.getString("flag_total");
                        // Flag ids are numbered by position from 1, not read from the reply: the
                        // first flag gets 1, the second 2.
                        Flag_reportlist.add(new Flag_report(i+1,flag_name,flag_Amount));
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                Log.i("##", "##" + response.toString());

                // Flag rows parsed before any exception are still added, so a bad entry keeps the
                // rows before it.
                for(int j = 0 ; j < Flag_reportlist.size(); j ++)
                {
                    addToFlag(Flag_reportlist.get(j));
                }

                // A separate try, so a failure in the flag array does not stop the payment rows
                // from loading.
                try {
                    JSONArray data1 = response.getJSONArray("payment_report");
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        String customer_name = jobj.getString("custor_name");
                        String transit_Amount = jobj.getString("transit_Amount");
                        String Total_Billing = jobj.getString("Total_Billing");
                        String paid = jobj.getString("paid");
                        String closing_amount = jobj.getString("closing_amount");
                        String opening_amount = jobj.getString("opening_amount");
                        // Overwritten on every row: if three rows carry Total_Billing 100, 200 and
                        // 300, the label ends as "Total : 300 Rs."; with no rows it keeps its
                        // layout text.
                        flagTotal.setText("Total : " + Total_Billing+" Rs.");
                        // Payment ids are also numbered from 1 by position; the six strings are
                        // stored as the server sent them.
                        Payment_reportlist.add(new Payment_report(i+1,customer_name,transit_Amount,Total_Billing,paid,closing_amount,opening_amount));
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                Log.i("##", "##" + response.toString());
                // Runs after the payment try block, so rows parsed before any failure still appear
                // in the payment list.
                for(int j = 0 ; j < Payment_reportlist.size(); j ++)
                {
                    addToMix(Payment_reportlist.get(j));
                }
            }
        };
    }
}
