/*
 * Lists notifications in notification_row layouts, filling the notice text and date of each item.
 * It works like the notification adapter that shows pictures, with one difference: the picture
 * view is set to GONE when a row is first inflated, and nothing makes it visible again. Items
 * enter through add, which appends to a private list and to the ArrayAdapter's store; getCount and
 * getItem read the private list. getView recycles rows through a holder kept in the row's tag and
 * still passes each item's image URL to the Volley image loader.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.myAllNotification;

import com.android.volley.Cache;
import com.solnevo.flyct.saiAgro.AppController;
import com.solnevo.flyct.saiAgro.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class Notification_Adaptor1 extends ArrayAdapter {
    /**
     * Backing list for getCount and getItem; each add call appends one entry, and nothing here
     * removes any.
     */
    private List noticeList = new ArrayList();
    private Context activity;
    ProgressDialog progressDialog;
    public ImageLoader imageLoader;

    static class MessageViewHolder {
        public RelativeLayout myLayout;
        public TextView txtnotice,txt_date;
        ImageView img;
    }
    public Notification_Adaptor1(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        imageLoader=new ImageLoader(context);
    }

    public void add(myAllNotification message) {
        noticeList.add(message);
        super.add(message);
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public myAllNotification getItem(int index) {
        return (myAllNotification) this.noticeList.get(index);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MessageViewHolder viewHolder;
        // Rows are inflated only when no recycled row is offered. The parent supplies layout
        // params but the row is not attached, since the list view attaches it.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.notification_row, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.txtnotice = (TextView) row.findViewById(R.id.txtnotice);
            viewHolder.txt_date = (TextView) row.findViewById(R.id.txt_date);
            viewHolder.img = (ImageView) row.findViewById(R.id.img_notify);
            // This runs only for a newly inflated row. A recycled row keeps the GONE state it got
            // here, so every row's picture stays hidden.
            viewHolder.img.setVisibility(View.GONE);
            row.setTag(viewHolder);

        } else {
            viewHolder = (MessageViewHolder) row.getTag();
        }
        myAllNotification notification = getItem(position);
        viewHolder.txtnotice.setText(""+notification.getNotification());
        viewHolder.txt_date.setText(""+notification.getNoticeDate());
        // The image is still requested into the hidden view: ico_loading while it loads, picture
        // on error, then the fetched bitmap.
        makeImageRequest(notification.getImage(),viewHolder.img);
        return row;
    }

    private void makeImageRequest(final String imge, ImageView imgView) {
        com.android.volley.toolbox.ImageLoader imgLoader = AppController.getInstance().getImageLoader();
        imgLoader.get(imge, com.android.volley.toolbox.ImageLoader.getImageListener(imgView,R.drawable.ico_loading, R.drawable.picture));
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

}
