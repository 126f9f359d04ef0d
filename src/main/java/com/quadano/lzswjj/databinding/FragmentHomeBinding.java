/*
 * Caches the home fragment's views: the com.baidu.mapapi MapView, a tip TextView, and plain View
 * references for map type, zoom, location, search and three buttons. All are found once by id in
 * the constructor.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.yydd.wxdtgqmf.qjvr.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final MapView mapView;
    public final TextView tvTip;
    public final View ivMapType;
    public final View ivZoomIn;
    public final View ivZoomOut;
    public final View btnLocation;
    public final View search;
    public final View tvButton1;
    public final View tvButton2;
    public final View tvButton3;

    protected FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mapView = root.findViewById(R.id.mapView);
        tvTip = root.findViewById(R.id.tvTip);
        ivMapType = root.findViewById(R.id.ivMapType);
        ivZoomIn = root.findViewById(R.id.ivZoomIn);
        ivZoomOut = root.findViewById(R.id.ivZoomOut);
        // The field name differs from its id, btn_location, so renaming either side means checking
        // the other. A miss leaves the field null.
        btnLocation = root.findViewById(R.id.btn_location);
        search = root.findViewById(R.id.search);
        tvButton1 = root.findViewById(R.id.tvButton1);
        tvButton2 = root.findViewById(R.id.tvButton2);
        tvButton3 = root.findViewById(R.id.tvButton3);
    }
}
