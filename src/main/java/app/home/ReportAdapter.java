/*
 * Feeds a ListView from a list of HashMap rows and narrows them with a text filter. The
 * constructor points both items and displayedItems at the given list; getCount, getItem and
 * getView read displayedItems, and ReportFilter searches items and publishes its match list into
 * displayedItems before notifying the list. Each bound row shows its text fields, an alternating
 * background, an optional image from a URL or a mipmap name, and a badge when baru is 1.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    /**
     * items stays the full source that ReportFilter searches; displayedItems is what the list
     * shows, the same list object until a filter publishes.
     */
    private ArrayList items, displayedItems;
    private LayoutInflater inflater=null;
    setting settings;
    private ReportFilter filter;

    public ReportAdapter(Activity a, ArrayList items) {
        activity = a;
        this.items = items;
        this.displayedItems = items;
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings=new setting(activity.getApplicationContext());
        // Creates the filter up front; getFilter reuses this single instance afterwards.
        getFilter();
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public HashMap getItem(int position) {
        // Positions index displayedItems, so after filtering position 0 is the first match, not
        // the first source row.
        return (HashMap) displayedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isOdd(int val) {
        return (val % 2 != 0);
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
        {
            filter = new ReportFilter();
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if(vi==null)
            vi = inflater.inflate(R.layout.report_row, null);
        TextView ItemID = vi.findViewById(R.id.itemid);
        TextView HasChild = vi.findViewById(R.id.haschild);
        TextView Catatan = vi.findViewById(R.id.catatan);
        TextView Teks1 = vi.findViewById(R.id.nama_menu);
        TextView Teks2 = vi.findViewById(R.id.keterangan);
        LinearLayout imagecontainer = vi.findViewById(R.id.wadah_gambar);
        ImageView TipeMenu = vi.findViewById(R.id.gambar_menu);
        ImageView TipeMenuBaru = vi.findViewById(R.id.gambar_baru);

        View odd1=vi.findViewById(R.id.row_layout);

        HashMap docu = getItem(position);
        // Setting all values in listview
        ItemID.setText((CharSequence) docu.get("itemId"));
        HasChild.setText((CharSequence) docu.get("haschild"));
        Teks1.setText((CharSequence) docu.get("nama"));
        Teks2.setText((CharSequence) docu.get("keterangan"));
        Catatan.setText((CharSequence) docu.get("catatan"));

        // alternate row backgrounds
        if (isOdd(position)) {
            // Position 0 gets row_even and 1 gets row_odd; the background is set on every bind
            // because a recycled view keeps its last one.
            odd1.setBackgroundResource(R.drawable.row_odd);
        } else {
            odd1.setBackgroundResource(R.drawable.row_even);
        }
        // TipeMenu is null when the inflated row has no gambar_menu view; the image container is
        // then simply hidden.
        if(TipeMenu != null) {
            final float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
            if (docu.get("gambar") != null && !docu.get("gambar").equals("")) {
                ViewGroup.LayoutParams params = TipeMenu.getLayoutParams();
                // 70 dp converted to pixels, e.g. density 2.0 gives 140 px.
                params.height = (int) (70 * scale);
                // remote image when the value is a URL, otherwise a bundled mipmap resource
                if (((String) docu.get("gambar")).toLowerCase().contains("http")) {
                    String tempG = (String) docu.get("gambar");
                    Glide.with(activity.getApplicationContext())
                            .load(tempG)
                            .into(TipeMenu);
                } else {

                    // getIdentifier looks the lowercased name up as a mipmap in the app package
                    // and returns 0 when none exists.
                    String tempG = ((String) docu.get("gambar")).toLowerCase();
                    int imageResource = activity.getApplicationContext().getResources().getIdentifier(tempG, "mipmap", activity.getApplicationContext().getPackageName());
                    Glide.with(activity.getApplicationContext())
                            .load(imageResource)
                            .fitCenter()
                            .into(TipeMenu);

                }
                imagecontainer.setVisibility(View.VISIBLE);
            } else {
                // Clearing cancels any load started for a recycled view, so a previous row's image
                // does not appear here.
                Glide.with(activity.getApplicationContext())
                        .clear(TipeMenu);
                imagecontainer.setVisibility(View.GONE);
            }
        }

        else
        {
            imagecontainer.setVisibility(View.GONE);
        }

        // Every row needs a baru value; only the exact string 1 shows the badge, and the else
        // branch hides it again on recycled views.
        if(docu.get("baru").equals("1")) {
            TipeMenuBaru.setVisibility(View.VISIBLE);
        }
        else
        {
            TipeMenuBaru.setVisibility(View.GONE);
        }

        return vi;
    }

    // search filter
    private class ReportFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.length() > 0)
            {

                // constraint is the result from text you want to filter against.
                ArrayList filteredRow = new ArrayList<>();

                for (HashMap line : (ArrayList<HashMap>) items)
                {
                    // Case-insensitive substring match on nama or keterangan, e.g. Pay matches Top
                    // up payment; both values must be non-null strings.
                    if (((String) line.get("nama")).toLowerCase().contains(constraint.toString().toLowerCase()) ||  ((String) line.get("keterangan")).toLowerCase().contains(constraint.toString().toLowerCase()))
                    {
                        filteredRow.add(line);
                    }
                }

                result.count = (filteredRow.size());
                result.values = filteredRow;

            }
            else
            {
                result.count = items.size();
                result.values = items;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread, so displayedItems is swapped there before
            // notifyDataSetChanged redraws the list.
            displayedItems = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }
}
