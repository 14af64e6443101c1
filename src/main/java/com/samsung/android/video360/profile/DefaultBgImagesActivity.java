/*
 * Lets the user pick one of five bundled background images from a grid. Each tile loads its image
 * from the app's assets with Picasso. Tapping the image returns the tile's index to the calling
 * activity as the "default_bg" extra with RESULT_OK and closes the screen. Tapping the expand icon
 * opens ImageViewerActivity with the same extra. Back presses, from the hardware key or the action
 * bar home icon, are logged through AnalyticsUtil.
 */
package com.samsung.android.video360.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class DefaultBgImagesActivity extends BaseActionBarActivity {
    @BindView(R.id.gridview)
    GridView gridview;

    private boolean isSw = false;

    /**
     * Asset file names; a file's position in this array is the index returned to the caller and
     * passed to the viewer.
     */
    private String[] defaultBG = new String[]{
            "default_1.png","default_2.png","default_3.png","default_4.png","default_5.png"
    };
    @Inject
    Picasso picasso;

    @Override
    public void onBackPressed() {
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.DEFAULTBGIMAGES,
                null, null, null, AnalyticsUtil.Type.HW.getType());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the injected fields, including those declared by the base
        // class, are set before the base class's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_default_bg);
        ButterKnife.bind(this);
        showCustomActionBar();
        TextView t = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title_with_home);
        t.setText(getResources().getString(R.string.title_select_picture).toUpperCase());
        showHomeIcon(true);

        BackgroundAdapter adapter = new BackgroundAdapter(this, defaultBG, picasso );
        gridview.setAdapter(adapter);
    }


    /**
     * Declared as an inner class so its click listeners can call setResult, finish and
     * startActivity on the enclosing activity.
     */
    public class BackgroundAdapter extends BaseAdapter {
        Context mContext;
        Picasso picasso;
        private String[] items;

        View.OnClickListener mImageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the grid position stored in getView; the cast unboxes the Integer.
                int position = (int) v.getTag();

                Intent data = new Intent();
                // The caller receives the index, not the file name.
                data.putExtra("default_bg", position);
                setResult(RESULT_OK, data);
                finish();
            }
        };

        View.OnClickListener mExpandClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                final Intent enlargeActivity =
                        new Intent(mContext, ImageViewerActivity.class);

                enlargeActivity.putExtra("default_bg", position);
                startActivity(enlargeActivity);
            }
        };

        public BackgroundAdapter(Context ctx, Object[] backgroundNames, Picasso picasso) {
            mContext = ctx;
            // backgroundNames must really be a String array at runtime, or this cast throws
            // ClassCastException.
            this.items = (String[]) backgroundNames;
            this.picasso = picasso;
        }

        public int getCount() {
            return items.length;
        }

        public Object getItem(int position) {
            return items[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View itemLayout;
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new item layout is inflated on each call; convertView is not reused.
            itemLayout = inflater.inflate(R.layout.component_profile_default_bg, parent, false);

            // four tiles per row
            int posterWidth = DisplayHelper.getDisplayWidthPx() / 4;

            // Density is truncated to an int pixel gap. On a 1440 px wide screen with density 3.0,
            // posterWidth is 360 and each square tile is 357 px; a density of 2.75 gives a 2 px
            // gap.
            int n = (int) getResources().getDisplayMetrics().density;

            int size = posterWidth - n;
            itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

            ImageView imgView = (ImageView)itemLayout.findViewById(R.id.iv_bg);

                // fit and centerCrop scale the asset to fill the square tile and crop any
                // overflow.
                picasso.load("file:///android_asset/" +items[position])
                        .fit()
                        .centerCrop()
                        .priority(Picasso.Priority.HIGH)
                        .into(imgView);


            // Both views carry the position tag so the two shared listeners can tell which tile
            // was tapped.
            imgView.setTag(position);
            imgView.setOnClickListener(mImageClickListener);

            ImageView expandView = (ImageView)itemLayout.findViewById(R.id.iv_expand);
            expandView.setTag(position);
            expandView.setOnClickListener(mExpandClickListener);

            return itemLayout;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Logs a software back press, then reuses onBackPressed so the screen closes the
                // same way as with the hardware key.
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK,
                        AnalyticsUtil.PathName.DEFAULTBGIMAGES, null, null, null, AnalyticsUtil.Type.SW.getType());
                isSw = true;
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
