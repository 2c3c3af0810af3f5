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
import com.quasarix.otoreport.library.setting;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for prize rows stored as HashMaps. It has no filter and always shows items in full.
 */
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
        // Returns the position, not the row map. Callers needing the data must read items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if(vi==null)
            vi = inflater.inflate(2131493105, null);
        TextView ItemId = (TextView) vi.findViewById(2131296821);
        TextView Kode = (TextView) vi.findViewById(2131296929);
        TextView Nama = (TextView) vi.findViewById(2131297166);
        TextView Poin = (TextView) vi.findViewById(2131297269);
        ImageView img = (ImageView) vi.findViewById(2131296666);

        vi.findViewById(2131297246);

        HashMap docu = (HashMap) items.get(position);
        // Setting all values in listview
        ItemId.setText((CharSequence) docu.get("iddata"));
        Kode.setText((CharSequence) docu.get("kode"));
        Nama.setText((CharSequence) docu.get("nama"));
        Poin.setText((CharSequence) docu.get("poin"));

        // URL is setting.baseUrl + "images/hadiah/" + the row's file name, so "a.png" gives
        // baseUrl + "images/hadiah/a.png".
        String imageUrl =setting.baseUrl+"images/hadiah/"+(String) docu.get("gambar");
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loading with the activity ties the request to that activity's lifecycle.
        Glide.with(activity).load(imageUrl).transform(new CircleCrop()).into(img);

        return vi;
    }
}
