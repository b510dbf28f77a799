/*
 * Shows products in a grid or list, one allproduct_adaptor_row per position, with an HTML-rendered
 * name and an image loaded through Volley. The caller supplies three parallel string lists: ids,
 * names and image URLs. Index i in each list describes the same product. getCount follows the name
 * list, and getItem and getItemId both return the position itself. Callers therefore map a clicked
 * position back into their own lists. getView recycles rows through a holder kept in the row's
 * tag.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;
import com.solnevo.flyct.saiAgro.AppController;
import com.solnevo.flyct.saiAgro.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Product_Adapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> Product_Id_List;
    private ArrayList<String> Product_Name_List;
    private ArrayList<String> Product_Image_List;
    
    private static LayoutInflater inflater = null;

    /**
     * The lists are stored by reference, not copied. Changes the caller makes to them show up
     * after the adapter's data is refreshed.
     */
    public Product_Adapter(Activity activity,ArrayList<String> Product_Id_List, ArrayList<String> Product_Name_List, ArrayList<String> Product_Image_List) {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Product_Image_List = Product_Image_List;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the name list. The image list must be at least this long, or
        // getView throws IndexOutOfBoundsException for the extra positions.
        return Product_Name_List.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is returned boxed as an Integer, not a product. For example, position 3
        // gives 3, which the caller uses to index its id, name or image list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MessageViewHolder viewHolder;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when none is offered for reuse. The parent supplies layout
            // params but the row is not attached, because the grid or list attaches it.
            row = inflater.inflate(R.layout.allproduct_adaptor_row, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.txttitle = (TextView) row.findViewById(R.id.txttitle);
            viewHolder.imgView = (ImageView) row.findViewById(R.id.imageView1);
        
            row.setTag(viewHolder);

        } else {
            viewHolder = (MessageViewHolder) row.getTag();
        }
        // Html.fromHtml renders markup and entities in the name; for example, "A &amp; B" shows as
        // "A & B". The empty-string prefix turns a null entry into the word "null".
        viewHolder.txttitle.setText(Html.fromHtml("" + Product_Name_List.get(position)));
     
        makeImageRequest(Product_Image_List.get(position), viewHolder.imgView);
        return row;

    }


    private void makeImageRequest(final String imge, ImageView imgView) {
        ImageLoader imgLoader = AppController.getInstance().getImageLoader();

        // The listener shows ico_loading while loading and picture if the request fails, then sets
        // the fetched bitmap on this row's image view.
        imgLoader.get(imge, ImageLoader.getImageListener(imgView,R.drawable.ico_loading, R.drawable.picture));

        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(imge);
        if (entry != null) {
            try {
                String data = new String(entry.data, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Holds the title and image views of one row, so a reused row is filled without lookups.
     */
    static class MessageViewHolder {
        public TextView txttitle;
        public ImageView imgView;
    }
}
