/*
 * Replaces a channel list with a single card that tells the user this app version is incompatible
 * and offers an update. It reuses the base channel fragment's layout code. onViewCreated calls
 * populate, which picks the tablet grid or the phone layout, and getRecyclerAdapter returns an
 * adapter that ignores all its list arguments and always shows one item. A tap on the card's go
 * view passes from the view holder's listener to the fragment, which requests the store update
 * only when canHandleEvent allows it.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.PackageManagerUtil;

import java.util.List;

import timber.log.Timber;

public class IncompatibleFragment extends BaseChannelFragmentR {

    public IncompatibleFragment() {
        // Injection runs in the constructor, so the inherited injected fields are set before any
        // lifecycle callback runs.
        Video360Application.getApplication().getVideo360Component().inject(IncompatibleFragment.this);
    }

    public static Fragment newInstance() {
        Fragment fragment = new IncompatibleFragment();
        // An empty arguments bundle is attached, so getArguments returns a bundle rather than
        // null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void populate() {
        Timber.d("populate isTablet: " + isTablet);
        if (isTablet) {
            populateGridLayout(null);
        } else {
            // On phones the current configuration is stored first, so mLastPhoneOrientation holds
            // the orientation this layout is built for.
            setLastPhoneOrientation(DisplayHelper.getConfiguration());
            Timber.d("populate in orientation " + mLastPhoneOrientation);
            populatePhoneLayout(null, DisplayHelper.getConfiguration());
        }
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> channelList, List<VideoUploadItem> uploadingList, List<Video2> downloadedList) {
        return new IncompatibleRecyclerAdapter(new IncompatibleRecyclerAdapter.Listener() {
            @Override
            public void onGoClicked() {
                if (canHandleEvent()) {
                    PackageManagerUtil.requestAppUpdateFromStore(getContext());
                }
            }
        });
    }

    @Override
    public String getChannelId() {
        // Returns a fixed id string rather than the id of a real channel.
        return "#NoConnection";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        populate();
    }

    public static class IncompatibleRecyclerAdapter extends Video2RecyclerAdapter {
        final Listener mListener;

        public IncompatibleRecyclerAdapter(Listener listener) {
            mListener = listener;
            Video360Application.getApplication().getVideo360Component().inject(IncompatibleRecyclerAdapter.this);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position uses view type 0, so onCreateViewHolder always builds the same
            // incompatibility card.
            return 0;
        }

        @Override
        public int getItemCount() {
            // The count is fixed at 1 whatever data the base class holds, so the list shows
            // exactly one card.
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_incompatible_item, parent, false);

            return new IncompatibleViewHolder(item, mListener);
        }

        private static class IncompatibleViewHolder extends RecyclerView.ViewHolder {
            final Listener mListener;

            public IncompatibleViewHolder(View itemView, Listener listener) {
                super(itemView);
                mListener = listener;

                TextView messageTextView = (TextView) itemView.findViewById(R.id.message_text_view);
                final Context context = itemView.getContext();
                // The message is formatted with the literal version string and the label of the
                // store that installed this package. If the installer package name equals the
                // checked string, the first store label is used; otherwise, including when the
                // installer is unknown and null, the second label is used. Calling equals on the
                // literal keeps a null installer from throwing.
                messageTextView.setText(context.getString(R.string.app_incompatible_popup_msg, "3.0.33", "com.sec.android.app.samsungapps".equals(context.getPackageManager().getInstallerPackageName("com.samsung.android.video360")) ? context.getString(R.string.galaxy_apps_store) : context.getString(R.string.google_play_store)));

                itemView.findViewById(R.id.go_text_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check lets an adapter built with a null listener still show the
                        // card without crashing on a tap.
                        if (null != mListener) {
                            mListener.onGoClicked();
                        }
                    }
                });
            }
        }

        /**
         * The callback is package-private, so only code in this package can react to the go tap.
         */
        interface Listener {
            void onGoClicked();
        }
    }
}
