/*
 * Binds views of a layout to VideoDescriptionFragment fields and routes taps on the follow button
 * to the fragment, then undoes both. The constructor looks up each view by resource id under
 * source and casts it to the field's type. It throws if a view is missing or of the wrong type.
 * The follow button's view is kept in followingView so unbind can detach its listener. unbind is
 * meant to run once after construction; a second call throws.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.FlowLayout;
import com.samsung.android.video360.view.TransitionImageView;

public class VideoDescriptionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private VideoDescriptionFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own field is cleared
   * separately.
   */
  private View followingView;

  @UiThread
  public VideoDescriptionFragment_ViewBinding(final VideoDescriptionFragment target, View source) {
    this.target = target;

    // Every lookup is required: a layout lacking any of these ids makes the constructor throw, and
    // the quoted string names the field in the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date_and_view_count, "field 'mDate'", TextView.class);
    target.mAuthorSection = Utils.findRequiredView(source, R.id.author_section, "field 'mAuthorSection'");
    target.mAuthorImage = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'mAuthorImage'", TransitionImageView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mFollowers = Utils.findRequiredViewAsType(source, R.id.followers, "field 'mFollowers'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field, and the uncast reference gets the listener.
    View view = Utils.findRequiredView(source, R.id.btn_following, "field 'mButtonFollowing' and method 'onFollowerViewClicked'");
    target.mButtonFollowing = Utils.castView(view, R.id.btn_following, "field 'mButtonFollowing'", TextView.class);
    followingView = view;
    // DebouncingOnClickListener ignores taps that arrive while it is briefly disabled after a
    // click, so a quick double tap does not call onFollowerViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowerViewClicked();
      }
    });
    target.mDescriptionTag = Utils.findRequiredViewAsType(source, R.id.description_tag, "field 'mDescriptionTag'", TextView.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.video_tags, "field 'mTagContainer'", FlowLayout.class);
    target.mDescriptionCategory = Utils.findRequiredViewAsType(source, R.id.description_category, "field 'mDescriptionCategory'", TextView.class);
    target.mCategoriesContainer = Utils.findRequiredViewAsType(source, R.id.video_categories, "field 'mCategoriesContainer'", FlowLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.info_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mPurchaseDivider = Utils.findRequiredView(source, R.id.purchase_divider, "field 'mPurchaseDivider'");
    target.mPurchaseSection = Utils.findRequiredViewAsType(source, R.id.purchase_section, "field 'mPurchaseSection'", LinearLayout.class);
    target.mPurchasedSection = Utils.findRequiredViewAsType(source, R.id.purchased_section, "field 'mPurchasedSection'", FrameLayout.class);
    target.mBuyButton = Utils.findRequiredViewAsType(source, R.id.buy_button_text, "field 'mBuyButton'", TextView.class);
    target.mPurchasedText = Utils.findRequiredViewAsType(source, R.id.purchased_text, "field 'mPurchasedText'", TextView.class);
    target.mPurchaseButtonArea = Utils.findRequiredViewAsType(source, R.id.purchase_button_area, "field 'mPurchaseButtonArea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a repeated unbind throw instead of clearing the
    // fields a second time.
    VideoDescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment's old view hierarchy be collected once its
    // views are destroyed, even while the fragment object itself lives on.
    target.mTitle = null;
    target.mDescription = null;
    target.mDate = null;
    target.mAuthorSection = null;
    target.mAuthorImage = null;
    target.mAuthor = null;
    target.mFollowers = null;
    target.mButtonFollowing = null;
    target.mDescriptionTag = null;
    target.mTagContainer = null;
    target.mDescriptionCategory = null;
    target.mCategoriesContainer = null;
    target.mScrollView = null;
    target.mPurchaseDivider = null;
    target.mPurchaseSection = null;
    target.mPurchasedSection = null;
    target.mBuyButton = null;
    target.mPurchasedText = null;
    target.mPurchaseButtonArea = null;

    // The listener captured the final target from the constructor, so it is removed explicitly;
    // otherwise the button would keep the fragment reachable.
    followingView.setOnClickListener(null);
    followingView = null;
  }
}
