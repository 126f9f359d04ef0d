/*
 * Builds an ACTION_VIEW geo: intent from the POI's coordinates and name, and asks the
 * PackageManager which activities handle it. Their labels are listed in an AlertDialog, and the
 * chosen entry pins the intent to that activity before starting it. setPoiBean must be called
 * before show, which does nothing while no POI is set.
 */
package com.quadano.lzswjj.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.quadano.lzswjj.bean.PoiBean;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.List;
import java.util.Locale;

/**
 * Lists the installed apps that open a geo: place and hands the POI to the chosen one. With none
 * installed it only toasts.
 */
public class NaviDialog {
    private final Context context;
    private PoiBean poiBean;

    public NaviDialog(Context context) {
        this.context = context;
    }

    public void setPoiBean(PoiBean poiBean) {
        this.poiBean = poiBean;
    }

    public void show() {
        if (poiBean == null) {
            return;
        }
        // Locale.US keeps a dot as the decimal mark. For example, latitude 39.9 and longitude
        // 116.4 give "39.900000,116.400000", whereas a comma locale would garble the pair.
        String ll = String.format(Locale.US, "%.6f,%.6f", poiBean.getLatitude(), poiBean.getLongitude());
        // The same coordinates appear as the geo point and in q. The name is URI-encoded inside
        // q's parentheses as the label.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + ll + "?q=" + ll + "(" + Uri.encode(poiBean.getName()) + ")"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (apps.isEmpty()) {
            ToastUtil.show(context.getString(R.string.poi_navi_none));
            return;
        }
        // names and apps share indexes, so the click's which selects the matching ResolveInfo.
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(context).setTitle(R.string.poi_navi_title).setItems(names, (dialog, which) -> {
            ResolveInfo app = apps.get(which);
            // setClassName makes the intent explicit, so only the chosen app opens it and no
            // system chooser appears.
            context.startActivity(intent.setClassName(app.activityInfo.packageName, app.activityInfo.name));
        }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
