/*
 * Shows stored offers in a list and lets other code add new ones while the screen is open.
 * onCreate loads rows from the database into a static adapter, onResume and onPause toggle
 * ProjectConfig.ActivOfferTab, and runOnUI posts a Runnable to the main thread.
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

import classes.MyOffer;

import config.ProjectConfig;

import database.OfferTable;
import database.SQLiteAdapter;

import java.util.ArrayList;

/**
 * Lists the offers stored from pushes, newest first. While it is showing, GcmMessageHandler adds
 * each new push to the list through runOnUI.
 */
public class Offer_Activity extends AppCompatActivity {

    /**
     * Bound to the main looper when the class loads, so Runnables posted through runOnUI run on
     * the UI thread, whichever thread posts them.
     */
    public static Handler UIHandler;

    ListView listView1;

    /**
     * Each onCreate replaces this static adapter, so it refers to the latest offer screen.
     */
    public static Offer_Adaptor OfferAdapter;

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
        txt_name.setText("New Offers");
        listView1 = (ListView) findViewById(R.id.listView1);

        OfferAdapter = new Offer_Adaptor(this, R.layout.notification_row);
        listView1.setAdapter(OfferAdapter);
        OfferAdapter.setNotifyOnChange(true);

        dbhelper = new SQLiteAdapter(this);
        dbhelper.openToRead();
        // Rows are added in the order the database method returns them.
        ArrayList<OfferTable> list = dbhelper.retrieveAllOfferbydate();
        dbhelper.close();
        for (int j = 0; j < list.size(); j++) {
            OfferAdapter.add(new MyOffer(list.get(j).getId(), list.get(j).getNotice(), list.get(j).getDate()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "YES" while this screen is in the foreground, "NO" after pause.
        ProjectConfig.ActivOfferTab = "YES";
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProjectConfig.ActivOfferTab = "NO";
    }

    public static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }
}
