package com.solnevo.flyct.saiAgro;

import adapters.Offer_Adaptor;

import android.support.v7.app.AppCompatActivity;

public class Offer_Activity extends AppCompatActivity {

	public static Offer_Adaptor OfferAdapter;

	public static void runOnUI(Runnable runnable) {
	}
}
