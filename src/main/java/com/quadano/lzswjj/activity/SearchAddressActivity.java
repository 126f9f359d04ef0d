/*
 * Turns a typed query into a list of places. search reads the text and the scope radio button,
 * then runs the Geocoder lookup on the network executor. Every outcome, whether results, a
 * listener error or an exception, ends in showResults. That method moves to the UI thread, filters
 * the addresses into PoiBeans and refills the adapter, with a null list standing for failure. A
 * tap on a row passes the stored PoiBean and its world flag to PoiActivity.
 */
package com.quadano.lzswjj.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadano.data.AppExecutors;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.bean.PoiBean;
import com.quadano.lzswjj.databinding.ActivitySearchAddressBinding;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.List;

/**
 * Address search with the platform Geocoder (the listener form from API 33). "China" keeps places in
 * China (or of unknown country), "world" keeps everything. Tapping a result opens PoiActivity.
 */
public class SearchAddressActivity extends BaseActivity<ActivitySearchAddressBinding> {
    private ArrayAdapter<PoiBean> adapter;
    private Geocoder geocoder;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initView() {
        geocoder = new Geocoder(this);
        // getView is overridden so each row fills both lines of the two-line layout from the
        // PoiBean. The base call first binds text1 with the item's toString, and that text is then
        // overwritten.
        adapter = new ArrayAdapter<PoiBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getAddress());
                return row;
            }
        };
        viewBinding.listView.setAdapter(adapter);
        viewBinding.listView.setOnItemClickListener((parent, view, position, id) ->
                PoiActivity.start(this, adapter.getItem(position), adapter.getItem(position).isWorld()));
        viewBinding.btnSearch.setOnClickListener(v -> search());
        // Any editor action, not only a search key, starts a search, and returning true consumes
        // the event.
        viewBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
    }

    private void search() {
        String text = viewBinding.etSearch.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.show(getString(R.string.poi_search_empty));
            return;
        }
        // The scope is read here on the UI thread and captured for the lookup. Changing the radio
        // button while a lookup runs does not change which results it keeps.
        boolean world = viewBinding.rbWorld.isChecked();
        AppExecutors.runNetworkIO(() -> {
            // From API 33 the listener form delivers results or an error message asynchronously.
            // Older versions use the blocking call, which is why the whole lookup runs off the UI
            // thread. Both forms ask for at most 10 results.
            if (Build.VERSION.SDK_INT >= 33) {
                geocoder.getFromLocationName(text, 10, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> found) {
                        showResults(found, world);
                    }

                    @Override
                    public void onError(String message) {
                        showResults(null, world);
                    }
                });
            } else {
                try {
                    showResults(geocoder.getFromLocationName(text, 10), world);
                } catch (Exception e) {
                    showResults(null, world);
                }
            }
        });
    }

    /** Called on any thread; found is null when the lookup failed. */
    private void showResults(List<Address> found, boolean world) {
        // Adapter changes must happen on the UI thread, and both the listener and the blocking
        // path call this method from background threads.
        runOnUiThread(() -> {
            // The list is cleared first, so a failed or empty search leaves the list empty instead
            // of showing the previous results.
            adapter.clear();
            if (found == null) {
                ToastUtil.show(getString(R.string.poi_search_failed));
                return;
            }
            for (Address a : found) {
                String country = a.getCountryCode();
                // Results without coordinates are always dropped. In China scope a result is
                // dropped only when its country code is non-null and not CN, HK, MO or TW
                // (case-insensitive): "US" is dropped, while "cn" and a null code are kept. In
                // world scope every result that has coordinates is kept.
                if (!a.hasLatitude() || !a.hasLongitude() || !world && country != null && !country.matches("(?i)CN|HK|MO|TW")) {
                    continue;
                }
                // The feature name falls back to the first address line, and the address falls
                // back to the name. A result that has only one of the two still shows text on both
                // rows.
                String line = a.getAddressLine(0), name = a.getFeatureName() != null ? a.getFeatureName() : line;
                PoiBean poi = new PoiBean();
                poi.setName(name);
                poi.setAddress(line != null ? line : name);
                poi.setCity(a.getLocality() != null ? a.getLocality() : a.getAdminArea());
                poi.setLatitude(a.getLatitude());
                poi.setLongitude(a.getLongitude());
                // The flag records the scope of the search, not the country of this particular
                // place.
                poi.setWorld(world);
                adapter.add(poi);
            }
            if (adapter.isEmpty()) {
                ToastUtil.show(getString(R.string.poi_search_none));
            }
        });
    }
}
