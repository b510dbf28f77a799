/*
 * Lists expense rows from two parallel string lists, showing the id and date at each index in a
 * row that is freshly inflated on every getView call.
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

public class Expenses_Adapter extends BaseAdapter {
	private Activity							activity;
	private ArrayList<String>		exp_id_list, exp_date_list;

	private static LayoutInflater		inflater	= null;

	

	TextView	exp_ID, exp_Date;

	/**
	 * exp_date_list must hold at least as many entries as exp_id_list, because the row count
	 * follows the id list.
	 */
	public Expenses_Adapter(Activity a, ArrayList<String> exp_id_list, ArrayList<String> exp_date_list) {
		activity = a;
		this.exp_id_list = exp_id_list;
		this.exp_date_list = exp_date_list;
	
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return exp_id_list.size();
	}

	public Object getItem(int position) {
		return exp_id_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.expenses_report_items, null);

		// The id text goes into the tv_name view and the date into tv_cnt_no of
		// expenses_report_items; "" + turns a null entry into "null".
		exp_ID = (TextView) vi.findViewById(R.id.tv_name);
		exp_ID.setText("" + exp_id_list.get(position));

		exp_Date = (TextView) vi.findViewById(R.id.tv_cnt_no);
		exp_Date.setText("" + exp_date_list.get(position));

		return vi;
	}
}
