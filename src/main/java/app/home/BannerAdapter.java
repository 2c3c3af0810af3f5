/*
 * RecyclerView adapter that loads each banner image with Glide and routes taps and touches to the
 * shared ReportViewModel. The rows, item layout and width come from the caller, and the rows list
 * is read by position on every bind, so it must stay in step with getItemCount between change
 * notifications. A click hands the row's "link" to setMessage; a finger down calls setBusy(false).
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Banner list over rows keyed "gambar" (image URL), "jenis" and "link" (a menu id). A tap sends
 * the link as the view model's message; a touch pauses the auto-scroll.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    private final Context context;
    private final ArrayList<HashMap<String, String>> rows;
    /**
     * Layout resource inflated for each banner, so callers choose the item view.
     */
    private final int layoutId;
    private final int width;
    private final ReportViewModel viewModel;

    public BannerAdapter(Context context, ArrayList<HashMap<String, String>> rows, int layoutId, int width, ReportViewModel viewModel) {
        this.context = context;
        this.rows = rows;
        this.layoutId = layoutId;
        this.width = width;
        this.viewModel = viewModel;
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        BannerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.banner_image);
        }
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BannerHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        // The load below asks for width by width / 2 pixels, e.g. a width of 720 gives 720 by 360.
        HashMap<String, String> row = rows.get(position);
        // width caps the decoded size; the image keeps its aspect ratio inside it.
        Glide.with(context).load(row.get("gambar")).override(width, width / 2).into(holder.image);
        // The lambda captures this bind's row, so rebinding a recycled holder replaces the
        // listener with the new row's link.
        holder.itemView.setOnClickListener(v -> viewModel.setMessage(row.get("link")));
        holder.itemView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                viewModel.setBusy(false);
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
