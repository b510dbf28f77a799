/*
 * Shows the stored user's name, contact, address and email from the local database; Up closes the
 * screen.
 */
package com.solnevo.flyct.saiAgro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;

public class Activity_Profile_EMP extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtname, txtnumber, txtaddress1, txt_email;
    SQLiteAdapter dbhandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_emp);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtname = (TextView) findViewById(R.id.txtname);
        txtnumber = (TextView) findViewById(R.id.txtnumber);
        txtaddress1 = (TextView) findViewById(R.id.txtaddress1);
        txt_email = (TextView) findViewById(R.id.txt_email);

        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userlist = dbhandle.retrieveAllUser();
        // Each user row overwrites all four views, so the last row is shown; with no rows the
        // views keep their layout text.
        for (int i = 0; i < userlist.size(); i++) {
            txtname.setText(userlist.get(i).getCust_name());
            txtnumber.setText(userlist.get(i).getCust_contact());
            txtaddress1.setText(userlist.get(i).getCust_addr());
            txt_email.setText(userlist.get(i).getCust_email());
        }
        dbhandle.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
