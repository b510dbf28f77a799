/*
 * Shows stored company alerts in a list and exposes hooks for adding new ones while the screen is
 * open. onCreate fills a static adapter from the database, onResume and onPause toggle a shared
 * flag in ProjectConfig, and runOnUI posts work to the main thread through a static Handler.
 */
package com.solnevo.flyct.saiAgro;

import adapters.Offer_Adaptor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import classes.MyNotification;

import config.ProjectConfig;

import database.NotificationTable;
import database.SQLiteAdapter;

import java.util.ArrayList;

/**
 * Lists the company alerts stored from pushes, newest first. While it is showing, GcmMessageHandler adds
 * each new push to the list through runOnUI.
 */
public class Notification_Activity extends AppCompatActivity {

    /**
     * Created once when the class loads and bound to the main looper, so runOnUI can be called
     * from any thread.
     */
    public static Handler UIHandler;

    ListView listView1;

    /**
     * Static and replaced on every onCreate, so it points at the adapter of the most recently
     * created screen.
     */
    public static Offer_Adaptor NotificationAdapter;

    TextView txt_name;

    SQLiteAdapter dbhelper;


    static {
        UIHandler = new Handler(Looper.getMainLooper());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__offer);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.app_action_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name= (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Company Alerts");
        listView1 = (ListView) findViewById(R.id.listView1);

        NotificationAdapter = new Offer_Adaptor(this, R.layout.notification_row);
        listView1.setAdapter(NotificationAdapter);
        // Set before the rows are added, so each add, whether here or from runOnUI, refreshes the
        // list.
        NotificationAdapter.setNotifyOnChange(true);

        dbhelper = new SQLiteAdapter(this);
        dbhelper.openToRead();
        ArrayList<NotificationTable> list = dbhelper.retrieveAllNotificationbydate();
        dbhelper.close();
        for (int j = 0; j < list.size(); j++) {
            NotificationAdapter.add(new MyNotification(list.get(j).getId(), list.get(j).getNotice(), list.get(j).getDate()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag reads "YES" only between resume and pause, that is, while this screen is in the
        // foreground.
        ProjectConfig.ActivNotificationTab = "YES";
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProjectConfig.ActivNotificationTab = "NO";
    }

    public static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }
}
