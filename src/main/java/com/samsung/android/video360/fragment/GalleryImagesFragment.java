/*
 * Shows the images from the injected repository in a vertical grid and opens a tapped image in
 * ImagePlayerActivity. onCreate injects the repository and Picasso. onViewCreated then reads the
 * item margin and the column counts from resources, builds the grid for the current orientation,
 * adds the same margin around every item and fills the adapter. On phones, onConfigurationChanged
 * rebuilds the grid when the orientation changes and keeps the first visible item in view.
 * lastKnownOrientation ties the two lifecycle methods together.
 */
package com.samsung.android.video360.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.samsung.android.video360.ImagePlayerActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.GalleryImagesRecyclerAdapter;
import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.GalleryImage;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.IntentUriParser;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class GalleryImagesFragment extends BaseSupportFragment {
    protected final static String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";

    /**
     * Bound by GalleryImagesFragment$$ViewInjector and cleared again by its reset.
     */
    @BindView(R.id.feed_recyclerview) RecyclerView recyclerView;

    @Inject GalleryImageRepository galleryImageRepository;
    @Inject Picasso picasso;

    private GalleryImagesRecyclerAdapter recyclerAdapter;
    private int galleryItemMargin;
    private int portraitNumColums;
    private int landscapeNumColumns;
    /**
     * Set from the current configuration in onViewCreated; onConfigurationChanged compares against
     * it to skip rebuilding when the orientation is unchanged.
     */
    private int lastKnownOrientation = Configuration.ORIENTATION_UNDEFINED;

    public static GalleryImagesFragment newInstance(String id){
        Bundle args = new Bundle();

        args.putString(ARG_CHANNEL_ID, id);

        GalleryImagesFragment fragment = new GalleryImagesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so that picasso and galleryImageRepository are set before
        // onViewCreated uses them.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated: ");

        Resources resources = getResources();

        // Read as pixels, so the margin in outRect is already in screen pixels.
        galleryItemMargin = resources.getDimensionPixelSize(R.dimen.image_grid_item_margin);
        portraitNumColums = resources.getInteger(R.integer.portrait_num_colums);
        landscapeNumColumns = resources.getInteger(R.integer.landscape_num_colums);

        lastKnownOrientation = resources.getConfiguration().orientation;
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets the margin on all four sides, so two neighbours are twice the
                // margin apart: with a 4 px margin, items sit 8 px apart and 4 px from the list
                // edges.
                outRect.set(galleryItemMargin, galleryItemMargin, galleryItemMargin, galleryItemMargin);
            }
        });
        // The layout manager is built after the column counts are read, because it depends on
        // them.
        recyclerView.setLayoutManager(getLayoutManagerForOrientation(lastKnownOrientation));

        recyclerAdapter = new GalleryImagesRecyclerAdapter(picasso);
        recyclerAdapter.setImages(galleryImageRepository.getImages());
        recyclerAdapter.setOnItemSelectedListener(new GalleryImagesRecyclerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(GalleryImage item) {
                // Taps are acted on only when the base class's canHandleEvent() allows it.
                if(canHandleEvent()) {
                    StringBuilder sb = new StringBuilder();
                    // Builds a file-scheme URI from the image's path, which becomes the play
                    // data's URI.
                    IntentUriParser.appendScheme(sb, ContentResolver.SCHEME_FILE);
                    IntentUriParser.appendPath(sb, item.getUrl(), false);

                    VideoPlayData videoPlayData = new VideoPlayData()
                            .setMediaType(MediaType.IMAGE)
                            // A photo has no sound; the player and the parcel read both types.
                            .setAudioType(AudioType.OTHER)
                            .setVideoType(VideoType.MONO_EQUI_360)
                            .setScreenMeshType(item.getScreenMeshType())
                            .setUri(sb.toString())
                            .setName("360 Photo")
                            .setImageId(item.getId())
                            .setMediaSourceType(MediaSourceType.GALLERY);
                    // A photo of the phone, as its own videos: no service id, so no comments are asked for.
                    videoPlayData.setSource(Video2.Source.GALLERY);

                    // The player activity must read the play data under this same
                    // "video2.playdata" key.
                    startActivity(new Intent(getActivity(), ImagePlayerActivity.class)
                            .putExtra("video2.playdata", videoPlayData));
                }
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("onConfigurationChanged: ");

        // Tablets keep the grid built in onViewCreated; on phones the grid is rebuilt only when
        // the orientation really changes.
        if(canHandleEvent() && !DisplayHelper.isTablet() && lastKnownOrientation != newConfig.orientation) {
            lastKnownOrientation = newConfig.orientation;

            // Read before the layout manager is swapped, because the new manager starts at the top
            // of the list.
            int firstVisibleItemPos = GalleryImagesRecyclerAdapter.getFirstVisibleItemPos(recyclerView);
            recyclerView.setLayoutManager(getLayoutManagerForOrientation(lastKnownOrientation));

            // A result of -1 means no item is visible, so there is nothing to scroll back to.
            if(recyclerView.getAdapter() != null && firstVisibleItemPos != -1) {
                recyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPos);
            }
        }
    }

    private RecyclerView.LayoutManager getLayoutManagerForOrientation(int orientation) {
        // Any orientation other than portrait, including undefined, uses the landscape count; with
        // 2 and 3 from resources, portrait gives 2 columns and everything else 3.
        final int numColumns =
                orientation == Configuration.ORIENTATION_PORTRAIT ? portraitNumColums : landscapeNumColumns;
        return new GridLayoutManager(getContext(), numColumns, GridLayoutManager.VERTICAL, false);
    }
}
