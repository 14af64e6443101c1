/*
 * Shows a single "no connection" item in place of a video list: getItemCount is fixed at 1,
 * getItemViewType at 0, and every holder wraps the view built by noConnectionLayout. Its two
 * controls change nothing locally. They only post TryAgainNoConnectionEvent or
 * NetworkSettingsEvent on the application event bus, so any reaction comes from that bus's
 * subscribers. setSpanLayoutManager makes the one item fill a full grid row.
 */
package com.samsung.android.video360.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.NetworkSettingsEvent;
import com.samsung.android.video360.event.TryAgainNoConnectionEvent;

import timber.log.Timber;

public class OfflineRecyclerAdapter extends Video2RecyclerAdapter {
    public OfflineRecyclerAdapter(){
        // No items or channel id are given to the superclass, and the overridden item count below
        // ignores them.
        super(null, "");
        // Injection runs after super() returns, so the inherited injected fields are unset while
        // the superclass constructor runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * Static, so it can build the offline view without an adapter instance. attachToRoot is false
     * because RecyclerView attaches item views itself.
     */
    public static View noConnectionLayout(ViewGroup parent) {
        View noConnection = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_offline_item, parent, false);

        Button tryAgainBtn = (Button) noConnection.findViewById(R.id.try_again_button);
        // findViewById returns null when the inflated layout has no such id, so each control is
        // wired only if present.
        if(tryAgainBtn != null) {
            tryAgainBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Timber.i("tryAgainBtn clicked");
                    Video360Application.getApplication().getEventBus().post(new TryAgainNoConnectionEvent());
                }
            });
        }

        TextView networkSettingsBtn = (TextView) noConnection.findViewById(R.id.network_settings_tw);
        if(networkSettingsBtn != null) {
            // ORs in the underline flag so the text view's existing paint flags are kept.
            networkSettingsBtn.setPaintFlags(networkSettingsBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            networkSettingsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.i("launch WiFi settings");
                    Video360Application.getApplication().getEventBus().post(new NetworkSettingsEvent());
                }
            });
        }
        return noConnection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfflineViewHolder(noConnectionLayout(parent));
    }

    @Override
    public void setSpanLayoutManager(RecyclerView recyclerView) {
        // Expects the RecyclerView to already have a GridLayoutManager; any other manager fails
        // the cast.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position spans the full row. For example, with a span count of 3 each item
                // takes all 3 columns.
                return layoutManager.getSpanCount();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class OfflineViewHolder extends RecyclerView.ViewHolder {
        public OfflineViewHolder(View itemView) {
            super(itemView);
        }
    }
}
