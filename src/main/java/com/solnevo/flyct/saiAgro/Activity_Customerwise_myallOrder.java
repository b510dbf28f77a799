package com.solnevo.flyct.saiAgro;

import android.support.v7.app.AppCompatActivity;

public class Activity_Customerwise_myallOrder extends AppCompatActivity {
}
