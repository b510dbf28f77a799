/*
 * Turns Juices cart lines into rows of the confirm_product_list_item layout, with a header on the
 * first row and a cost total on the last. add stores each item both in a private list and in the
 * ArrayAdapter, but only the private list feeds getCount and getItem. Each call to getView binds
 * one row and, for the last position, walks every item again to rebuild the total.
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

import database.Juices;

import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class SelectJuice_Adaptor extends ArrayAdapter {

	/**
	 * The only list getCount and getItem consult, so juices must be added through add(Juices) to
	 * be displayed.
	 */
	private List noticeList = new ArrayList();
	ProgressDialog progressDialog;

	private Context activity;
	public ImageLoader imageLoader;
	

	public SelectJuice_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		
		imageLoader = new ImageLoader(context);
	}

	public void add(Juices message) {
		noticeList.add(message);
		super.add(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Juices getItem(int index) {
		return (Juices) noticeList.get(index);
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		MessageViewHolder viewHolder;
		// Views are inflated and looked up only when no recycled row is given. Otherwise the
		// holder in the row's tag is reused, and the visibility set below must undo any state left
		// from the row's earlier position.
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
				Juices lineItem = getItem(k);
				try {
					// Quantity and price are parsed as ints. For example, "3" and "20" add 60 to
					// the total. Any parse failure, including a decimal price like "20.5", a blank
					// field or a null getter result, makes that line add 0 instead of stopping the
					// sum.
					int qty = Integer.parseInt(lineItem.getQty().trim());
					int price = Integer.parseInt(lineItem.getJ_prize().trim());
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
		final Juices item = getItem(position);
		viewHolder.txtsrno.setText(""+(position+1));
		viewHolder.txtproductname.setText(""+item.getJ_name());

		viewHolder.txtqty.setText(item.getQty() + "*"
				+ item.getJ_prize());
		// A line whose fields fail to parse displays "0" as its amount, matching the 0 it
		// contributes to the total.
		try {
			int qty = Integer.parseInt(item.getQty().trim());
			int price = Integer.parseInt(item.getJ_prize().trim());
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
