/*
 * Turns a channel list into rows of app promotions for a RecyclerView. refreshAdapterItems keeps
 * only the app nodes, and buildAdapterItems groups them into rows. getItemViewType reads each
 * row's shape, onCreateViewHolder inflates the matching layout, and AppItemViewHolder binds the
 * row's array. All holders share one Picasso instance and one rounded-corner icon transform.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.model.AppPromoItem;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.view.RoundedRectTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AppsLobbyAdapter extends RecyclerView.Adapter<AppItemViewHolder> {
  private static final int ITEMS_PER_ROW = 4;

  private static final String sBannerType = "Apps";

  private final Picasso mPicasso;
  private final RoundedRectTransform mRoundedRectTransform;

  /**
   * Holds one array per row: a single-item promo row, rows of up to four items, or one null entry
   * that means no apps. It stays null until the first refresh, so getItemCount returns 0 until
   * then.
   */
  private List<AppPromoItem[]> mAdapterItems;

  public AppsLobbyAdapter(@NonNull Context context, @NonNull Picasso picasso) {
    mPicasso = picasso;
    final int roundingFactor = context.getResources().getDimensionPixelSize(R.dimen.app_icon_corner_radius);
    mRoundedRectTransform = new RoundedRectTransform(roundingFactor);
  }

  /**
   * Example: 10 items whose first item has an image give rows of 1, 4, 4 and 1; without that image
   * they give rows of 4, 4 and 2. A short last row relies on the holder hiding its unused slots.
   */
  private void buildAdapterItems(List<AppPromoItem> appItems) {
    if (mAdapterItems == null) {
      mAdapterItems = new ArrayList<>();
    } else {
      mAdapterItems.clear();
    }
    if (appItems.isEmpty()) {
      // We need at least one item to show "no apps"
      mAdapterItems.add(null);
      return;
    }

    final int itemSize = appItems.size();
    int index = 0;
    // promo item gets an x1 row to itself
    final AppPromoItem promoItem = appItems.get(index);
    final Uri promoImageUri = promoItem.getImageUri();
    if (promoImageUri != null) {
      mAdapterItems.add(new AppPromoItem[]{promoItem});
      index++;
    }
    // Remaining items dispatched into ITEMS_PER_ROW x N rows
    while (index < itemSize) {
      final int rowItemCount = Math.min(ITEMS_PER_ROW, itemSize - index);
      final AppPromoItem[] rowItems = new AppPromoItem[rowItemCount];
      for (int i = 0; i < rowItemCount; i++) {
        rowItems[i] = appItems.get(index++);
      }
      mAdapterItems.add(rowItems);
    }
  }

  @Override
  public int getItemCount() {
    return mAdapterItems == null ? 0 : mAdapterItems.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Only the first row can take the empty or promo shape; every later row uses the four-slot
    // layout.
    if (position == 0) {
      final AppPromoItem[] appItems = mAdapterItems.get(0);
      if (appItems == null) {
        return AppItemViewHolder.VIEW_TYPE_X0;
      }
      if (appItems.length == 1 && appItems[0].getImageUri() != null) {
        return AppItemViewHolder.VIEW_TYPE_X1;
      }
    }
    return AppItemViewHolder.VIEW_TYPE_X4;
  }

  public void refreshAdapterItems(@Nullable List<ChannelNode> objects) {
    // A null list is treated as no apps and yields the empty-state row; the count here only sets
    // the initial capacity.
    final int objectsCount = objects == null ? 1 : objects.size();
    final List<AppPromoItem> appItems = new ArrayList<>(objectsCount);
    if (objects != null) {
      for (int i = 0; i < objectsCount; i++) {
        final ChannelNode channelNode = objects.get(i);
        if (channelNode.isAppNode()) {
          appItems.add(channelNode.castToAppNode());
        }
      }
    }
    buildAdapterItems(appItems);
    // The whole row structure is rebuilt, so there are no individual change notifications to send.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull AppItemViewHolder holder, int position) {
    holder.bind(mAdapterItems.get(position), mPicasso, mRoundedRectTransform);
  }

  @NonNull
  @Override
  public AppItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // View types come only from getItemViewType, so one of the three cases always sets the layout.
    int layoutId = 0;
    switch (viewType) {
      case AppItemViewHolder.VIEW_TYPE_X0:
        layoutId = R.layout.component_no_apps;
        break;
      case AppItemViewHolder.VIEW_TYPE_X1:
        layoutId = R.layout.app_promo_x1;
        break;
      case AppItemViewHolder.VIEW_TYPE_X4:
        layoutId = R.layout.app_promo_x4;
        break;
    }
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new AppItemViewHolder(viewType, itemView);
  }
}
