/*
 * Shows promotion rows from five parallel string lists. promo_id_list sets the row count and is
 * what getItem returns. The scheme, target, achieve and remark lists fill the four text views and
 * must be at least as long. Each getView call inflates a new report_item_row, leaving convertView
 * unused, and writes each list's entry at that position.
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

	public class Data_Promotion_Adapter extends BaseAdapter {

		private Activity activity;

		private ArrayList<String> promo_id_list;

		private ArrayList<String> detail_scheme_list;
		private ArrayList<String> detail_target_list;
		private ArrayList<String> detail_achieve_list;
		private ArrayList<String> detail_remark_list;

		// Views written into the row layout

		TextView data_Scheme, data_Target, data_Achieve, data_Remark,data_ID;

		/**
		 * Static, so every instance shares one inflater, and each new adapter replaces it.
		 */
		private static LayoutInflater inflater = null;

		public Data_Promotion_Adapter(Activity promo, ArrayList<String> promo_ID,
				ArrayList<String> scheme_List,
				ArrayList<String> target_List,
				ArrayList<String> achieve_List,
				ArrayList<String> remark_List) {
			activity = promo;

			promo_id_list = promo_ID;
			
			detail_scheme_list = scheme_List;
			
			detail_target_list = target_List;
			
			detail_achieve_list = achieve_List;
			
			detail_remark_list = remark_List;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return promo_id_list.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the id string, so getItem(2) yields promo_id_list.get(2) rather than the
			// position.
			return promo_id_list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
	    {

			  View vi = inflater.inflate(R.layout.report_item_row, null);


	          // The promo id is not shown; scheme goes to tv_id, target to tv_name, achieve to
	          // tv_cnt_no and remark to tv_collection.
	          data_Scheme = (TextView) vi.findViewById(R.id.tv_id);
	          data_Scheme.setText(""+detail_scheme_list.get(position));
	          
	          data_Target = (TextView) vi.findViewById(R.id.tv_name);
	          data_Target.setText(""+detail_target_list.get(position));
	          
	          data_Achieve = (TextView) vi.findViewById(R.id.tv_cnt_no);
	          data_Achieve.setText(""+detail_achieve_list.get(position));
	          
	          data_Remark = (TextView) vi.findViewById(R.id.tv_collection);
	          data_Remark.setText(""+detail_remark_list.get(position));
	          
			return vi;
		}

	}
