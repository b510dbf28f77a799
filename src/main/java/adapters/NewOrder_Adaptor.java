/*
 * Lists NewOrder items as rows of order id, customer name, date and status, with a header block
 * shown only above the first row. add and remove update this adapter's own list and the
 * ArrayAdapter's list together. getCount and getItem read the own list, and rows reuse views
 * through a holder kept in the row's tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.NewOrder;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;
import java.util.List;

public class NewOrder_Adaptor extends ArrayAdapter {

	/**
	 * Source of getCount and getItem; kept in step with the superclass list.
	 */
	private List noticeList = new ArrayList();

	public NewOrder_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
	}

	public void add(NewOrder message) {
		noticeList.add(message);
		super.add(message);
	}

	/**
	 * Removes the first equal entry from both lists; removing an absent item is a no-op.
	 */
	public void remove(NewOrder message) {
		noticeList.remove(message);
		super.remove(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public NewOrder getItem(int index) {
		return (NewOrder) noticeList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.neworder_adaptor_row, parent, false);
			viewHolder = new MessageViewHolder();
			viewHolder.txt1 = (TextView) row.findViewById(R.id.TextView01);
			viewHolder.txt2 = (TextView) row.findViewById(R.id.TextView02);
			viewHolder.txt3 = (TextView) row.findViewById(R.id.TextView03);
			viewHolder.txt4 = (TextView) row.findViewById(R.id.TextView04);
			viewHolder.l5 = (LinearLayout) row.findViewById(R.id.r5);
			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}
		// Only the first row shows the header
		if (position == 0) {
			viewHolder.l5.setVisibility(View.VISIBLE);
		} else {
			// Recycled rows may carry a visible header from position 0, so it is hidden
			// explicitly.
			viewHolder.l5.setVisibility(View.GONE);
		}
		NewOrder item = getItem(position);
		// The NewOrder report title is not shown in these rows.
		viewHolder.txt1.setText("" + item.getOrd_id());
		viewHolder.txt2.setText("" + item.getCust_name());
		viewHolder.txt3.setText("" + item.getOrd_date());
		viewHolder.txt4.setText("" + item.getOrd_status());
		return row;
	}

	static class MessageViewHolder {
		TextView txt1, txt2, txt3, txt4;
		LinearLayout l5;
	}
}
