/*
 * Adapts one mixed list to a RecyclerView. getItemViewType picks the ad or status layout by the
 * item's class, and onCreateViewHolder inflates it. onBindViewHolder then either moves the ad view
 * into its row or fills the text, background and share button from a Post.
 */
package com.peldatec.muharram.status.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.peldatec.muharram.status.R;
import com.peldatec.muharram.status.models.Post;
import com.peldatec.muharram.status.utility.ShareUtility;

import java.util.List;

/**
 * Shows each Post as a status row on the given colour with a share button, and each
 * NativeExpressAdView item of the same list in an ad row.
 */
public class EventsListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_STATUS = 0;
    private static final int TYPE_AD = 1;
    private final Context context;
    /**
     * Held as given, not copied, so changes to the caller's list appear only after the caller
     * notifies the adapter.
     */
    private final List<Object> items;
    /**
     * A colour resource id, resolved to a colour at every bind.
     */
    private final int colour;

    public EventsListRecyclerViewAdapter(Context context, List<Object> items, int colour) {
        this.context = context;
        this.items = items;
        this.colour = colour;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an ad view is taken as a Post and cast at bind time, so any other
        // item type fails there.
        return items.get(position) instanceof NativeExpressAdView ? TYPE_AD : TYPE_STATUS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.row_ad : R.layout.row_status;
        // ViewHolder is abstract, hence the empty subclass; views are looked up again at each
        // bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_AD) {
            ViewGroup adRow = (ViewGroup) holder.itemView;
            NativeExpressAdView adView = (NativeExpressAdView) items.get(position);
            // Clears any ad a recycled row may still show before the current one goes in.
            adRow.removeAllViews();
            // An ad view has one parent at a time; a recycled row may still hold it.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adRow.addView(adView);
            return;
        }
        final String status = ((Post) items.get(position)).getStatus();
        // Set on every bind, since rows are recycled.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, colour));
        ((TextView) holder.itemView.findViewById(R.id.txt_status)).setText(status);
        // A new listener is set on each bind, so a recycled row shares the status it shows now,
        // not an earlier one.
        holder.itemView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareUtility().shareApplicatioin(context, status);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
