/*
 * Adapts a list of Fruits cart lines into rows of the confirm_product_list_item layout. Items
 * enter through add, which keeps a private list and the ArrayAdapter's own store in step. getCount
 * and getItem read only the private list, so that list decides what is shown. getView binds each
 * row: the first row also shows the header, the last row also shows the summed cost of every line,
 * and each row shows its serial number, name, quantity*price text and line amount.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.R;

import database.Fruits;

import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class SelectFruits_Adaptor extends ArrayAdapter {

	/**
	 * Backs getCount and getItem, so an item that reaches the superclass by any route other than
	 * add(Fruits) is stored there but never shown.
	 */
	private List noticeList = new ArrayList();
	ProgressDialog progressDialog;

	private Context activity;
	public ImageLoader imageLoader;
	

	public SelectFruits_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		
		imageLoader = new ImageLoader(context);
	}

	public void add(Fruits message) {
		noticeList.add(message);
		super.add(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Fruits getItem(int index) {
		return (Fruits) noticeList.get(index);
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		MessageViewHolder viewHolder;
		// A recycled row brings its holder back through the tag and keeps whatever visibility it
		// last had, which is why both branches below always set the header and total layouts.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.confirm_product_list_item, parent,
					false);
			 viewHolder = new MessageViewHolder();
			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);
			viewHolder.txtproductname = (TextView) row
					.findViewById(R.id.TextView02);
			viewHolder.txtqty = (TextView) row.findViewById(R.id.TextView03);
			viewHolder.txt_total = (TextView) row.findViewById(R.id.TextView04);
			viewHolder.TextViewTotal = (TextView) row.findViewById(R.id.TextViewTotal);
			viewHolder.headerLayout = (LinearLayout) row.findViewById(R.id.r7);
			viewHolder.priceLayout = (LinearLayout) row.findViewById(R.id.r5);
			viewHolder.totalLayout = (LinearLayout) row.findViewById(R.id.r4);

			row.setTag(viewHolder);
		} else
			 viewHolder = (MessageViewHolder) row.getTag();
		if(position==0)
			viewHolder.headerLayout.setVisibility(View.VISIBLE);
	else
			viewHolder.headerLayout.setVisibility(View.GONE);
		// The last row shows the total cost of all items
		if(position==this.getCount()-1){
			viewHolder.totalLayout.setVisibility(View.VISIBLE);
			int total=0;
			for (int k = 0; k < getCount(); k++) {
				Fruits lineItem = getItem(k);
				try {
					// Parsing is int-only. Qty "2" and price "30" add 60. A decimal, blank or
					// non-numeric value, or a null getter result, throws, and that line adds
					// nothing. So lines of 60, 45 and one bad line give "Total Cost:105 Rs". The
					// product is int arithmetic, so a result beyond int range wraps without error.
					int qty = Integer.parseInt(lineItem.getQty().trim());
					int price = Integer.parseInt(lineItem.getFruit_prize().trim());
					int amount=qty*price;
					total=amount+total;
					System.out.println("");
				} catch (Exception e) {
					total=0+total;
				}
				
			}
			viewHolder.TextViewTotal.setText("Total Cost:"+total+" Rs");
		}
		else
		{
			viewHolder.totalLayout.setVisibility(View.GONE);
			viewHolder.TextViewTotal.setText("");
		}
		final Fruits item = getItem(position);
		viewHolder.txtsrno.setText(""+(position+1));
		viewHolder.txtproductname.setText(""+item.getFruit_name());

		viewHolder.txtqty.setText(item.getQty() + "*"
				+ item.getFruit_prize());
		try {
			// Same per-line rule as the total loop: a line that fails to parse shows "0" here and
			// also adds 0 to the total on the last row.
			int qty = Integer.parseInt(item.getQty().trim());
			int price = Integer.parseInt(item.getFruit_prize().trim());
			int amount=qty*price;
			viewHolder.txt_total.setText(""+ amount);
			
		} catch (Exception e) {
			viewHolder.txt_total.setText("0");
		}
		
		return row;

	}

	static class MessageViewHolder {

		TextView txtsrno;
		TextView txtproductname;
		TextView txtqty;
		TextView txt_total;
		TextView TextViewTotal;
		RelativeLayout myLayout;
		LinearLayout headerLayout;
		LinearLayout priceLayout;
		LinearLayout totalLayout;
		

	}

}
