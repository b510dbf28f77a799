/*
 * Shows one customer's order report. onCreate reads the customer id and name from the launching
 * Intent and shows the name. mix() then binds an adapter to the list and starts a POST request on
 * the app-wide Volley queue. A progress dialog that cannot be cancelled stays up until one of the
 * two listeners runs. The success listener parses the "report" array into Order_report objects in
 * Order_reportlist, then copies them into the adapter, which redraws the list.
 */
package com.solnevo.flyct.saiAgro;

import adapters.CustomerOrder_report_Adaptor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import classes.Order_report;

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

public class Activity_CustomerOrder_report extends ActionBarActivity {
	NetworkUtils networkUtils;
	private ProgressDialog pDialog;
	CustomerOrder_report_Adaptor selectMix_Adaptor;
	ListView listview_mix;
    String flag = "";
	String custid = "",address="",mobilenumber="",name="";
    TextView text2_name,text3,text3address,txtTotal,texttype;
    int selectid;
    /**
     * Buffer for parsed rows before they reach the adapter; it is only appended to, so each
     * response adds its rows after any already held.
     */
    ArrayList<Order_report> Order_reportlist;
	Toolbar toolbar;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_order_report);
		toolbar =  (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        // getExtras() is null when the Intent carries no extras, so the launcher must put cust_id
        // and cust_name; a missing key just yields null here.
        custid = i.getExtras().getString("cust_id");
	
        name = i.getExtras().getString("cust_name");

        text3 = (TextView)findViewById(R.id.text3);
        // If cust_name was absent, string concatenation shows the word null after the label.
        text3.setText("Firm Name :"+name);

        Order_reportlist = new  ArrayList<Order_report>();

        networkUtils = new NetworkUtils();

        mix();
	}

    // Sets up the order list and loads the report from the server
    void mix()
    {
        listview_mix =(ListView)findViewById(R.id.mixlistview);
        selectMix_Adaptor = new CustomerOrder_report_Adaptor(Activity_CustomerOrder_report.this, R.layout.notification_row);
        listview_mix.setAdapter(selectMix_Adaptor);
        // With notify-on-change on, each add() from the success listener refreshes the list, so no
        // separate notify call is needed after filling it.
        selectMix_Adaptor.setNotifyOnChange(true);
        selectMix_Adaptor.notifyDataSetChanged();
        // The request must start after custid is read in onCreate, because that id is its only
        // parameter; Volley delivers the reply later on the main thread.
        makeJsonGETCustomer();

        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });
    }
    private void addToMix(Order_report report) {
        selectMix_Adaptor.add(report);
    }
    private void removefromMix(Order_report report) {
        selectMix_Adaptor.remove(report);
    }
    private void makeJsonGETCustomer() {
        // A new dialog is made per request and stored in the field, because both listeners dismiss
        // whichever pDialog is current.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url_order_report = ProjectConfig.order_report;

        Map<String, String> params = new HashMap<String, String>();
        params.put("cust_id", custid);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();

        // CustomRequest carries the posted params and the two listeners; the success side is typed
        // to receive the reply as a JSONObject.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                url_order_report, params , createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Dismiss only if still showing, so the screen unblocks whether the request fails
                // or succeeds.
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
                    // getJSONArray throws if "report" is absent or not an array; the catch below
                    // then leaves the list empty for this reply.
                    JSONArray data1 = response.getJSONArray("report");

                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        String ord_id = jobj.getString("ord_id");
                        String customer_name = jobj.getString("customer_name");
                        String cust_id = jobj.getString("cust_id");
                        String ord_date = jobj.getString("ord_date");
                        String ord_status = jobj.getString("ord_status");
                        String total = jobj.getString("total");
                        // Integer.parseInt throws on a non-numeric ord_id, which ends the loop in
                        // the catch: if the third entry has ord_id "A12", only the first two rows
                        // are kept.
                        Order_reportlist.add(new Order_report(Integer.parseInt(ord_id),customer_name,cust_id,ord_date,ord_status,total));
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                Log.i("##", "##" + response.toString());

                // The adapter is filled after parsing, even when an exception stopped it, so any
                // rows parsed before the failure are still shown.
                for(int j = 0 ; j < Order_reportlist.size(); j ++)
                {
                    addToMix(Order_reportlist.get(j));
                }
            }
        };
    }

	/**
	 * Popup with a message and a Close button; it cannot be cancelled with Back, and Close ends
	 * the activity as well as dismissing the dialog.
	 */
	void alertMessage(String msg) {
        final Dialog dialog = new Dialog(Activity_CustomerOrder_report.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
