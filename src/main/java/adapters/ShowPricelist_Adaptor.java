/*
 * Builds price-list rows from seven parallel String lists given to the constructor, one column per
 * list. The lists are held by reference, so later changes to them appear once the list redraws.
 * Each getView inflates a fresh row and fills six TextViews from the lists at the same index,
 * while the id list backs getItem only.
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

/**
 * product_name_list sets the row count; the other lists are read at the same position.
 */
public class ShowPricelist_Adaptor extends BaseAdapter {
	/**
	 * Held only to obtain the LayoutInflater in the constructor.
	 */
	private Activity							activity;
	private ArrayList<String>		product_id_list, product_name_list, product_packing_list, product_unit_list, product_ndp_list, product_mrp_list, product_caseprice_list;

	/**
	 * Static, so it is shared by every instance and replaced by each newly constructed adapter.
	 */
	private static LayoutInflater		inflater	= null;

	/**
	 * Fields rebound on every getView; after a call they point at the most recently built row
	 * only.
	 */
	TextView	product_Name, product_Packing, product_Unit, product_Ndp, product_Mrp, product_Caseprice;

	public ShowPricelist_Adaptor(Activity a, ArrayList<String> product_id_list, ArrayList<String> product_name_list, ArrayList<String> product_packing_list, ArrayList<String> product_unit_list, ArrayList<String> product_ndp_list, ArrayList<String> product_mrp_list, ArrayList<String> product_caseprice_list) {
		activity = a;
		this.product_id_list = product_id_list;
		this.product_name_list = product_name_list;
		this.product_packing_list = product_packing_list;
		this.product_unit_list = product_unit_list;
		this.product_ndp_list = product_ndp_list;
		this.product_mrp_list = product_mrp_list;
		this.product_caseprice_list = product_caseprice_list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return product_name_list.size();
	}

	/**
	 * Reads the id list, so that list must be at least as long as the name list or this throws
	 * IndexOutOfBoundsException.
	 */
	public Object getItem(int position) {
		return product_id_list.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable when the lists change.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated for each call; with a null parent the
		// root layout parameters of the row layout are dropped.
		View vi = inflater.inflate(R.layout.showpricelist_adaptor_row, null);

		product_Name = (TextView) vi.findViewById(R.id.TextView01);
		// Packing, unit, ndp, mrp and case price lists must each have an entry at this position,
		// or get throws IndexOutOfBoundsException.
		product_Name.setText("" + product_name_list.get(position));

		product_Packing = (TextView) vi.findViewById(R.id.TextView02);
		product_Packing.setText("" + product_packing_list.get(position));

		product_Unit = (TextView) vi.findViewById(R.id.TextView03);
		product_Unit.setText("" + product_unit_list.get(position));

		product_Ndp = (TextView) vi.findViewById(R.id.TextView04);
		product_Ndp.setText("" + product_ndp_list.get(position));

		product_Mrp = (TextView) vi.findViewById(R.id.TextView05);
		product_Mrp.setText("" + product_mrp_list.get(position));

		product_Caseprice = (TextView) vi.findViewById(R.id.TextView06);
		product_Caseprice.setText("" + product_caseprice_list.get(position));

		return vi;
	}
}
