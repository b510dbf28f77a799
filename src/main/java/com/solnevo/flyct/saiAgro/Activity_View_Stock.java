/*
 * Lists a customer's orders and, when one is tapped, that order's products. onCreate reads the
 * customer id from the local SQLite user table and runs View_Available_Stock. A tap on an order
 * row swaps the header and order list for the detail panel and runs View_Details_Stock with the
 * chosen order id, and a tap on a detail row swaps back and refetches the orders. Both tasks
 * rebuild the same three shared lists on a worker thread, so the lists hold whichever view was
 * loaded last. Each task then dismisses the shared progress dialog and installs its adapter on the
 * UI thread.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Stock_Detail_Adapter;
import adapters.View_Stock_Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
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

public class Activity_View_Stock extends AppCompatActivity {

    private ListView lv_View_stock, lv_Detail_stock;

    View_Stock_Adapter adapter;
    Stock_Detail_Adapter adapter1;

    LinearLayout ll_Stock, ll_Detail;

    JSONObject JObj1 = null;

    private ProgressDialog pDialog;
    NetworkUtils networkUtils;

    /**
     * Scratch fields that both tasks reuse while parsing each row; only ordID carries state
     * between the click handler and View_Details_Stock.
     */
    String Ordid,ordID,prod_tittle,prod_date;


    SQLiteAdapter dbhandle;
    String USERID,id;


    /**
     * Shared parallel lists: after View_Available_Stock they hold order ids, titles and dates, and
     * after View_Details_Stock they hold product ids, titles and quantities.
     */
    ArrayList<String> ord_id_list = new ArrayList<String>();
    ArrayList<String> promo_tittle_list = new ArrayList<String>();
    ArrayList<String> promo_date_list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lv_View_stock = (ListView) findViewById(R.id.lv_view_stock);
        lv_Detail_stock = (ListView) findViewById(R.id.lv_detail_stock);
        ll_Stock = (LinearLayout) findViewById(R.id.ll_header);
        ll_Detail = (LinearLayout) findViewById(R.id.ll_detail);

        dbhandle = new SQLiteAdapter(getApplicationContext());

        networkUtils = new NetworkUtils();
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();
        dbhandle.openToRead();

        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // Every stored user overwrites id, so the last row's customer id wins; with no rows id
        // stays null and the URL carries the text null.
        for(int i=0; i<userdata.size();i++)
        {
            id = userdata.get(i).getCust_id();

        }
        dbhandle.close();
        new View_Available_Stock().execute();

        lv_View_stock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The order id is read before the task starts, because View_Details_Stock replaces
                // ord_id_list with new lists in doInBackground.
                ordID = ord_id_list.get(position);
                ll_Stock.setVisibility(View.GONE);
                ll_Detail.setVisibility(View.VISIBLE);
                lv_View_stock.setVisibility(View.GONE);
                lv_Detail_stock.setVisibility(View.VISIBLE);

                new View_Details_Stock().execute();
            }
        });
        // Tapping any product row returns to the order view and reloads the orders from the
        // server.
        lv_Detail_stock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // At this point ord_id_list holds the detail task's product ids, and the order
                // fetch that follows does not read ordID.
                ordID = ord_id_list.get(position);
                ll_Stock.setVisibility(View.VISIBLE);
                ll_Detail.setVisibility(View.GONE);
                lv_View_stock.setVisibility(View.VISIBLE);
                lv_Detail_stock.setVisibility(View.GONE);

                new View_Available_Stock().execute();
            }
        });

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

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // Up navigation simply finishes this activity before falling through to the superclass
            // handler.
            case android.R.id.home:
                finish();
                break;


        }

        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




    private class View_Details_Stock extends AsyncTask<Void, Void, Void> {
        JSONObject data;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(Activity_View_Stock.this, "", "Please Wait", true,
                    false);


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // These assignments replace the order lists that the order click handler indexes, so
            // the detail view owns them until the next order fetch.
            ord_id_list = new ArrayList<String>();
            promo_tittle_list = new ArrayList<String>();
            promo_date_list= new ArrayList<String>();


            JSONParser jsonparser = new JSONParser();
            try {
                // Requests the products of the order picked in the order list, and the reply must
                // hold a report array.
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "ava_order_product.php?ord_id="+ ordID);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("report");
                System.out.println("## resultdataarray"
                        + resultdataarray);
                JSONObject data;
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
                    // The key is looked up exactly as written, trailing space included; if it is
                    // missing, getString throws and ends the loop.
                    Ordid = data.getString("ord_pro_id ");
                    prod_tittle = data.getString("product_title");
                    // product_qty goes into the list that otherwise holds order dates, so the
                    // detail adapter receives titles paired with quantities.
                    prod_date = data.getString("product_qty");
                    Log.d("prod_Name", "" + prod_tittle);
                    System.out.println("## name " + prod_tittle);
                    System.out.println("## Packing " + prod_date);


                    ord_id_list.add(Ordid);
                    promo_tittle_list.add(prod_tittle);
                    promo_date_list.add(prod_date);


                }
            } catch (Exception e) {
            }
            // Any failure is swallowed above, so onPostExecute still runs with whatever rows were
            // parsed before it, possibly none.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pDialog.dismiss();
            // Only titles and quantities reach the adapter, while ord_id_list stays behind for the
            // click handler.
            adapter1 = new Stock_Detail_Adapter(Activity_View_Stock.this, promo_tittle_list, promo_date_list);
            lv_Detail_stock.setAdapter(adapter1);


        }
    }

    private class View_Available_Stock extends AsyncTask<Void, Void, Void> {
        JSONObject data;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(Activity_View_Stock.this, "", "Please Wait", true,
                    false);


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ord_id_list = new ArrayList<String>();
            promo_tittle_list = new ArrayList<String>();
            promo_date_list= new ArrayList<String>();


            JSONParser jsonparser = new JSONParser();
            try {
                // Requests all orders for the customer id read in onCreate, and the reply must
                // hold a report array.
                JObj1 = jsonparser.getJSONFromUrl(ProjectConfig.MAIN_URL + "ava_myorder.php?cust_id=" + id);
                System.out.println("## hello");
                JSONArray resultdataarray = JObj1.getJSONArray("report");
                System.out.println("## resultdataarray"
                        + resultdataarray);
                JSONObject data;
                for (int k = 0; k < resultdataarray.length(); k++) {

                    data = resultdataarray.getJSONObject(k);
                    Ordid = data.getString("ord_id");
                    prod_tittle = data.getString("report_title");
                    prod_date = data.getString("ord_date");


                    Log.d("prod_Name", "" + prod_tittle);
                    System.out.println("## name " + prod_tittle);
                    System.out.println("## Packing " + prod_date);


                    ord_id_list.add(Ordid);
                    promo_tittle_list.add(prod_tittle);
                    promo_date_list.add(prod_date);


                }
            } catch (Exception e) {
            }
            // Any failure is swallowed above, so the order list shows only the rows parsed before
            // it.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pDialog.dismiss();
            // Ids are not passed to the adapter, so row position is the only link back to
            // ord_id_list.
            adapter = new View_Stock_Adapter(Activity_View_Stock.this, promo_tittle_list, promo_date_list);
            lv_View_stock.setAdapter(adapter);


        }
    }
}
