/*
 * Shows a list of Packages items, one row each with the item's name rendered from HTML and its
 * image fetched through the app's shared Volley ImageLoader. add stores each item in this
 * adapter's own list and in the ArrayAdapter's list. getCount and getItem read only the own list.
 * getView reuses rows through a holder kept in the row's tag.
 */
package adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.solnevo.flyct.saiAgro.AppController;
import com.solnevo.flyct.saiAgro.R;

import database.Packages;

import java.util.ArrayList;
import java.util.List;

public class AllProduct_Adaptor extends ArrayAdapter {

	/**
	 * Backing list for getCount and getItem, filled only by add(Packages), so items given to other
	 * ArrayAdapter methods are not counted.
	 */
	private List noticeList = new ArrayList();

	public AllProduct_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
	}

	/**
	 * Appends to the own list first and then to the superclass list, whose add also notifies the
	 * list of the change by default.
	 */
	public void add(Packages message) {
		noticeList.add(message);
		super.add(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Packages getItem(int index) {
		// The cast holds because add only accepts Packages.
		return (Packages) noticeList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;
		// A new row is inflated and its views looked up once; a recycled row gets its holder back
		// from the tag instead.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.allproduct_adaptor_row, parent, false);
			viewHolder = new MessageViewHolder();
			viewHolder.txttitle = (TextView) row.findViewById(R.id.txttitle);
			viewHolder.imgView = (ImageView) row.findViewById(R.id.imageView1);
			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}
		Packages packages = getItem(position);
		// The "" + prefix turns a null name into the text "null" instead of throwing.
		viewHolder.txttitle.setText(Html.fromHtml("" + packages.getPk_name()));
		// A request starts on every bind, recycled rows included; the listener shows ico_loading
		// while waiting and picture if the load fails.
		makeImageRequest(packages.getPk_image(), viewHolder.imgView);
		return row;
	}

	private void makeImageRequest(String imge, ImageView imgView) {
		ImageLoader imgLoader = AppController.getInstance().getImageLoader();
		imgLoader.get(imge, ImageLoader.getImageListener(imgView, R.drawable.ico_loading, R.drawable.picture));
	}

	static class MessageViewHolder {
		TextView txttitle;
		ImageView imgView;
	}
}
