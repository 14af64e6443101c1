/*
 * Binds up to four app promotion items to one RecyclerView row and launches the matching app
 * screen when an item is tapped. The view type given at construction fixes the row shape: X1
 * treats the whole item view as one slot, X4 finds four slots by id, and X0 has no slots, for the
 * "no apps" row. Each slot loads its banner and icon with Picasso, picks the action button look,
 * and gets a touch listener that animates the press and starts the item's intent.
 */
package com.samsung.android.video360.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.AppPromoItem;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.RoundedRectTransform;
import com.samsung.android.video360.view.Toast360;
import com.squareup.picasso.Picasso;

public final class AppItemViewHolder extends RecyclerView.ViewHolder {
  /**
   * AppsLobbyAdapter returns these view types from getItemViewType, and they come back to the
   * constructor to pick the slot layout.
   */
  public static final int VIEW_TYPE_X0 = 0;
  public static final int VIEW_TYPE_X1 = 1;
  public static final int VIEW_TYPE_X4 = 2;

  private static final String sBannerType = "Apps";

  /**
   * Slot count for this row, which is 4, 1 or 0; bind() rejects arrays longer than this.
   */
  private final int mMaxItemSize;
  private final AppItemViews[] mAppItemViews;

  /**
   * Defaults to the single-slot X1 shape.
   */
  public AppItemViewHolder(@NonNull View itemView) {
    this(VIEW_TYPE_X1, itemView);
  }

  public void bind(AppPromoItem appItem, Picasso picasso, RoundedRectTransform roundedRectTransform) {
    bind(new AppPromoItem[]{appItem}, picasso, roundedRectTransform);
  }

  /**
   * Clears loaded images so a recycled row does not show stale pictures. For X0 the count is zero,
   * so the null array is never touched.
   */
  public void onRecycled() {
    for (int i = 0; i < mMaxItemSize; i++) {
      if (mAppItemViews[i] == null) {
        break;
      }
      mAppItemViews[i].recycle();
    }
  }

  /**
   * Moves tap handling from the slot's own view to the given view. It requires an X1 holder, and
   * bind() must run first because the touch listener is created there.
   */
  public void setClickForEmbeddedPlaylistWithOneItem(@NonNull View playlistItemView) {
    if (mMaxItemSize != 1) {
      throw new RuntimeException("Count of AppItems bound must be 1; bound size: " + mMaxItemSize);
    }

    mAppItemViews[0].setClickForSingleItem(playlistItemView);
  }

  private static class AppItemViews {
    private final View mContainer;
    private final TextView mTitle;
    private final ImageView mAction;
    private final ImageView mIcon;
    private final ImageView mImage;
    private AppPromoItem mAppItem;
    private int mAdapterPosition;
    private OnAppItemClick mClickHandler;

    AppItemViews(@NonNull View container) {
      mContainer = container;
      mAction = container.findViewById(R.id.app_action_button);
      mIcon = container.findViewById(R.id.app_icon);
      mImage = container.findViewById(R.id.app_bg);
      mTitle = container.findViewById(R.id.app_title);
    }

    private void setClickForSingleItem(@NonNull View view) {
      mContainer.setOnTouchListener(null);
      view.setOnTouchListener(mClickHandler);
    }

    /**
     * The listener is created once and reused across rebinds. It reads mAppItem and
     * mAdapterPosition at tap time, so it acts on the most recently bound item.
     */
    void bindAppItem(@NonNull AppPromoItem appItem, @NonNull Picasso picasso, @NonNull RoundedRectTransform roundedRectTransform, int adapterPosition) {
      mAppItem = appItem;
      mAdapterPosition = adapterPosition;

      if (mClickHandler == null) {
        mClickHandler = new OnAppItemClick();
      }

      // Undoes hide() from an earlier bind that had fewer items.
      mContainer.setVisibility(View.VISIBLE);
      mContainer.setOnTouchListener(mClickHandler);

      if (mImage != null && appItem.getImageUri() != null) {
        // Sets the banner height before the load so that fit() scales the image to that height.
        mImage.getLayoutParams().height = UiUtils.getVideoThumbnailHeight(mImage.getContext());
        picasso.load(appItem.getImageUri())
            .fit()
            .centerCrop()
            .noFade()
            .priority(Picasso.Priority.HIGH)
            .into(mImage);
      }

      if (mIcon != null) {
        picasso.load(appItem.getIconUri())
            .fit()
            .centerCrop()
            .noFade()
            .priority(Picasso.Priority.HIGH)
            .transform(roundedRectTransform)
            .into(mIcon);
      }

      if (mTitle != null) {
        mTitle.setText(appItem.getName());
      }

      if (mAction != null) {
        // The button follows the same priority as the tap: open the installed app, else install
        // it, else show its info page.
        final int titleTid;
        final int actionDrawable;
        if (appItem.getOpenIntent() != null) {
          titleTid = R.string.app_open;
          actionDrawable = R.drawable.ic_app_open;
        } else if (appItem.getInstallUri() != null) {
          titleTid = R.string.app_install;
          actionDrawable = R.drawable.ic_app_install;
        } else {
          titleTid = R.string.comment_show_more;
          actionDrawable = R.drawable.ic_app_info;
        }
        mAction.setContentDescription(mAction.getContext().getText(titleTid));
        mAction.setImageResource(actionDrawable);
      }
    }

