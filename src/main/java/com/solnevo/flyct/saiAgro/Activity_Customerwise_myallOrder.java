package com.solnevo.flyct.saiAgro;

/**
 * One dealer's orders: Activity_myallOrder for the dealer in the extra "id", under the dealer's name.
 */
public class Activity_Customerwise_myallOrder extends Activity_myallOrder {
	@Override
	void mix() {
		custid = getIntent().getStringExtra("id");
		getSupportActionBar().setTitle(getIntent().getStringExtra("cust_name"));
		super.mix();
	}
}
