package com.solnevo.flyct.saiAgro;

import adapters.Offer_Adaptor;

import android.support.v7.app.AppCompatActivity;

public class Notification_Activity extends AppCompatActivity {

	public static Offer_Adaptor NotificationAdapter;

	public static void runOnUI(Runnable runnable) {
	}
}
