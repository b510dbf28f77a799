/*
 * Displays Flag_report entries as rows showing each flag's name and amount. The typed add and
 * remove update both noticeList and the ArrayAdapter's own storage, while getCount and getItem
 * read only noticeList. Rows are recycled with a holder kept in the view's tag.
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

import classes.Flag_report;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;
import java.util.List;

public class Flag_report_Adaptor extends ArrayAdapter {
	/**
	 * A raw list: getItem casts its entries back to Flag_report, so only Flag_report objects may
	 * go in.
	 */
	private List							 noticeList = new ArrayList();
	private Context								activity;
	ProgressDialog								progressDialog;



	public Flag_report_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);

	}

	public void add(Flag_report message)

	{
		noticeList.add(message);
		// ArrayAdapter.add also notifies observers by default, so the list view refreshes after
		// each added message.
		super.add(message);
	}

	public void remove(Flag_report message)

	{
		noticeList.remove(message);
		super.remove(message);
	}

	/**
	 * Counts only the entries that went through the typed add above.
	 */
	public int getCount() {
		return this.noticeList.size();
	}

	public Flag_report getItem(int index) {
		return (Flag_report) this.noticeList.get(index);
	}

	static class MessageViewHolder {
		LinearLayout l5, l7;
		TextView txtsrno, txtopenbal;
		RelativeLayout myLayout;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent and false takes layout params from the list without
			// attaching the row to it.
			row = inflater.inflate(R.layout.flag_report_list_item, parent, false);
			viewHolder = new MessageViewHolder();
			viewHolder.txtopenbal = (TextView) row.findViewById(R.id.TextView015);
			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);

			viewHolder.l7 = (LinearLayout) row.findViewById(R.id.r7);

			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}
		// The name goes to TextView015 and the amount to TextView01, each passed through "" + so a
		// null value shows as "null".
		Flag_report flag = getItem(position);
		viewHolder.txtopenbal.setText("" + flag.getFlag_name());
		viewHolder.txtsrno.setText("" + flag.getFlag_Amount());

		
		
		return row;

	}
}
