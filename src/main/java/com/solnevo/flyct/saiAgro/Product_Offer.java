/*
 * Lists product offers fetched from ProjectConfig.PRODUCTOFFER. The allNotification task parses
 * the "offer" array into myAllNotification items off the main thread. onPostExecute adds them to
 * NotificationAdapter and, if the adapter is still empty, opens a popup whose close button leaves
 * the screen. The running task is kept in offersTask so onDestroy can cancel it. A static
 * main-looper Handler, created when the class loads, lets any thread post work to the UI through
 * runOnUI.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Notification_Adaptor1;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import classes.myAllNotification;

import config.ProjectConfig;

import database.SQLiteAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_Offer extends AppCompatActivity {
    /**
     * The handler is shared by every instance and is bound to the main looper, not the looper of
     * the creating thread. Runnables posted through it run on the UI thread whichever thread posts
     * them.
     */
    public static Handler UIHandler;

    ArrayList<myAllNotification> mixList = new ArrayList<myAllNotification>();

    ListView listView1;

    private ProgressDialog pDialog;

    /**
     * Each instance has its own adapter; addToallproduct adds to this screen's list.
     */
    public Notification_Adaptor1 NotificationAdapter;

    /** The offers load, cancelled when the screen is destroyed (a turned screen loads its own). */
    AsyncTask<String, Void, Void> offersTask;

    TextView txt_name;

    NetworkUtils networkUtils;

    SQLiteAdapter dbhelper;


    static {
        UIHandler = new Handler(Looper.getMainLooper());
        System.out.println("in Ui Handler");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__offer);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.app_action_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name= (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Product Offer");
        listView1 = (ListView) findViewById(R.id.listView1);

        networkUtils = new NetworkUtils();

        // execute() returns the task itself, which is what makes it cancellable later. The adapter
        // can be created afterwards because onPostExecute cannot run before onCreate returns.
        offersTask = new allNotification().execute();

        NotificationAdapter = new Notification_Adaptor1(this, R.layout.notification_row);
        listView1.setAdapter(NotificationAdapter);
        NotificationAdapter.setNotifyOnChange(true);
        NotificationAdapter.notifyDataSetChanged();

    }

    /**
     * The dialog is not cancelable, so back does not close it; only the close button does.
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
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup also finishes the activity, so an empty result never leaves
                // the user on a blank list.
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the adapter and
        // popup are not touched once the activity is gone. Passing true also interrupts a request
        // still in progress.
        offersTask.cancel(true);
        super.onDestroy();
    }

    private void addToallproduct(myAllNotification myAllNotification) {
        NotificationAdapter.add(myAllNotification);
    }

    public class allNotification extends AsyncTask<String, Void, Void> {

        JSONObject data;
        String success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mixList.clear();

            pDialog = new ProgressDialog(Product_Offer.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg) {

            long ca_Id = 0;
            String Notification = "";
            String offer_date = "";
            String image = "";

            // The list filled here is the one onPostExecute later copies into the adapter.
            mixList = new ArrayList<myAllNotification>();
            try {

                String strResponse = networkUtils.getResponce(ProjectConfig.PRODUCTOFFER);

                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);

                JSONArray jsArr = data.getJSONArray("offer");

                for (int i = 0; i < jsArr.length(); i++) {

                    JSONObject obj = jsArr.getJSONObject(i);

                    ca_Id = obj.getInt("ca_id");
                    Notification = obj.getString("ca_desc");
                    offer_date = obj.getString("ca_date");
                    image = obj.getString("ca_img");

                    System.out.println("Notification = "+Notification);
                    mixList.add(new myAllNotification(ca_Id,Notification,offer_date, image));

                }

            } catch (Exception e) {

                // Errors are only printed. Offers parsed before the failure are still shown, and
                // if none were parsed the empty-list popup appears.
                System.out.println("Error in http connection " + e.toString());

            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing())
                pDialog.dismiss();

            for (int j = 0; j < mixList.size(); j++) {

                addToallproduct(mixList.get(j));

            }

            // The count is taken from the adapter after the copy loop. For example, an "offer"
            // array of [] gives 0 items, which opens "No Record Found.!".
            if (listView1.getAdapter().getCount() < 1)
            {
                alertMessage("No Record Found.!");
            }

        }
    }

    /**
     * Static, so code without a reference to this activity can run work on the main thread.
     */
    public static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }
}
