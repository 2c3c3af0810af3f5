/*
 * Binds each title string to a day_picker_item label and colors it by whether its position equals
 * selectedPosition. The caller owns both the titles list and the selection: setSelectedPosition
 * only stores the index, so the caller must notify the adapter before the colors change. Taps
 * reach the listener with the holder's current adapter position.
 */
package com.quasarix.otoreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A row of selectable titles (the schedule frequencies). A tap reports the position, the title and
 * the tapped view; setSelectedPosition highlights one title, and 100 highlights none.
 */
public class DayPickerAdapter extends RecyclerView.Adapter<DayPickerAdapter.DayHolder> {
    private final ArrayList titles;
    private final Listener listener;
    /**
     * No real row matches 100 while the list is shorter, so nothing starts highlighted; a list of
     * 101 or more titles would highlight index 100.
     */
    private int selectedPosition = 100;

    public interface Listener {
        void onItemClick(int position, String label, View view);
    }

    public DayPickerAdapter(ArrayList titles, Listener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView label;

        DayHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.day_label);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_picker_item, parent, false);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        // Titles must be Strings, since the raw list is cast item by item.
        String title = (String) titles.get(position);
        holder.label.setText(title);
        boolean selected = position == selectedPosition;
        // Both colors are set on every bind, so a recycled holder drops an old highlight.
        holder.label.setBackgroundColor(ContextCompat.getColor(holder.label.getContext(), selected ? R.color.day_picker_selected : R.color.day_picker_normal));
        holder.label.setTextColor(ContextCompat.getColor(holder.label.getContext(), selected ? R.color.day_picker_selected_text : R.color.day_picker_text));
        // The position is read at tap time rather than at bind time, so it follows later moves;
        // during a pending layout it can be RecyclerView.NO_POSITION.
        holder.label.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), title, v));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
