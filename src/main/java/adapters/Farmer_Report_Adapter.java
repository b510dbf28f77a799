/*
 * Builds report rows from four parallel string lists. The first getView call for a row view
 * inflates report_item_row and tags it with a Holder; later calls for that view read the Holder
 * back. Row count follows the id list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;

public class Farmer_Report_Adapter extends BaseAdapter {

	private Context					mContext;
	/**
	 * The lists map by index to the Holder's views: id to tv_id, firstName to tv_Name, lastName to
	 * tv_phone and Remark to tv_Collection.
	 */
	private ArrayList<String>		id, firstName, lastName, Remark;

	public Farmer_Report_Adapter(Context c, ArrayList<String> id, ArrayList<String> fname, ArrayList<String> lname, ArrayList<String> remark) {
		mContext = c;
		this.id = id;
		this.firstName = fname;
		this.lastName = lname;
		this.Remark = remark;
	}

	public int getCount() {
		return id.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View child, ViewGroup parent) {

		Holder mHolder;
		LayoutInflater layoutInflater;
		// Inflating only when child is null keeps the view lookups to one set per row view;
		// recycled rows take their Holder from the tag.
		if (child == null) {
			layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			child = layoutInflater.inflate(R.layout.report_item_row, null);
			mHolder = new Holder();
			mHolder.tv_id = (TextView) child.findViewById(R.id.tv_id);
			mHolder.tv_Name = (TextView) child.findViewById(R.id.tv_name);
			mHolder.tv_phone = (TextView) child.findViewById(R.id.tv_cnt_no);
			mHolder.tv_Collection = (TextView) child.findViewById(R.id.tv_collection);

			child.setTag(mHolder);

		} else

			mHolder = (Holder) child.getTag();

		// Every call reassigns all four texts, so recycled rows show the current position and not
		// an older one.
		mHolder.tv_id.setText(id.get(pos));
		mHolder.tv_Name.setText(firstName.get(pos));
		mHolder.tv_phone.setText(lastName.get(pos));
		mHolder.tv_Collection.setText(Remark.get(pos));

		return child;
	}

	public class Holder {
		TextView	tv_id;
		TextView	tv_phone;
		TextView	tv_Name;
		TextView	tv_Collection;
	}
}
