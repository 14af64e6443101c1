/*
 * Generated view binder for SplashActivity. inject looks up seven required views by id, stores
 * them in the activity's fields, and attaches click listeners to the two EULA buttons that call
 * onCancelClicked and onIAgreeClicked. reset nulls every field again, so the activity no longer
 * holds those views.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * AUTO-GENERATED CODE
 * */
public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is absent, so the layout
        // must contain every one of these views.
        view = finder.findRequiredView(source, R.id.splash_container, "field 'splashContainer'");
        target.splashContainer = finder.castView(view, R.id.splash_container, "field 'splashContainer'");
        view = finder.findRequiredView(source, R.id.splash_img, "field 'splashImage'");
        target.splashImage = finder.castView(view, R.id.splash_img, "field 'splashImage'");
        view = finder.findRequiredView(source, R.id.version_number_text, "field 'versionNumberText'");
        target.versionNumberText = finder.castView(view, R.id.version_number_text, "field 'versionNumberText'");
        view = finder.findRequiredView(source, R.id.eula_container, "field 'eulaContainer'");
        target.eulaContainer = finder.castView(view, R.id.eula_container, "field 'eulaContainer'");
        view = finder.findRequiredView(source, R.id.eula_cancel_button, "field 'eulaCancelBtn' and method 'onCancelClicked'");
        // castView also fails with the description if the view is not of the field's type, here
        // ImageButton.
        target.eulaCancelBtn = finder.castView(view, R.id.eula_cancel_button, "field 'eulaCancelBtn'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single doClick call, so a
        // double tap does not call finish twice.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
              target.onCancelClicked();
            }
          }
          );
        view = finder.findRequiredView(source, R.id.eula_agree_button, "field 'eulaAgreeBtn' and method 'onIAgreeClicked'");
        target.eulaAgreeBtn = finder.castView(view, R.id.eula_agree_button, "field 'eulaAgreeBtn'");
        // The agree button gets the same debounced wiring, so a quick double tap does not record
        // agreement and launch Home twice.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
              target.onIAgreeClicked();
            }
          }
          );
        view = finder.findRequiredView(source, R.id.eula_header, "field 'eulaHeader'");
        target.eulaHeader = finder.castView(view, R.id.eula_header, "field 'eulaHeader'");
    }

  @Override public void reset(final T target) {
    target.splashContainer = null;
    target.splashImage = null;
    target.versionNumberText = null;
    target.eulaContainer = null;
    target.eulaCancelBtn = null;
    target.eulaAgreeBtn = null;
    target.eulaHeader = null;
  }
}
