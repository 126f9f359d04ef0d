/*
 * Shows a grid of map entries read from the chinaMap.txt asset. initData binds the back button,
 * builds the three-column grid and its adapter, then calls loadChinaMap, which reads and parses
 * the file with Gson on an I/O thread and hands the result to the adapter on the main thread. That
 * order matters, because the consumer calls adapter.loadData. The subscription goes into a
 * CompositeDisposable that onDestroy disposes, so a load still running then is not delivered.
 */
package com.quadano.lzswjj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadano.data.util.GsonUtil;
import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.adapter.MapAdapter;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.bean.MapData;
import com.quadano.lzswjj.databinding.FragmentChinaMapBinding;
import com.yydd.wxdtgqmf.qjvr.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class ChinaMapFragment extends BaseFragment<FragmentChinaMapBinding> {
    private MapAdapter adapter;
    private CompositeDisposable disposables;
    private int mapType = 1;

    private void initRecyclerView() {
        adapter = new MapAdapter(requireActivity(), mapType);
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 9980 take one of three columns, so three share a row; every
                // other type spans the full width.
                if (adapter.getItemViewType(position) == 9980) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                 @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_china_map;
    }

    private void onBackClick(View v) {
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    protected void initData() {
        binding.returnLayout.setOnClickListener(this::onBackClick);
        initRecyclerView();
        loadChinaMap();
    }

    /**
     * Created lazily on first use; after onDestroy nulls it, a later call starts a fresh
     * container.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Any exception, such as a missing asset, malformed JSON or requireActivity throwing once
     * detached, gives an empty MapData instead of propagating.
     */
    public MapData readMapData(String filename) {
        try {
            String json = PublicUtil.readAssets(requireActivity(), filename);
            return GsonUtil.fromJson(json, MapData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new MapData();
        }
    }

    public void loadChinaMap() {
        addDisposable(Observable.just("chinaMap.txt")
                .map(this::readMapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MapData>() {
                    @Override
                    public void accept(MapData data) {
                        adapter.loadData(data);
                    }
                })
        );
    }

}
