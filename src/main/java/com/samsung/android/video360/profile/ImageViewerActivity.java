/*
 * Shows one of five bundled default background images full-screen in a scalable image view, under
 * a transparent toolbar. onCreate runs injection, then the base setup, then view binding. It then
 * reads the "default_bg" intent extra, uses it as an index into the asset names, and decodes and
 * displays that asset. The hardware back key logs a back event tagged HW. The toolbar home button
 * logs a SW-tagged event and then calls the same back handler, so it also logs the HW event.
 */
package com.samsung.android.video360.profile;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class ImageViewerActivity extends BaseActionBarActivity {

    @BindView(R.id.iv_bg)
    ScalableImageView iv_bg;

    @Inject
    Picasso picasso;


    /**
     * Indexed by the "default_bg" extra. A missing extra gives 0, the first name. Any value
     * outside 0..4 makes the array access throw.
     */
    private String[] defaultBG ={"default_1.png",
                                "default_2.png",
                                "default_3.png",
                                "default_4.png",
                                "default_5.png"};
    /**
     * Set to true only when back is triggered from the toolbar home button.
     */
    private boolean isSw = false;


    @Override
    public void onBackPressed() {
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.IMAGEVIEWER, null, null, null, AnalyticsUtil.Type.HW.getType());
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_image_viewer);
        ButterKnife.bind(this);

        showCustomActionBar();
        showHomeIcon(true);

        // An alpha of 0 makes the toolbar fully transparent, so the image shows through beneath
        // it.
        mToolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // The intent extra selects one of the bundled default background assets
        int default_bg = getIntent().getIntExtra("default_bg", 0);
        AssetManager am = getAssets();
        InputStream is;
        // Stays null if the asset cannot be opened or decoded, in which case the view is given
        // null.
        Bitmap bitmap = null;
        try {
            is = am.open(defaultBG[default_bg]);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        iv_bg.setImageBitmap(bitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the home case reports the event as handled; every other item takes the
        // base class's answer.
        boolean consumed = true;
        switch (item.getItemId()){
            case android.R.id.home:
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.IMAGEVIEWER, null, null, null, AnalyticsUtil.Type.SW.getType());
                isSw = true;
                onBackPressed();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}
