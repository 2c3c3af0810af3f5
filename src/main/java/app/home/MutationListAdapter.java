/*
 * Turns a list of HashMap rows into mutation_row views for a list widget. getView fills five text
 * fields straight from string keys and then styles the row. An idmutasi of "showmore" gives a
 * centered amount on the row_showmore background. Other rows get a background and description
 * color chosen by "jenis", plus a bracketed receivable label when both "jenis" and "piutang" equal
 * "1". The regular branch removes the centering rules the showmore branch adds, so a recycled view
 * does not keep that layout.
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

public class MutationListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList items;

    public MutationListAdapter(Activity activity,ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the low bit: 3 gives true, 4 gives false, and -3 gives true.
     */
    boolean isOddRow(int numb) {
        if ( (numb & 1) != 0 ) return true;
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row map; callers that need the data must index items.
     */
    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos,View view,ViewGroup viewgroup) {
        View v = null;
        String jenis,jhutang;

        // Reuses the recycled view when one is given. Inflating with a null parent means the row
        // root gets no layout params from a parent.
        if (view == null)
            v = this.inflater.inflate(R.layout.mutation_row,null);
        else
            v = view;

        TextView txvidmutasi = v.findViewById(R.id.idmutasi);
        TextView txvjumlah   = v.findViewById(R.id.jumlah);
        TextView txvket      = v.findViewById(R.id.keterangan);
        TextView txvtgl      = v.findViewById(R.id.tanggal);
        TextView txvsaldo    = v.findViewById(R.id.saldo);
        TextView txvpiutang  = v.findViewById(R.id.piutang);

        View ll              = v.findViewById(R.id.row_layout);

        // Each entry must be a HashMap whose values are strings, because of the casts here and
        // below.
        HashMap hashmap = (HashMap) this.items.get(pos);
        txvidmutasi.setText((CharSequence)hashmap.get("idmutasi"));
        txvjumlah.setText((CharSequence)hashmap.get("jumlah"));
        txvket.setText((CharSequence)hashmap.get("keterangan"));
        txvtgl.setText((CharSequence)hashmap.get("tanggal"));
        txvsaldo.setText((CharSequence)hashmap.get("saldo"));

        jenis = (String)hashmap.get("jenis");
        jhutang = (String)hashmap.get("piutang");


        ll.setPadding(ll.getPaddingLeft(), ll.getPaddingTop(), ll.getPaddingRight(), ll.getPaddingBottom());

        RelativeLayout.LayoutParams relativeParam;
        // idmutasi must be present, since equals is called on it.
        if (((String)hashmap.get("idmutasi")).equals("showmore")) {
            txvjumlah.setGravity(Gravity.CENTER);
            txvjumlah.setTextColor(ContextCompat.getColor(this.activity, R.color.showmore));
            txvjumlah.setTypeface(null, Typeface.NORMAL);
            ll.setBackgroundResource(R.drawable.row_showmore);

            relativeParam = (RelativeLayout.LayoutParams) txvjumlah.getLayoutParams();
            relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeParam.addRule(RelativeLayout.CENTER_VERTICAL);
            txvjumlah.setLayoutParams(relativeParam);

            txvpiutang.setText("");

        } else {
            txvjumlah.setTextColor(ContextCompat.getColor(this.activity, R.color.text));
            txvjumlah.setTypeface(null, Typeface.BOLD);
            txvjumlah.setGravity(Gravity.TOP | Gravity.START);

            int colorRes;
            // jenis must be non-null for regular rows. "G" uses row_g and the cancel color at any
            // position; "T" at position 2 gets row_even and the open color; any other value, such
            // as "1" at position 3, gets row_odd and mutation_other.
            if (jenis.equals("G")) {
                ll.setBackgroundResource(R.drawable.row_g);
                colorRes = R.color.status_cancel;
            } else {
                if (jenis.equals("T")) {
                    if (isOddRow(pos))
                        ll.setBackgroundResource(R.drawable.row_odd);
                    else
                        ll.setBackgroundResource(R.drawable.row_even);
                    colorRes = R.color.status_open;
                } else {
                    if (isOddRow(pos))
                        ll.setBackgroundResource(R.drawable.row_odd);
                    else
                        ll.setBackgroundResource(R.drawable.row_even);
                    colorRes = R.color.mutation_other;
                }
            }

            // piutang is read only when jenis is "1", because && stops at the first false test. In
            // that case the label shows the receivable string in brackets.
            if ((jenis.equals("1")) && (jhutang.equals("1"))) {
                txvpiutang.setText("(" + this.activity.getString(R.string.piutang) + ")");
            } else {
                txvpiutang.setText("");
            }

            txvket.setTextColor(ContextCompat.getColor(this.activity, colorRes));

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) txvjumlah.getLayoutParams();
            // A rule value of 0 removes the centering that a showmore row may have left on this
            // recycled view.
            layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            txvjumlah.setLayoutParams(layoutParam);
        }

        return v;
    }
}
