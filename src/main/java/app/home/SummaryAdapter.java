/*
 * RecyclerView adapter for HashMap rows holding "setkiri" and "setkanan" strings.
 * onCreateViewHolder inflates summary_row into a holder that caches its three text views.
 * onBindViewHolder casts the holder and hands the row map to the holder's bind method, which sets
 * visibility, alignment and text.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SummaryAdapter extends RecyclerView.Adapter {
    private ArrayList items;

    public SummaryAdapter(ArrayList infos) {
        this.items = infos;
    }

    /**
     * Items must be HashMaps and holders must be SummaryViewHolder, since both are cast here.
     */
    public void bindItem(SummaryViewHolder vhSumm, int pos) {
        vhSumm.bind((HashMap) this.items.get(pos));
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_row, parent, false);
        return new SummaryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int pos) {
        bindItem((SummaryViewHolder) vHolder, pos);
    }

    /**
     * Looks up the left, right and divider text views once per inflated row, so binding does not
     * search the view tree again.
     */
    public static class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final TextView dividerText;
        private final TextView leftText;
        private final TextView rightText;

        public SummaryViewHolder(View view) {
            super(view);
            this.leftText = view.findViewById(R.id.teks_kiri);
            this.rightText = view.findViewById(R.id.teks_kanan);
            this.dividerText = view.findViewById(R.id.teks_pemisah);
        }

        public void bind(HashMap hashMap) {
            // "--" as left text hides the left text and divider and centers the right text.
            // Otherwise both are shown with text-start alignment. Both branches set all three
            // views, so recycled holders stay correct.
            if (((String) hashMap.get("setkiri")).equals("--")) {
                this.leftText.setVisibility(View.GONE);
                this.dividerText.setVisibility(View.GONE);
                this.rightText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                this.dividerText.setVisibility(View.VISIBLE);
                this.leftText.setVisibility(View.VISIBLE);
                this.rightText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            // setkiri must be non-null because equals is called on it above; for "--" the hidden
            // left view still receives that text.
            this.leftText.setText((CharSequence) hashMap.get("setkiri"));
            this.rightText.setText((CharSequence) hashMap.get("setkanan"));
        }
    }
}
