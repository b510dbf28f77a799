/*
 * Shows products as rows of an image and a name, taken from three parallel lists by position.
 * Recycled rows reuse a ViewHolder from the tag. Each bind sets the name, attaches a click
 * listener that opens Activity_desc with the product id, and has Picasso load the image at that
 * index into the row's ImageView.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevo.flyct.saiAgro.Activity_desc;
import com.solnevo.flyct.saiAgro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListViewAdapter extends BaseAdapter {

	String										img, numberlist;

	JSONObject									jobj		= null;

	ImageView									image, imageview;

	private Activity							activity;
	private ArrayList<String>		Product_Id_List, Product_Name_List, Product_Image_List;

	String										leader_id1, leader_name1;

	private static LayoutInflater		inflater	= null;

	/**
	 * Shared across calls: every getView call sets it to the holder of the row being bound before
	 * using it.
	 */
	ViewHolder									holder;

	TextView number;

	public ListViewAdapter(Activity a, ArrayList<String> Product_Id_List, ArrayList<String> Product_Name_List, ArrayList<String> Product_Image_List) {
		activity = a;
		this.Product_Id_List = Product_Id_List;
		this.Product_Name_List = Product_Name_List;
		this.Product_Image_List = Product_Image_List;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return Product_Id_List.size();
	}

	/**
	 * Returns the position itself as the item, not a product entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.list_single, null);
			holder.Img_photo = (ImageView) vi.findViewById(R.id.image);
			holder.text_name = (TextView) vi.findViewById(R.id.txt);

			// Looked up only when a row is inflated and kept in a single field, so it refers to
			// the view of the last inflated row.
			number=(TextView) vi.findViewById(R.id.number);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.text_name.setText(Product_Name_List.get(position));
		// A new listener replaces the old one on each bind, so a recycled row opens the product at
		// its current position.
		holder.text_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(activity, Activity_desc.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// The product id is read from Product_Id_List when tapped, using the position
				// captured for this bind.
				i.putExtra("product_id", Product_Id_List.get(position));
				activity.startActivity(i);

			}

		});

		// Picasso loads in the background; a new request for the same ImageView cancels the
		// earlier one, so a recycled row does not end up showing an older row's image.
		Picasso.with(activity).load(Product_Image_List.get(position)).into(holder.Img_photo);

		return vi;
	}

	static class ViewHolder {
		public ImageView Img_photo;
		public TextView text_name;
	}
}
