/*
 * Shows tour detail rows built from four parallel string lists, each row holding the id, date,
 * place and purpose at one index. Each getView call inflates a fresh tour_item_row and looks up
 * its text views; the convertView offered for recycling is not used.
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

public class Detail_Tour_Adapter extends BaseAdapter {
	private Activity							activity;
	private ArrayList<String>		detail_id_list, detail_date_list, detail_place_list, detail_purpose_list;

	/**
	 * Static, so each constructor call assigns it again and all instances of this adapter share
	 * it.
	 */
	private static LayoutInflater		inflater	= null;

	
	TextView	detail_ID, detail_Date, detail_Place, detail_Purpose;

	/**
	 * Every list must have at least as many entries as detail_id_list, since getCount follows that
	 * list and getView reads all four at the same position.
	 */
	public Detail_Tour_Adapter(Activity a, ArrayList<String> detail_id_list, ArrayList<String> detail_date_list, ArrayList<String> detail_place_list, ArrayList<String> detail_purpose_list) {
		activity = a;
		this.detail_id_list = detail_id_list;
		this.detail_date_list = detail_date_list;
		this.detail_place_list = detail_place_list;
		this.detail_purpose_list = detail_purpose_list;
	
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return detail_id_list.size();
	}

	public Object getItem(int position) {
		// The item is the id string at that index, and the item id is the position itself.
		return detail_id_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Passing null as the root inflates the row without layout params from the parent list.
		View vi = inflater.inflate(R.layout.tour_item_row, null);

		detail_ID = (TextView) vi.findViewById(R.id.tv_id);
		// Concatenating with "" turns a null entry into the text "null" rather than passing null
		// to setText.
		detail_ID.setText("" + detail_id_list.get(position));

		detail_Date = (TextView) vi.findViewById(R.id.tv_name);
		detail_Date.setText("" + detail_date_list.get(position));

		detail_Place = (TextView) vi.findViewById(R.id.tv_cnt_no);
		detail_Place.setText("" + detail_place_list.get(position));
		
		detail_Purpose = (TextView) vi.findViewById(R.id.tv_collection);
		detail_Purpose.setText("" + detail_purpose_list.get(position));

		return vi;
	}
}
