/*
 * Downloads the farmer list from the server and shows it in a ListView with a 1-based serial
 * number per row. onCreate checks connectivity and, when connected, makeJsonGETCustomer shows a
 * progress dialog and posts an empty-parameter request through a Volley queue. The success
 * listener parses farmer_table into parallel lists and builds the adapter, while the error
 * listener dismisses the dialog and shows a toast. With no connection nothing is requested and the
 * list stays empty.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Farmer_List_Adapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class Farmer_Details_List extends AppCompatActivity {

    private ProgressDialog pDialog;
    SQLiteAdapter dbhandle;
    NetworkUtils networkUtils;

    InputStream inputStream;
    JSONObject jobj = null;

    String USERID,emp_id;


    /**
     * Index n of each list describes the same farmer, and the adapter receives them side by side.
     */
    ArrayList<String> Farmer_Id_List = new ArrayList<>();
    ArrayList<String> Farmer_Name_List = new ArrayList<>();
    ArrayList<String> Farmer_Address_List = new ArrayList<>();
    ArrayList<String> Farmer_MobileNo_List = new ArrayList<>();
    ArrayList<String> sr_id_list = new ArrayList<>();

    ListView list;
    Farmer_List_Adapter adapter;

    TextView txt_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer__details__list);

        list=(ListView) findViewById(R.id.listView);

        txt_name=(TextView) findViewById(R.id.txt_name);

        txt_name.setText("Farmer Report");

        networkUtils=new NetworkUtils();
        // This dialog is not shown; makeJsonGETCustomer replaces it with one built on the
        // activity, because showing a dialog needs an activity context.
        pDialog = new ProgressDialog(getApplicationContext());

        // Compares against the exact text NetworkUtil gives when offline; any other string counts
        // as connected.
        if(!NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")){
            makeJsonGETCustomer();
        }
    }

    private void makeJsonGETCustomer() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh lists on each call keep a repeated request from appending to the rows of the
        // previous one.
        Farmer_Id_List = new ArrayList<>();
        Farmer_Name_List = new ArrayList<>();
        Farmer_Address_List = new ArrayList<>();
        Farmer_MobileNo_List = new ArrayList<>();
        sr_id_list = new ArrayList<>();

        Map<String, String> params = new HashMap<String, String>();

        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest  jsObjRequest = new CustomRequest (
                Request.Method.POST, ProjectConfig.ALL_FARMER, params, createRequestSuccessListenerCustomer(),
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
                Log.i("##", "##"+error.toString());
                Toast.makeText(getApplicationContext(), "Check your Network Connection...", Toast.LENGTH_LONG).show();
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
                    // A response without farmer_table throws into the catch and shows the toast,
                    // yet the adapter below is still built from the rows added before the failure.
                    JSONArray data = response.getJSONArray("farmer_table");

                    for (int j = 0; j < data.length(); j++)
                    {
                        JSONObject jobj = data.getJSONObject(j);


                        String farmer_id = jobj.getString("ft_id");
                        String farmer_name = jobj.getString("ft_name");
                        String farmer_addr = jobj.getString("ft_add");

                        System.out.println("###Cust_id=" + farmer_id);
                        System.out.println("###Cust_id=" + farmer_name);
                        System.out.println("###Cust_id=" + farmer_addr);

                        // The serial number is the position plus one, so three farmers get "1",
                        // "2" and "3", independent of ft_id.
                        sr_id_list.add("" + (j + 1));

                        Farmer_Id_List.add(farmer_id);
                        Farmer_Name_List.add(farmer_name);
                        Farmer_Address_List.add(farmer_addr);

                    }

                }   catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(getApplicationContext(), "Check your Network Connection...", Toast.LENGTH_LONG).show();
                 }

                Log.i("##", "##"+response.toString());

                // Built outside the try, so the list is refreshed after every response, even when
                // a parse error leaves it empty.
                adapter=new Farmer_List_Adapter(Farmer_Details_List.this,sr_id_list,Farmer_Id_List,Farmer_Name_List,Farmer_Address_List);

                list.setAdapter(adapter);
            }
        };
    }
}
