/*
 * Shows scenic spots in a RecyclerView, each with a title, a Glide-loaded rounded poster and a VIP
 * badge. The constructor reads the image URL prefix, the payment requirement and MAP_VR access
 * from CacheUtils once. Later changes to those values are not seen until a new adapter is built.
 * Clicks pass the spot to the OnSpotClickListener.
 */
package com.quadano.lzswjj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.quadano.data.CacheUtils;
import com.quadano.data.common.vo.ScenicSpot;
import com.quadano.data.constants.FeatureEnum;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.ArrayList;
import java.util.List;

public class VistaAdapter extends RecyclerView.Adapter<VistaAdapter.SpotViewHolder> {
    private List<ScenicSpot> spots;
    private OnSpotClickListener listener;
    private String imagePrefix;
    private boolean mapVrEnabled;
    private boolean needPay;

    public VistaAdapter(OnSpotClickListener listener) {
        this.listener = listener;
        // Read once here; each poster URL is this prefix followed by the spot's poster path.
        imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "");
        needPay = CacheUtils.isNeedPay();
        mapVrEnabled = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    private void onSpotClicked(ScenicSpot spot, View v) {
        if (listener != null) {
            listener.onSpotClick(spot);
        }
    }

    /**
     * Returns the live list when it is non-empty, otherwise a fresh empty list, so adding to the
     * result of an empty adapter does not change the adapter.
     */
    public List<ScenicSpot> getSpots() {
        if (spots != null && !spots.isEmpty()) {
            return spots;
        }
        return new ArrayList<ScenicSpot>();
    }

    @Override
    public void onBindViewHolder(@NonNull SpotViewHolder holder, int position) {
        ScenicSpot spot = spots.get(position);
        holder.titleView.setText(spot.getTitle());
        Glide.with(holder.posterView)
                .load(imagePrefix + spot.getPoster())
                .transform(new GranularRoundedCorners(20.0F, 20.0F, 20.0F, 20.0F))
                .into(holder.posterView);
        // The badge shows only when payment is required, the spot is VIP and MAP_VR is not
        // available. For example, needPay true, vip true and mapVrEnabled false makes it visible;
        // any other combination hides it.
        holder.vipView.setVisibility(needPay && spot.isVip() && !mapVrEnabled ? View.VISIBLE : View.GONE);
        // The click handler is set on each bind, so a recycled holder always reports the spot
        // currently bound to it.
        holder.itemLayout.setOnClickListener(v -> onSpotClicked(spot, v));
    }

    @NonNull
    @Override
    public SpotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vista, parent, false);
        return new SpotViewHolder(view);
    }

    /**
     * Stores the given list reference itself and redraws every row.
     */
    public void setSpots(List<ScenicSpot> spots) {
        this.spots = spots;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return spots == null ? 0 : spots.size();
    }

    static class SpotViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView posterView;
        private View itemLayout;
        private View vipView;

        public SpotViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvName);
            posterView = itemView.findViewById(R.id.ivIcon);
            vipView = itemView.findViewById(R.id.vipLayout);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnSpotClickListener {
        void onSpotClick(ScenicSpot spot);
    }
}
