/*
 * Lists Payment_report items as rows of opening amount, total billing, paid, transit amount and
 * closing amount, with a header block shown only above the first row. add and remove update this
 * adapter's own list and the ArrayAdapter's list together. getCount and getItem read the own list,
 * and rows are recycled through a holder kept in the tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.Payment_report;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerPayment_report_Adaptor extends ArrayAdapter {

	/**
	 * Source of getCount and getItem; changed only by add and remove.
	 */
	private List noticeList = new ArrayList();

	public CustomerPayment_report_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
	}

	public void add(Payment_report message) {
		noticeList.add(message);
		super.add(message);
	}

	/**
	 * Drops the first equal entry from both lists; an absent item changes neither.
	 */
	public void remove(Payment_report message) {
		noticeList.remove(message);
		super.remove(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Payment_report getItem(int index) {
		return (Payment_report) noticeList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.customerpayment_report_adaptor_row, parent, false);
			viewHolder = new MessageViewHolder();
			viewHolder.txt1 = (TextView) row.findViewById(R.id.TextView01);
			viewHolder.txt2 = (TextView) row.findViewById(R.id.TextView02);
			viewHolder.txt3 = (TextView) row.findViewById(R.id.TextView03);
			viewHolder.txt4 = (TextView) row.findViewById(R.id.TextView04);
			viewHolder.txt5 = (TextView) row.findViewById(R.id.TextView05);
			viewHolder.l5 = (LinearLayout) row.findViewById(R.id.r5);
			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}
		// Only the first row shows the header
		if (position == 0) {
			viewHolder.l5.setVisibility(View.VISIBLE);
		} else {
			// Hides the header on recycled rows that may have been bound at position 0 before.
			viewHolder.l5.setVisibility(View.GONE);
		}
		Payment_report item = getItem(position);
		// The display order, TextView01 to 05, differs from the Payment_report constructor order,
		// so both must be checked when fields change.
		viewHolder.txt1.setText("" + item.getOpening_amount());
		viewHolder.txt2.setText("" + item.getTotal_Billing());
		viewHolder.txt3.setText("" + item.getPaid());
		viewHolder.txt4.setText("" + item.getTransit_Amount());
		viewHolder.txt5.setText("" + item.getClosing_amount());
		return row;
	}

	static class MessageViewHolder {
		TextView txt1, txt2, txt3, txt4, txt5;
		LinearLayout l5;
	}
}
