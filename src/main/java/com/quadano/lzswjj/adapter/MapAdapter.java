/*
 * Flattens MapData into one RecyclerView list of sub-group header rows and map rows, using two
 * view types. loadData walks groups, then sub-groups, then maps, filling items and a parallel
 * groups list so every position knows its top-level group. Binding uses that group's id and name
 * to build thumbnail URLs. Tapping a map row opens the summary screen, a download dialog or the
 * details screen, depending on the map's summary and download state.
 */
package com.quadano.lzswjj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quadano.adgg.util.DensityUtil;
import com.quadano.data.util.GsonUtil;
import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.activity.MapDetailsActivity;
import com.quadano.lzswjj.activity.MapSummaryActivity;
import com.quadano.lzswjj.bean.MapData;
import com.quadano.lzswjj.bean.MapGroup;
import com.quadano.lzswjj.dialog.MapDownloadDialog;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.ArrayList;
import java.util.List;

public class MapAdapter extends RecyclerView.Adapter {
    private Context context;
    private int mapType;

    /**
     * Holds both MapSubGroup and MapListBean objects. groups always has the same length, with
     * groups.get(i) being the top-level group of items.get(i).
     */
    private List items;
    private List<MapGroup> groups;

    public MapAdapter(Context context, int mapType) {
        this.context = context;
        this.mapType = mapType;
        items = new ArrayList();
        groups = new ArrayList<>();
    }

    /**
     * Null data or a null group list leaves the previous rows untouched. Example: one group whose
     * single sub-group holds two maps gives items [subGroup, map0, map1] and groups [g, g, g].
     */
    public void loadData(MapData data) {
        if (data == null || data.getGroupList() == null) {
            return;
        }
        items.clear();
        groups.clear();

        for (MapGroup group : data.getGroupList()) {
            for (MapGroup.MapSubGroup subGroup : group.getSubGroupList()) {
                items.add(subGroup);
                groups.add(group);
                for (int i = 0; i < subGroup.getMapList().size(); i++) {
                    MapGroup.MapSubGroup.MapListBean mapListBean = subGroup.getMapList().get(i);
                    // Each map is stamped with its sub-group and group names and ids, its index
                    // within the sub-group, and this adapter's mapType. These fields travel with
                    // the bean when it is serialised to JSON on click.
                    mapListBean.setGroupName(subGroup.getGroupName());
                    mapListBean.setParentId(subGroup.getId());
                    mapListBean.setParentGroupName(group.getGroupName());
                    mapListBean.setGroupId(group.getId());
                    mapListBean.setOrderInGroup(i);
                    mapListBean.setMapType(mapType);
                    items.add(mapListBean);
                    groups.add(group);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Map rows get one constant and everything else (the sub-group headers) gets the other.
        // onCreateViewHolder and onBindViewHolder branch on the same two values.
        if (items.get(position) instanceof MapGroup.MapSubGroup.MapListBean) {
            return 9980;
        } else {
            return 9981;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 9980) {
            MapGroup.MapSubGroup.MapListBean mapListBean = (MapGroup.MapSubGroup.MapListBean) items.get(position);
            MapViewHolder mapViewHolder = (MapViewHolder) holder;
            mapViewHolder.titleView.setText(mapListBean.getTitle());
            // The bean is kept as the row tag so the click handler can read it from the view
            // without a position lookup.
            mapViewHolder.itemView.setTag(mapListBean);
            // The parallel groups list gives this map's top-level group, whose id and name form
            // part of the thumbnail URL.
            String groupId = groups.get(position).getId();
            String groupName = groups.get(position).getGroupName();
            Glide.with(context)
                    .load(mapListBean.getThumbnailUrl(groupId, groupName))
                    .override(DensityUtil.dp2px(context, 68.0F), DensityUtil.dp2px(context, 68.0F))
                    .placeholder(R.drawable.ic_map_placeholder_group)
                    .into(mapViewHolder.thumbView);
        } else if (itemType == 9981) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // Header rows show the same fixed title text whatever the sub-group is.
            titleViewHolder.titleView.setText("中国各省地图高清全画幅下载查看");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 9980) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_map, parent, false);
            return new MapViewHolder(itemView);
        } else if (viewType == 9981) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_map_title, parent, false);
            return new TitleViewHolder(titleView);
        }
        return null;
    }

    private class MapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;

        public ImageView thumbView;

        public MapViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            thumbView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A hosting Activity is needed to show the dialog and start screens; the click is
            // ignored when none is found.
            Activity activity = PublicUtil.getActivityFromView(v);
            if (activity != null) {
                MapGroup.MapSubGroup.MapListBean mapBean = (MapGroup.MapSubGroup.MapListBean) v.getTag();
                // A non-null summary takes priority. Otherwise, a map not yet downloaded goes
                // through the download dialog, and a downloaded one opens the details screen
                // directly.
                if (mapBean.getSummary() != null) {
                    MapSummaryActivity.startIntent(context, GsonUtil.toJson(mapBean), mapType);
                } else if (!mapBean.isDownloaded()) {
                    MapDownloadDialog.create(activity, mapBean,
                            new MapDownloadDialog.DownloadResultListener() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        MapDetailsActivity.startIntent(activity, GsonUtil.toJson(mapBean));
                                    } else {
                                        // On a failed download, the map's local storage file is
                                        // deleted and no screen is opened.
                                        mapBean.getLocalStorageFile().delete();
                                    }
                                }
                            }, mapType).show();
                } else {
                    MapDetailsActivity.startIntent(activity, GsonUtil.toJson(mapBean));
                }
            }
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }
}
