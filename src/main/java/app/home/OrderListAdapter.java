/*
 * Turns a list of HashMap rows into order_row views. getView copies five string values into text
 * fields and then styles the row. A "showmore" row gets a centered code on row_showmore. Other
 * rows get alternating backgrounds, a bold code and a status style: "Open" and "Cancel" are bold
 * in their own colors, and anything else uses the normal text color.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList items;

    private LayoutInflater inflater = null;

    public OrderListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOddRow(int numb) {
        if ( (numb & 1) != 0 ) return true;
        return false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i,View convertView,ViewGroup viewgroup) {

        // Inflates only when no recycled view is offered; otherwise the existing view is restyled
        // in place.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.order_row,null);

        View linearlayout = convertView.findViewById(R.id.row_layout);
        linearlayout.setPadding(linearlayout.getPaddingLeft(),linearlayout.getPaddingTop(),linearlayout.getPaddingRight(),linearlayout.getPaddingBottom());

        TextView txvidmutasi = convertView.findViewById(R.id.itemid);
        TextView txvket = convertView.findViewById(R.id.kode_order);
        TextView txvwaktu = convertView.findViewById(R.id.tanggal);
        TextView txvstatus = convertView.findViewById(R.id.status);
        TextView txvjumlah = convertView.findViewById(R.id.jumlah);

        // Values must be strings. iddata must be present for every row, and status for regular
        // rows, because equals is called on them.
        HashMap hashmap = (HashMap) items.get(i);
        txvidmutasi.setText((CharSequence)hashmap.get("iddata"));
        txvket.setText((CharSequence)hashmap.get("kode"));
        txvwaktu.setText((CharSequence)hashmap.get("waktu"));
        txvstatus.setText((CharSequence)hashmap.get("status"));
        txvjumlah.setText((CharSequence)hashmap.get("jumlah"));

        if (((String)hashmap.get("iddata")).equals("showmore")) {

            txvket.setGravity(Gravity.CENTER);
            txvket.setTextColor(ContextCompat.getColor(activity, R.color.showmore));
            txvket.setTypeface(null, Typeface.NORMAL);
            linearlayout.setBackgroundResource(R.drawable.row_showmore);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txvket.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            txvket.setLayoutParams(lp);


        } else {

            // The comparison is case-sensitive, so "open" falls through to the default normal
            // style.
            if (((String)hashmap.get("status")).equals("Open")) {
                txvstatus.setTextColor(ContextCompat.getColor(activity, R.color.status_open));
                txvstatus.setTypeface(null, Typeface.BOLD);

            } else if (((String)hashmap.get("status")).equals("Cancel")) {
                txvstatus.setTextColor(ContextCompat.getColor(activity, R.color.status_cancel));
                txvstatus.setTypeface(null, Typeface.BOLD);
            } else {
                txvstatus.setTextColor(ContextCompat.getColor(activity, R.color.text));
                txvstatus.setTypeface(null, Typeface.NORMAL);
            }

            // Position 0 gets row_even and 1 gets row_odd, alternating down the list.
            if (isOddRow(i))
                linearlayout.setBackgroundResource(R.drawable.row_odd);
            else
                linearlayout.setBackgroundResource(R.drawable.row_even);

            txvket.setTextColor(ContextCompat.getColor(activity, R.color.text));
            txvket.setTypeface(null, Typeface.BOLD);
            txvket.setGravity(Gravity.TOP | Gravity.START);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txvket.getLayoutParams();
            // A rule value of 0 clears the centering a showmore row may have set on this recycled
            // view, restoring top-start placement.
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            txvket.setLayoutParams(lp);
        }

        return convertView;
    }
}
