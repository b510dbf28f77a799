/*
 * Shows a promotion report as rows of four text columns in the shared report_item_row layout. The
 * caller passes four parallel string lists, and index i in each fills one row. getCount follows
 * the id list. getItem returns null and getItemId returns 0, so selection handlers must look up
 * data in the caller's lists by position. getView recycles rows through a holder kept in the row's
 * tag.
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

public class Promotion_Adapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> id;
    private ArrayList<String> firstName;
    private ArrayList<String> lastName;
    private ArrayList<String> Remark;
    /**
     * The lists are stored by reference, not copied. fname, lname and argument must be at least as
     * long as id, or getView throws IndexOutOfBoundsException.
     */
    public Promotion_Adapter(Context c ,ArrayList<String> id,ArrayList<String> fname,ArrayList<String> lname,ArrayList<String> argument){
        mContext =c;
        this.id=id;
        this.firstName=fname;
        this.lastName=lname;
        this.Remark=argument;

    }


    public int getCount() {
        // Only the id list sets the row count; the other three lists are indexed with the same
        // positions.
        return id.size();
    }

    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int pos, View child, ViewGroup parent) {
        Holder mHolder;
        if (child == null) {
            LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent, so layout params on the row layout's root are
            // not applied.
            child = mInflater.inflate(R.layout.report_item_row, null);
            mHolder = new Holder();
            mHolder.tv_id = (TextView)child.findViewById(R.id.tv_id);
            mHolder.tv_Name = (TextView)child.findViewById(R.id.tv_name);
           
            mHolder.tv_Target = (TextView)child.findViewById(R.id.tv_cnt_no);
            mHolder.tv_Achievement = (TextView)child.findViewById(R.id.tv_collection);
            child.setTag(mHolder);
        } else {

            mHolder = (Holder) child.getTag();
        }

        // tv_id and tv_name get the id and fname entries. tv_cnt_no (tv_Target) gets the lname
        // entry, and tv_collection (tv_Achievement) gets the argument entry.
        mHolder.tv_id.setText(id.get(pos));
        mHolder.tv_Name.setText(firstName.get(pos));
        mHolder.tv_Target.setText(lastName.get(pos));
        mHolder.tv_Achievement.setText(Remark.get(pos));

        return child;
    }
    /**
     * Caches a row's four text views so a reused row is filled without findViewById.
     */
    public class Holder
    {
        TextView tv_id;
        TextView tv_Name;
        TextView tv_Target;
        TextView tv_Achievement;
    }
}
