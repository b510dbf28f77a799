/*
 * Shows the product catalogue for placing an order and keeps a live count of cart items. On
 * creation it reads the stored customer id from the local SQLite database and starts allProduct,
 * which downloads the product list into the TakeOrder adapter. It also starts a background thread
 * that, once a second, posts a cart count read back to the UI thread. Tapping a product runs
 * productDetails, which downloads that product's packs and shows them in a dialog. Tapping the
 * cart icon, the count or the bottom bar opens Activity_ConfirmOrder only when the cart count is
 * above zero, and the count sends users with no stored customer id to login instead.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Productdetails_Adaptor;
import adapters.TakeOrder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.productdetails;

import config.ProjectConfig;

import database.Packages;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Take_Order extends ActionBarActivity {
    private ProgressDialog pDialog;
    /**
     * Filled by allProduct on the background thread and copied into takeOrder_adapter on the UI
     * thread; the adapter, not this list, backs the ListView.
     */
    ArrayList<Packages> mixList;
    NetworkUtils networkUtils ;
    ListView listview_mix;
    SQLiteAdapter dbhandle ;
    /**
     * Created with the activity on the main thread, so runnables the polling thread posts here run
     * where views may be touched.
     */
    Handler mHandler = new Handler();
    ImageView cartimage;
    /**
     * Stays empty when no user row exists; the count's click handler uses that to send the user to
     * login.
     */
    String custid="";
    String address="";
    String mobilenumber="";
    String name="";
    LinearLayout layoutorder;
    TextView texttotalcount;
    TakeOrder takeOrder_adapter;
    /** The cart count poll runs until the screen is destroyed. */
    volatile boolean polling = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__take__order);
        Toolbar toolbar = (Toolbar)findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mixList = new ArrayList<Packages>();
        dbhandle = new SQLiteAdapter(getApplicationContext());
        listview_mix = (ListView)findViewById(R.id.mixlistview);
        networkUtils = new NetworkUtils();
        // Only the last row's customer id survives the loop below, so with several users the last
        // one returned wins, and with none custid stays empty.
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            custid = userdata.get(i).getCust_id();
        }
        dbhandle.close();
        // onPostExecute is posted to the UI thread and so runs after onCreate has finished and set
        // takeOrder_adapter below.
        new allProduct().execute();

        takeOrder_adapter = new TakeOrder(Activity_Take_Order.this,R.layout.notification_row);
        listview_mix.setAdapter(takeOrder_adapter);
        // With notify-on-change on, each add made by allProduct refreshes the list at once.
        takeOrder_adapter.setNotifyOnChange(true);
        takeOrder_adapter.notifyDataSetChanged();
        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Packages product = takeOrder_adapter.getItem(position);
                // Passes the id as a string in params[0] and the name in params[1], which
                // productDetails puts before each pack label.
                new productDetails(Activity_Take_Order.this).execute("" + product.getPk_id(), product.getPk_name());
            }
        });

        cartimage = (ImageView)findViewById(R.id.imageView_search);
        cartimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The database is opened and closed around each count read, so no handle stays
                    // open between taps.
                    dbhandle.openToRead();
                    int cartCount=dbhandle.Get_Total_Cart();
                    dbhandle.close();
                    if (cartCount > 0)
                    {
                        Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                        startActivity(i);
                    }
                    else
                        alertMessage("Please Select Product.");
            }
        });

        texttotalcount = (TextView)findViewById(R.id.texttotalcount);
        texttotalcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cart icon and bottom bar, this trigger checks for a stored customer
                // id first.
                if(!custid.equals("")) {
                    dbhandle.openToRead();
                    int cartCount=dbhandle.Get_Total_Cart();
                    dbhandle.close();
                    if (cartCount > 0)
                    {
                        Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);

                        startActivity(i);
                    }
                    else
                        alertMessage("Please Select Product.");
                }
                else
                {
                    // Finishing before opening login takes this screen off the back stack, so
                    // backing out of login does not return here.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), Activity_Login.class);
                    startActivity(intent);
                }
            }
        });
        // Refreshes the cart count every second
        new Thread(new Runnable() {
            public void run() {
                // polling is volatile, so the false written by onDestroy on the main thread is
                // seen by this loop, which then stops after its current sleep.
                while (polling) {
                    try {
                        Thread.sleep(1000);
                        // The database read and the text update run on the main thread through
                        // mHandler, not on this worker thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dbhandle.openToRead();
                                int cartCount=dbhandle.Get_Total_Cart();
                                dbhandle.close();

                                texttotalcount.setText(""+cartCount);
                            }
                        });
                    } catch (Exception e) { }
                }
            }
        }).start();
        // Shows 0 until the first poll replaces it, about one second later.
        texttotalcount.setText("0");
        layoutorder = (LinearLayout) findViewById(R.id.linearlayoutbottom);
        layoutorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             dbhandle.openToRead();
                int cartCount=dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (cartCount > 0)
                {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);

                    startActivity(i);
                }
                else
                    alertMessage("Please Select Product.");

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Ends the cart poll loop started in onCreate.
        polling = false;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow enabled in onCreate closes this screen.
                finish();
                break;

            default:
                break;
        }

        return (super.onOptionsItemSelected(menuItem));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows msg in the popup_window layout; because the dialog is not cancelable, back and outside
     * taps are ignored and only the close button dismisses it.
     */
    void alertMessage(String msg)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Downloads the product list once per creation, parses it off the UI thread, then feeds the
     * adapter on the UI thread.
     */
    public class allProduct extends AsyncTask<String, Void, Void> {

        String success;
        JSONObject data;
        @Override
        //This method will call before task execution
        protected void onPreExecute() {
            super.onPreExecute();
            mixList.clear();
            pDialog = new ProgressDialog(Activity_Take_Order.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Replaces the list cleared in onPreExecute with a fresh one for this run.
            mixList = new ArrayList<Packages>();
            try {
                String strResponse = networkUtils.getResponce(ProjectConfig.PRODUCTLIST);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                // Each getter throws if its key is missing, so one bad entry ends parsing while
                // entries already added stay; if the third entry lacks product_img, the first two
                // are still shown.
                JSONArray jsArr = data.getJSONArray("product_master");
                for(int index =0;index<jsArr.length();index++)
                {
                    JSONObject obj = jsArr.getJSONObject(index);
                    int product_id = obj.getInt("product_id");
                    String product_name = obj.getString("product_name");
                    String product_desc = obj.getString("product_desc");
                    String product_img = obj.getString("product_img");
                    // The value is discarded, but the call still requires the key to be present.
                    obj.getString("product_insert_date");
                    String detail_desc = "";
                    // Detail text starts empty, and the last argument is the string 0 for every
                    // product.
                    mixList.add(new Packages(product_id, product_name, product_desc, detail_desc,product_img,"0"));

                }

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed whether or not the download worked, since doInBackground catches every
            // exception.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            for (int i=0;i<mixList.size();i++)
            {
                addToallproduct(mixList.get(i));
            }

        }

    }
    private void addToallproduct(Packages pkg) { takeOrder_adapter.add(pkg); }

    /** Loads a product's packs and shows them with Productdetails_Adaptor, whose +/- fill the Cart. */
    public static class productDetails extends AsyncTask<String, Void, Void> {

        /**
         * The class is static, so the activity is passed in and used for the progress dialog, the
         * adapter and the pack dialog.
         */
        Activity activity;
        ProgressDialog pDialog;
        ArrayList<productdetails> packList = new ArrayList<productdetails>();

        public productDetails(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // params[0] is appended after product_id=, so id 12 gives PRODUCTDetailsLIST
                // followed by product_id=12.
                String strResponse = new NetworkUtils().getResponce(ProjectConfig.PRODUCTDetailsLIST + "product_id=" + params[0]);
                JSONArray jsArr = new JSONObject(strResponse).getJSONArray("product_detail");
                for (int index = 0; index < jsArr.length(); index++) {
                    JSONObject obj = jsArr.getJSONObject(index);
                    // Each pack label is the product name, a space and its packing, so name Seed
                    // and packing 1 kg give Seed 1 kg; the final argument is the string 0.
                    packList.add(new productdetails(obj.getInt("id"), params[1] + " " + obj.getString("packing"), obj.getString("unit"),
                            obj.getString("ndp"), obj.getString("mrp_ltr"), obj.getString("mrp_unit"), obj.getString("disc"), "0"));
                }
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // On a failed download or an empty array, the dialog still opens, with an empty list.
            Productdetails_Adaptor productdetails_adaptor = new Productdetails_Adaptor(activity, R.layout.product_details_grid_item);
            for (int i = 0; i < packList.size(); i++) {
                productdetails_adaptor.add(packList.get(i));
            }
            // The list view is built in code and used as the dialog's whole content, with no
            // layout file.
            ListView listview_packs = new ListView(activity);
            listview_packs.setAdapter(productdetails_adaptor);
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(listview_packs);
            dialog.show();
        }
    }
    }
