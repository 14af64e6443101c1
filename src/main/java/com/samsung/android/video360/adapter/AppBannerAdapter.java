/*
 * Shows app promotion banners in a RecyclerView, one row per AppBannerItem read from
 * AppBannerRepo.INSTANCE. The adapter owns the item list and passes the shared Picasso instance to
 * each ViewHolder, which loads the image and picks the button label and click target from the
 * item. A press logs the click through AnalyticsUtil, then opens the app, else its install URI,
 * else its info URI.
 */
package com.samsung.android.video360.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.AppBannerItem;
import com.samsung.android.video360.model.AppBannerRepo;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.view.Toast360;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppBannerAdapter extends RecyclerView.Adapter<AppBannerAdapter.ViewHolder> {

    private static final String sBannerType = "Apps";
    private final Picasso mPicasso;
    /**
     * Can be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<AppBannerItem> mItems;

    public AppBannerAdapter(Picasso picasso) {
        mPicasso = picasso;
        mItems = AppBannerRepo.INSTANCE.getAppBannerItems();
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_banner_item, parent, false);
        return new ViewHolder(v, mPicasso);
    }

    public void refreshAdapterItems() {
        List<AppBannerItem> newItems = AppBannerRepo.INSTANCE.getAppBannerItems();
        // Compares by reference: a different list object triggers a full reset, while the same
        // object, possibly changed in place, gets every row rebound so labels and click targets
        // are recomputed; a null or empty same list needs no notification.
        if (newItems != mItems) {
            mItems = newItems;
            notifyDataSetChanged();
        } else if (mItems != null && !mItems.isEmpty()) {
            notifyItemRangeChanged(0, mItems.size());
        }
    }

    public void setAdapterItems(List<AppBannerItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private AppBannerItem mItem;
        private final ImageView mImage;
        private final Button mButton;
        private final Picasso mPicasso;

        private ViewHolder(View view, Picasso picasso) {
            super(view);

            mPicasso = picasso;
            mButton = view.findViewById(R.id.app_banner_button_name);
            mImage = view.findViewById(R.id.app_banner_item_image);
        }

        public void bind(AppBannerItem item) {
            mItem = item;

            // fit() waits until the view is measured and scales the image to its bounds; HIGH
            // priority puts this load ahead of normal-priority Picasso requests.
            mPicasso.load(mItem.mImageUri).fit().centerCrop().noFade().priority(Picasso.Priority.HIGH).into(mImage);

            // Same preference as the click handler: an item with an open intent shows open, else
            // one with an install URI shows install, else show more.
            int text;
            if (item.getOpenIntent() != null) {
                text = R.string.app_open;
            } else if (item.mInstallUri != null) {
                text = R.string.app_install;
            } else {
                text = R.string.comment_show_more;
            }
            mButton.setText(text);

            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be NO_POSITION (-1) if the row is being removed when
                    // clicked.
                    AnalyticsUtil.INSTANCE.logBannerClicked(sBannerType, mItem.mPackageName, mItem.mName, getAdapterPosition());

                    Intent intent = mItem.getOpenIntent();
                    if (intent == null) {
                        // Falls back to viewing the install URI or, without one, the info URI;
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an Activity.
                        intent = new Intent(Intent.ACTION_VIEW)
                                .setData(mItem.mInstallUri == null ? mItem.mInfoUri : mItem.mInstallUri)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    }
                    try {
                        Video360Application.getApplication().startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        final Context context = view.getContext();
                        Toast360.makeText(context, context.getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

}
