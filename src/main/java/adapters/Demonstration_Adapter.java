/*
 * Feeds a list view from four parallel string lists, one row per entry of the id list. Each row
 * shows the entries at the same index in four text views. Rows are inflated once and then
 * recycled, with a Holder stored as the view's tag so recycled rows skip the findViewById lookups.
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

public class Demonstration_Adapter extends BaseAdapter {

	private Context					mContext;
	/**
	 * The lists are kept by reference and read by index, so each one must hold at least as many
	 * entries as id, or getView throws for the extra rows.
	 */
	private ArrayList<String>		id, firstName, lastName, Remark;

	public Demonstration_Adapter(Context c, ArrayList<String> id, ArrayList<String> fname, ArrayList<String> lname, ArrayList<String> remark) {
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
		// A null child means the list has no row to recycle, so a row is inflated here; otherwise
		// the Holder tagged below is read back.
		if (child == null) {
			layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			child = layoutInflater.inflate(R.layout.report_item_row, null);
			mHolder = new Holder();
			mHolder.tv_id = (TextView) child.findViewById(R.id.tv_id);
			mHolder.tv_Name = (TextView) child.findViewById(R.id.tv_name);
			mHolder.tv_Number = (TextView) child.findViewById(R.id.tv_cnt_no);
			mHolder.tv_Remark = (TextView) child.findViewById(R.id.tv_collection);

			child.setTag(mHolder);

		} else

			mHolder = (Holder) child.getTag();

		// Text is set on every call, recycled rows included, so a reused row never keeps the text
		// of the position it showed before.
		mHolder.tv_id.setText(id.get(pos));
		mHolder.tv_Name.setText(firstName.get(pos));
		mHolder.tv_Number.setText(lastName.get(pos));
		mHolder.tv_Remark.setText(Remark.get(pos));

		return child;
	}

	public class Holder {
		TextView	tv_id;
		TextView	tv_Number;
		TextView	tv_Name;
		TextView	tv_Remark;
	}
}
