/*
 * Binds a list of HashMap rows to prize_row views for a ListView, recycling convertView when
 * given. Each row's iddata, kode, nama and poin values fill the text fields, and gambar is
 * appended to setting.baseUrl plus images/hadiah/ to form a URL that Glide loads circle-cropped.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.HashMap;

public class PrizeAdapter extends BaseAdapter  {
    private Activity activity;
    private ArrayList items;
    setting settings;
    private LayoutInflater inflater=null;
    public PrizeAdapter(Activity a, ArrayList items) {
        activity = a;
        this.items = items;
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings=new setting(activity.getApplicationContext());
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row map, so callers must read items themselves to get the
        // data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is, since every field below is overwritten on each bind.
        if(vi==null)
            vi = inflater.inflate(R.layout.prize_row, null);
        TextView ItemId = vi.findViewById(R.id.itemid);
        TextView Kode = vi.findViewById(R.id.kode);
        TextView Nama = vi.findViewById(R.id.nama_hadiah);
        TextView Poin = vi.findViewById(R.id.poin);
        ImageView img = vi.findViewById(R.id.gambar_hadiah);

        // Each element must be a HashMap whose text values are CharSequence; any other type fails
        // the casts below.
        HashMap docu = (HashMap) items.get(position);
        // Setting all values in listview
        ItemId.setText((CharSequence) docu.get("iddata"));
        Kode.setText((CharSequence) docu.get("kode"));
        Nama.setText((CharSequence) docu.get("nama"));
        Poin.setText((CharSequence) docu.get("poin"));

        // Example: gambar a.png gives baseUrl followed by images/hadiah/a.png.
        String imageUrl =setting.baseUrl+"images/hadiah/"+docu.get("gambar");
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(activity).load(imageUrl).transform(new CircleCrop()).into(img);

        return vi;
    }
}
