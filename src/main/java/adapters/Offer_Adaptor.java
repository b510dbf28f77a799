/*
 * Shows MyNotification items as plain text rows in the notification_row layout, with the notice
 * text and its date and no image. add appends each item to a private list and to the
 * ArrayAdapter's store. getCount and getItem read only the private list, so items must go in
 * through this add. getView inflates a row only when none is offered for reuse, and keeps the two
 * text views in a holder on the row's tag.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.MyNotification;

import com.solnevo.flyct.saiAgro.R;

import java.util.ArrayList;
import java.util.List;

public class Offer_Adaptor extends ArrayAdapter {
    /**
     * Backing list for getCount and getItem; each add appends one item, and nothing here removes
     * any.
     */
    private List noticeList = new ArrayList();
    private Context activity;
   ProgressDialog progressDialog;

    static class MessageViewHolder {
        public RelativeLayout myLayout;
        public TextView txtnotice,txt_date;
    }
    public Offer_Adaptor(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public void add(MyNotification message) {
        noticeList.add(message);
        super.add(message);
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public MyNotification getItem(int index) {
        return (MyNotification) this.noticeList.get(index);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MessageViewHolder viewHolder;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.notification_row, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.txtnotice = (TextView) row.findViewById(R.id.txtnotice);
            viewHolder.txt_date = (TextView) row.findViewById(R.id.txt_date);
            // Storing the holder in the tag lets later reuses of this row skip findViewById.
            row.setTag(viewHolder);

        } else {
            viewHolder = (MessageViewHolder) row.getTag();
        }
        MyNotification notification = getItem(position);
        // The empty-string prefix turns each value into text, so a null getter result shows as
        // "null".
        viewHolder.txtnotice.setText(""+notification.getNotification());
        viewHolder.txt_date.setText(""+notification.getNoticeDate());

        return row;
    }

}
