/*
 * Lists the pack sizes of a product with their prices and discount. Each row has a minus and plus
 * stepper that keeps a local SQLite cart in step, with every cart row filed under the type "Mix".
 * Items enter and leave through add and remove, which change a private list and the ArrayAdapter's
 * store together; getCount and getItem read the private list. When a row is bound, the quantity
 * field shows the cart's stored quantity if the cart has one, otherwise the item's own quantity.
 * The stepper buttons change that number by one, write it back to the item, and then delete,
 * update or insert the cart row. Every database access opens the SQLiteAdapter just before and
 * closes it just after.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.productdetails;

import com.solnevo.flyct.saiAgro.R;

import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class Productdetails_Adaptor extends ArrayAdapter {
    /**
     * Backing list for getCount and getItem, kept in step with the superclass store by add and
     * remove.
     */
    private List noticeList = new ArrayList();
    private Context activity;
    ProgressDialog progressDialog;
    SQLiteAdapter dbhandler;
    public ImageLoader imageLoader;

    static class MessageViewHolder {

        public RelativeLayout myLayout;
        public TextView txtsrno,txtproductname, txtqty, txt_total, txt_prize, txt_discount;
        ImageView imageViewplus, imageViewminus, imgView;
        EditText edt_total;
    }

    public Productdetails_Adaptor(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        // One database helper per adapter, shared by getView and every click listener. It is
        // opened and closed around each single use, not held open.
        dbhandler = new SQLiteAdapter(context);
        imageLoader=new ImageLoader(context);
    }

    public void add(productdetails message) {
        noticeList.add(message);
        super.add(message);
    }

    public void remove(productdetails message) {
        // List.remove(Object) drops only the first element equal to the argument; if none matches,
        // both lists stay unchanged.
        noticeList.remove(message);
        super.remove(message);
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public productdetails getItem(int index) {
        return (productdetails) this.noticeList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MessageViewHolder viewHolder;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.product_details_grid_item, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.txtsrno=(TextView)row.findViewById(R.id.TextView01);
            viewHolder.txtproductname = (TextView) row.findViewById(R.id.TextView02);
            viewHolder.txtqty = (TextView) row.findViewById(R.id.TextView03);
            viewHolder.txt_total = (TextView) row.findViewById(R.id.TextView04);
            viewHolder.txt_prize = (TextView) row.findViewById(R.id.TextView05);
            viewHolder.txt_discount = (TextView) row.findViewById(R.id.TextView06);

            viewHolder.edt_total = (EditText) row.findViewById(R.id.edt_total);
            viewHolder.imageViewminus = (ImageView) row.findViewById(R.id.imageViewminus);
            viewHolder.imageViewplus = (ImageView) row.findViewById(R.id.imageViewplus);
            row.setTag(viewHolder);

        } else {
            viewHolder = (MessageViewHolder) row.getTag();
        }
        final productdetails item = getItem(position);
        // Columns TextView01 to TextView06 receive packing, unit, ndp, mrp_ltr, mrpunit and disc,
        // in that order.
        viewHolder.txtsrno.setText(item.getPacking());
        viewHolder.txtproductname.setText(item.getUnit());
        viewHolder.txtqty.setText(item.getNdp());
        viewHolder.txt_total.setText(item.getMrp_ltr());
        viewHolder.txt_prize.setText(item.getMrpunit());
        viewHolder.txt_discount.setText(item.getDisc());

        dbhandler.openToRead();
        // The string "-1" is what this code treats as "no cart row for this id under Mix". In that
        // case the item's own qty is shown; otherwise the cart's stored quantity is shown.
        String result = dbhandler.qty_From_Cart("" + item.getId(), "Mix");
        dbhandler.close();
        if(result.equals("-1"))
        {
            viewHolder.edt_total.setText(""+item.getQty());
        }
        else {
            viewHolder.edt_total.setText(""+result);
        }

        // A final copy is needed so the anonymous listeners can capture the holder. New listeners
        // are set on every bind, so a recycled row's buttons act on the item it shows now.
        final MessageViewHolder holder = viewHolder;
        viewHolder.imageViewminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String total = holder.edt_total.getText().toString();
                // parseInt throws NumberFormatException if the field is empty or not a whole
                // number, for example after the user clears it.
                int qty = Integer.parseInt(total);
                qty = qty - 1;
                // The quantity never goes below zero. At 0, qty becomes -1 and nothing changes.
                if (!("" + qty).equals("-1")) {
                    holder.edt_total.setText("" + qty);
                    item.setQty("" + qty);
                    // Stepping down to 0 deletes the item's cart row. Any other result, such as 3
                    // becoming 2, rewrites the stored quantity.
                    if(holder.edt_total.getText().toString().equals("0"))
                    {
                        dbhandler.openToWrite();
                        dbhandler.deleteCart(""+item.getId(),"Mix");
                        dbhandler.close();
                        System.out.println("## Delete ");
                    }
                    else
                    {
                        dbhandler.openToWrite();
                        dbhandler.update_qty(""+item.getId(),item.getQty(),"Mix");
                        dbhandler.close();
                        System.out.println("## Update  ");
                    }
                }
            }
        });
        viewHolder.imageViewplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String total = holder.edt_total.getText().toString();
                int qty = Integer.parseInt(total);
                // Plus always adds one to whatever the field holds; for example, 0 becomes 1 and 4
                // becomes 5.
                qty = qty + 1;
                holder.edt_total.setText("" + qty);
                item.setQty("" + qty);

                // The value is read back from the field just written, so total1 equals qty. It is
                // 0 or less only if the field held -1 or less; for example, -3 becomes -2.
                int total1= Integer.parseInt(holder.edt_total.getText().toString());
                System.out.println("## total "+total1);
                if(total1>0)
                {
                    dbhandler.openToRead();
                    String result= dbhandler.getp_id_From_Cart(""+item.getId(),"Mix");
                    dbhandler.close();
                    System.out.println("## result "+result);
                    // A "-1" result means no cart row exists yet for this id under Mix. The first
                    // press inserts one with packing, quantity, mrp_ltr and disc, and later
                    // presses update its quantity.
                    if(result.equals("-1"))
                    {
                        dbhandler.openToWrite();
                        dbhandler.insertCart(item.getId(), item.getPacking(), item.getQty(), item.getMrp_ltr(), item.getDisc(),"Mix");
                        dbhandler.close();
                        System.out.println("## add  qty");
                    }
                    else {
                        dbhandler.openToWrite();
                        dbhandler.update_qty(""+item.getId(),item.getQty(),"Mix");
                        dbhandler.close();
                        System.out.println("## update qty");
                    }
                }
                else {
                    // In this branch one more is added and a cart row is inserted. For example, a
                    // field at -2 becomes -1 and then 0, and a row with quantity 0 is inserted.
                    int b=total1+1;
                    holder.edt_total.setText(""+b);
                    item.setQty(""+b);
                    dbhandler.openToWrite();
                    dbhandler.insertCart(item.getId(), item.getPacking(), item.getQty(), item.getMrp_ltr(), item.getDisc(),"Mix");
                    dbhandler.close();
                }
            }
        });
        return row;
    }

}
