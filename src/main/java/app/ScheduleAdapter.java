/*
 * Binds each schedule row map onto a recycled schedule_row view for a ListView. getView reads the
 * map at the position, fills the text fields, then takes one of two styling paths: the load-more
 * path hides every field but the type text and centers it, while the normal path restores the
 * fields, picks the status label and alternates backgrounds. A convertView may already carry
 * either path's styling, so each path resets every property the other one changes. The adapter
 * keeps the caller's list itself, so changes to it show once the list is redrawn.
 */
package app;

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

/**
 * List adapter over the schedule rows of JadwalTrxActivity, held as HashMaps keyed "iddata",
 * "keterangan", "pesancp", "jenisjadwal", "waktujadwal" and "status" (among others). An "iddata" of
 * "showmore" marks a centered load-more row whose text is in "jenisjadwal".
 */
public class ScheduleAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The caller's list, not a copy; every entry must be a HashMap with String values, since
     * getView casts each field.
     */
    private ArrayList items;

    private LayoutInflater inflater = null;

    public ScheduleAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        // Looked up once here and reused for every new row view.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * True for odd positions. Used to alternate row backgrounds.
     */
    boolean isOddRow(int numb) {
        // Tests the lowest bit: 3 & 1 is 1, so position 3 is odd; 4 & 1 is 0, so 4 is even.
        if ( (numb & 1) != 0 ) return true;
        return false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position, not the row map.
     */
    @Override
    public Object getItem(int i) {
        // Callers that need the row data must index the list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i,View convertView,ViewGroup viewgroup) {

        // Views are recycled, so both branches below set visibility, color, typeface, background
        // and centering rules.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.schedule_row,null);

        View rowLayout = convertView.findViewById(R.id.schedule_row_layout);
        TextView txvid = convertView.findViewById(R.id.tversion);
        TextView txvcopy = convertView.findViewById(R.id.popup_menu_0);
        TextView txvmenu = convertView.findViewById(R.id.popup_menu);
        TextView txvket = convertView.findViewById(R.id.schedule_keterangan);
        TextView txvjenis = convertView.findViewById(R.id.schedule_jenis);
        TextView txvwaktu = convertView.findViewById(R.id.schedule_waktu);
        TextView txvstatus = convertView.findViewById(R.id.schedule_status);

        // Every row needs "iddata", and normal rows need "status", because equals is called on
        // both below.
        HashMap hashmap = (HashMap) items.get(i);
        // tversion is hidden; the activity reads it to recognise the "showmore" row.
        txvid.setText((CharSequence)hashmap.get("iddata"));
        txvcopy.setText((CharSequence)hashmap.get("pesancp"));
        txvket.setText((CharSequence)hashmap.get("keterangan"));
        txvjenis.setText((CharSequence)hashmap.get("jenisjadwal"));
        txvwaktu.setText((CharSequence)hashmap.get("waktujadwal"));

        // Both branches edit this same params object, so rules added for one kind of row stay on a
        // recycled view until the other branch clears them.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txvjenis.getLayoutParams();
        if (((String)hashmap.get("iddata")).equals("showmore")) {

            txvket.setVisibility(View.GONE);
            txvwaktu.setVisibility(View.GONE);
            txvstatus.setVisibility(View.GONE);
            txvmenu.setVisibility(View.GONE);
            txvjenis.setGravity(Gravity.CENTER);
            txvjenis.setTextColor(ContextCompat.getColor(activity, R.color.showmore));
            txvjenis.setTypeface(null, Typeface.NORMAL);
            rowLayout.setBackgroundResource(R.drawable.row_showmore);

            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            // An anchor of 0 drops the below-keterangan rule, since keterangan is hidden in this
            // row.
            lp.addRule(RelativeLayout.BELOW, 0);
            // Setting the params back makes the view lay out again with the changed rules.
            txvjenis.setLayoutParams(lp);

        } else {

            txvket.setVisibility(View.VISIBLE);
            txvwaktu.setVisibility(View.VISIBLE);
            txvstatus.setVisibility(View.VISIBLE);
            txvmenu.setVisibility(View.VISIBLE);

            // The status code picks the label: "9" is switched off, "1" is suspended and any
            // other code is active.
            String status = (String)hashmap.get("status");
            if (status.equals("9")) {
                txvstatus.setText(R.string.schedule_status_off);
                txvstatus.setTextColor(ContextCompat.getColor(activity, R.color.status_cancel));
                txvstatus.setTypeface(null, Typeface.BOLD);
            } else if (status.equals("1")) {
                txvstatus.setText(R.string.schedule_status_suspended);
                txvstatus.setTextColor(ContextCompat.getColor(activity, R.color.status_open));
                txvstatus.setTypeface(null, Typeface.BOLD);
            } else {
                txvstatus.setText(R.string.schedule_status_active);
                txvstatus.setTextColor(ContextCompat.getColor(activity, R.color.text));
                txvstatus.setTypeface(null, Typeface.NORMAL);
            }

            // Alternates by position: 0 gets row_even, 1 gets row_odd, 2 gets row_even.
            if (isOddRow(i))
                rowLayout.setBackgroundResource(R.drawable.row_odd);
            else
                rowLayout.setBackgroundResource(R.drawable.row_even);

            txvket.setTextColor(ContextCompat.getColor(activity, R.color.text));
            txvket.setTypeface(null, Typeface.BOLD);
            txvjenis.setGravity(Gravity.START);
            txvjenis.setTextColor(ContextCompat.getColor(activity, R.color.text));
            txvjenis.setTypeface(null, Typeface.NORMAL);

            // Passing 0 removes the centering rules a recycled "showmore" row may have left.
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            // Normal rows stack the type text beneath the description again.
            lp.addRule(RelativeLayout.BELOW, R.id.schedule_keterangan);
            txvjenis.setLayoutParams(lp);
        }

        return convertView;
    }
}
