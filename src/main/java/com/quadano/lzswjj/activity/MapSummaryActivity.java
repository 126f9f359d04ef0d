/*
 * Shows a map's summary screen: title, details, update date and price, under a collapsing toolbar.
 * The map arrives as JSON from the intent. The main button either opens the map, if it is already
 * downloaded, or starts MapDownloadDialog. A successful download refreshes the button label and
 * opens the map; a failed one deletes the local file. onCreate must run initView before
 * setupToolbar and updateActionText, because both read the parsed mapBean.
 */
package com.quadano.lzswjj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quadano.adgg.AdBanner;
import com.quadano.data.util.GsonUtil;
import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.dialog.MapDownloadDialog;
import com.quadano.lzswjj.bean.MapGroup;
import com.quadano.lzswjj.util.PriceUtil;
import com.thefinestartist.finestwebview.FinestWebView;
import com.yydd.wxdtgqmf.qjvr.R;

public class MapSummaryActivity extends AppCompatActivity
        implements View.OnClickListener {

    private ImageView backdropImage;

    private TextView actionButton;

    /**
     * Filled only in initView from the "map" extra; every later method reads it.
     */
    private MapGroup.MapSubGroup.MapListBean mapBean;

    private AdBanner adBanner;

    /**
     * Defaults to 1 when the extra is missing, and is passed unchanged to MapDownloadDialog.
     */
    private int mapType;

    public static void startIntent(Context context, String jsonMapBean, int mapType) {
        Intent intent = new Intent(context, MapSummaryActivity.class);
        intent.putExtra("map", jsonMapBean);
        intent.putExtra("mapType", mapType);
        context.startActivity(intent);
    }

    /**
     * Picks one of four labels, by PDF or not and downloaded or not. It runs at creation and again
     * after a successful download, so the button changes from download to view.
     */
    public void updateActionText() {
        if (mapBean.isPdf()) {
            actionButton.setText(mapBean.isDownloaded()
                    ? R.string.guide_item_look : R.string.guide_item_download);
        } else {
            actionButton.setText(mapBean.isDownloaded()
                    ? R.string.map_item_look : R.string.map_item_download);
        }
    }

    protected void initView() {
        if (getIntent() != null) {
            mapBean = GsonUtil.fromJson(getIntent().getStringExtra("map")
                    , MapGroup.MapSubGroup.MapListBean.class);
            mapType = getIntent().getIntExtra("mapType", 1);
        }
        backdropImage = findViewById(R.id.backdrop);
        actionButton = findViewById(R.id.btn);

        ((TextView) findViewById(R.id.list_item_title)).setText(mapBean.getTitle());
        ((TextView) findViewById(R.id.list_item_details)).setText(mapBean.getSummary());
        ((TextView) findViewById(R.id.list_item_subtitle)).setText(getString(R.string.map_item_last_update_time, mapBean.getUpdateDate()));
        ((TextView) findViewById(R.id.list_item_price)).setText(PriceUtil.format(this, (int) mapBean.getPrice()));

        actionButton.setOnClickListener(this);

        // Catching Throwable also covers errors such as OutOfMemoryError while decoding the
        // backdrop. In that case the screen goes on without the image after requesting garbage
        // collection.
        try {
            backdropImage.setImageResource(R.drawable.map_detail_bg);
        } catch (Throwable e) {
            e.printStackTrace();
            System.gc();
        }
        TextView tipView = findViewById(R.id.tipTV);
        // Only non-PDF maps replace the tip text; PDF maps keep the text from the layout.
        if (!mapBean.isPdf()) {
            tipView.setText(R.string.guide_item_normal);
        }

        if (mapBean.isChinaZQ()) {
            TextView btn2 = findViewById(R.id.btn2);
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            // The second button gets the web label and a handler that opens the URL in an in-app
            // browser only when a web URL is present; otherwise it stays as the layout defines it.
            if (mapBean.getWebUrl() != null) {
                TextView btn2 = findViewById(R.id.btn2);
                btn2.setText(R.string.map_item_look_baidu);
                btn2.setVisibility(View.VISIBLE);
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FinestWebView.Builder finestWebView = new FinestWebView.Builder(MapSummaryActivity.this);
                        finestWebView.statusBarColorRes(R.color.black);
                        finestWebView.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit,
                                R.anim.activity_close_enter, R.anim.activity_close_exit);
                        finestWebView.show(mapBean.getWebUrl());
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The activity is found from the clicked view; if none is found, the click does nothing.
        Activity activity = PublicUtil.getActivityFromView(v);
        if (activity != null) {
            if (mapBean.isDownloaded()) {
                openMap(activity);
            } else {
                MapDownloadDialog download = MapDownloadDialog.create(activity
                        , mapBean
                        , new MapDownloadDialog.DownloadResultListener() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    updateActionText();
                                    openMap(activity);
                                } else {
                                    // A failed download removes whatever file the attempt left at
                                    // the map's local path.
                                    mapBean.getLocalStorageFile().delete();
                                }
                            }
                        }, mapType);
                download.show();
            }
        }
    }

    /**
     * PDFs open by absolute file path. Image maps are serialised back to JSON, which
     * MapDetailsActivity parses in its initView.
     */
    private void openMap(Activity activity) {
        if (mapBean.isPdf()) {
            PdfDetailsActivity.startIntent(MapSummaryActivity.this,
                    mapBean.getLocalStorageFile().getAbsolutePath());
        } else {
            MapDetailsActivity.startIntent(MapSummaryActivity.this,
                    GsonUtil.toJson(mapBean));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        adBanner = new AdBanner();
        // Must run after setContentView so the views exist, and before setupToolbar and
        // updateActionText, which need mapBean.
        initView();
        setupToolbar();
        updateActionText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adBanner != null) {
            adBanner.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is bound on every resume and released in onDestroy.
        adBanner.bind((LinearLayout) findViewById(R.id.adLinearLayout), this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.activity_toolbar);

        setSupportActionBar(toolbar);
        // 设置toolbar的导航按钮事件
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        //添加默认的返回图标
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示返回键
        }

        final CollapsingToolbarLayout collapsingToolbar = this.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(mapBean.getTitle());

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title shows once the bar is within 100 px of fully collapsed. Example: with
                // a total range of 600, an offset of -520 gives 520 >= 500, so the title shows; an
                // offset of -400 sets a blank title.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 100) {
                    //收起状态
                    collapsingToolbar.setTitle(mapBean.getTitle());
                } else {
                    //展开状态
                    collapsingToolbar.setTitle(" ");
                }
            }
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }
}
