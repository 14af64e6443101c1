/*
 * Shows local image files as square, center-cropped thumbnails in a RecyclerView and passes taps
 * on to an optional listener. setImages fills the adapter's own list and redraws everything. Each
 * cell is built once as a SquareImageView. Binding loads the image's file through the shared
 * Picasso and attaches a click handler that holds that image. Recycling a cell cancels its pending
 * load. The listener is read at click time, so it can be set or replaced after cells are bound.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.model.GalleryImage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square thumbnails of the gallery's images; a tap reports the image to the listener.
 */
public class GalleryImagesRecyclerAdapter extends RecyclerView.Adapter<GalleryImagesRecyclerAdapter.ImageViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(GalleryImage item);
    }

    /**
     * Supplied by the caller; every bind and cancel goes through this one instance.
     */
    private final Picasso mPicasso;
    private final List<GalleryImage> mImages = new ArrayList<>();
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public GalleryImagesRecyclerAdapter(Picasso picasso) {
        mPicasso = picasso;
    }

    /**
     * Position of the first visible item of a linear or grid layout, or -1 (RecyclerView.NO_POSITION)
     * when none is visible.
     */
    public static int getFirstVisibleItemPos(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        // Any other layout manager, or none, lands here even when items are on screen.
        return RecyclerView.NO_POSITION;
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen here.
     */
    public void setImages(List<GalleryImage> images) {
        // Cleared first so that passing null leaves an empty grid rather than the old images.
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        // A full refresh, since the old and new lists may differ at any position.
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view's height comes from its width in onMeasure, so MATCH_PARENT for the column
        // width is what sizes the cell.
        ImageView imageView = new SquareImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        final GalleryImage image = mImages.get(position);
        // The value of getUrl is used as a local file path, not a web address; fit() makes Picasso
        // wait until the view has been measured.
        mPicasso.load(new File(image.getUrl()))
                .fit()
                .centerCrop()
                .into(holder.imageView);
        // Replaces the handler left from the cell's previous position; the captured image is the
        // one for this position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(image);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(ImageViewHolder holder) {
        // Stops a slow load for the old position from landing in the view after it is reused for
        // another image.
        mPicasso.cancelRequest(holder.imageView);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    /**
     * Takes its measured width as its height, so every grid cell is square.
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for both dimensions; for a column exactly 360px wide, the
            // height also becomes 360px.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
