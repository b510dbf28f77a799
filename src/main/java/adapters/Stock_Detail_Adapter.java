/*
 * Shows stock rows from two parallel String lists, a title and a quantity, using the
 * expenses_report_items row layout. The title list sets the count and backs getItem; getView
 * inflates a new row per call and reads both lists at the same position.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;

public class Stock_Detail_Adapter extends BaseAdapter {
	private Activity							activity;
	/**
	 * Held by reference; the quantity list must be at least as long as the title list.
	 */
	private ArrayList<String>		stock_title_list, stock_qty_list;

	/**
	 * Static and shared by all instances, and reassigned by every constructor.
	 */
	private static LayoutInflater		inflater	= null;

	TextView	stock_Title, stock_Qty;

	public Stock_Detail_Adapter(Activity a, ArrayList<String> stock_title_list, ArrayList<String> stock_qty_list) {
		activity = a;
		this.stock_title_list = stock_title_list;
		this.stock_qty_list = stock_qty_list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return stock_title_list.size();
	}

	public Object getItem(int position) {
		return stock_title_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row per call, since convertView is not reused; the null parent drops the root
		// layout parameters.
		View vi = inflater.inflate(R.layout.expenses_report_items, null);

		stock_Title = (TextView) vi.findViewById(R.id.tv_name);
		stock_Title.setText("" + stock_title_list.get(position));

		stock_Qty = (TextView) vi.findViewById(R.id.tv_cnt_no);
		// Throws IndexOutOfBoundsException if the quantity list is shorter than the title list.
		stock_Qty.setText("" + stock_qty_list.get(position));

		return vi;
	}
}
