package com.solnevo.flyct.saiAgro;

import android.support.v7.app.AppCompatActivity;

public class Information_Details extends AppCompatActivity {
}