    void hide() {
      // INVISIBLE rather than GONE keeps the unused slot's space in the layout.
      mContainer.setVisibility(View.INVISIBLE);
    }

    void recycle() {
      if (mIcon != null) {
        mIcon.setImageDrawable(null);
      }
      if (mImage != null) {
        mImage.setImageDrawable(null);
      }
    }

    private class OnAppItemClick implements View.OnTouchListener {
      @Override
      public boolean onTouch(final View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
          case MotionEvent.ACTION_UP:
            v.animate().setDuration(100).scaleX(1.f).scaleY(1.f).start();
            AnalyticsUtil.INSTANCE.logBannerClicked(sBannerType, mAppItem.getPackageName(), mAppItem.getName(), mAdapterPosition);
            Intent marketIntent = mAppItem.getOpenIntent();
            if (marketIntent == null) {
              // Without an open intent, this builds a VIEW intent on the install URI, or on the
              // info URI when there is no install URI. FLAG_ACTIVITY_NEW_TASK is needed because
              // the intent is started from the application context rather than an activity.
              marketIntent = new Intent(Intent.ACTION_VIEW)
                  .setData(mAppItem.getInstallUri() == null ? mAppItem.getInfoUri() : mAppItem.getInstallUri())
                  .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
              final Video360Application application = Video360Application.getApplication();
              application.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
              final Context context = v.getContext();
              String errMsg = context.getString(R.string.err_unknown);
              Toast360.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
            break;
          case MotionEvent.ACTION_DOWN:
            v.animate().setDuration(100).scaleX(.95f).scaleY(.95f).start();
            break;
          case MotionEvent.ACTION_CANCEL:
            v.animate().setDuration(100).scaleX(1.f).scaleY(1.f).start();
            break;
        }
        return true;
      }
    }
  }

  /**
   * Slot views are found once here. Any other view type, including X0, leaves no slots and a null
   * array.
   */
  public AppItemViewHolder(int viewType, @NonNull View itemView) {
    super(itemView);

    switch (viewType) {
      case VIEW_TYPE_X4: {
        mMaxItemSize = 4;
        mAppItemViews = new AppItemViews[mMaxItemSize];
        mAppItemViews[0] = new AppItemViews(itemView.findViewById(R.id.app_item_1));
        mAppItemViews[1] = new AppItemViews(itemView.findViewById(R.id.app_item_2));
        mAppItemViews[2] = new AppItemViews(itemView.findViewById(R.id.app_item_3));
        mAppItemViews[3] = new AppItemViews(itemView.findViewById(R.id.app_item_4));
        break;
      }
      case VIEW_TYPE_X1: {
        mMaxItemSize = 1;
        mAppItemViews = new AppItemViews[mMaxItemSize];
        mAppItemViews[0] = new AppItemViews(itemView);
        break;
      }
      default: {
        mMaxItemSize = 0;
        mAppItemViews = null;
      }
    }
  }

  /**
   * A null array is ignored, while an empty array or one longer than the slot count throws. For
   * example, three items in an X4 row fill slots 0 to 2 and hide slot 3. The adapter position is
   * read once here and stored with each item for analytics.
   */
  public void bind(AppPromoItem[] appItems, Picasso picasso, RoundedRectTransform roundedRectTransform) {
    if (appItems == null) {
      return;
    }
    final int bindSize = appItems.length;
    if (bindSize == 0 || bindSize > mMaxItemSize) {
      throw new RuntimeException("bind appItems size: " + bindSize + " invalid for ViewHolder size: " + mMaxItemSize);
    }
    final int adapterPosition = getAdapterPosition();
    // Bind items to the views
    for (int i = 0; i < bindSize; i++) {
      mAppItemViews[i].bindAppItem(appItems[i], picasso, roundedRectTransform, adapterPosition);
    }

    // Hide views for remainder of items
    for (int i = bindSize; i < mMaxItemSize; i++) {
      mAppItemViews[i].hide();
    }
  }
}
