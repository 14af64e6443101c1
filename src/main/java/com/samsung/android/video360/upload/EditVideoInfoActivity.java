/*
 * Turns the upload-info screen into an editor for an existing video. It reads the video from the
 * launching intent, fills the form with its title, description, tags, privacy, categories and
 * location, and sends changed values to the REST service. onCreate hides unrelated action-bar
 * controls, adds a Save button wired to submitEditRequest, loads the item and adds a player
 * fragment; handleLoginState, called from init or from login events, fills the form once the user
 * is signed in. The form state (mTags, mSelectedCategories, mVideoPermission, location) lives in
 * EditUploadInfoActivity fields, and submitEditRequest and onBackPressed both compare it against
 * mCurrentItem to decide whether anything changed.
 */
package com.samsung.android.video360.upload;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.VideoItemActionCompletedEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.fragment.VideoPlayerFragment;
import com.samsung.android.video360.location.Location;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EditVideoInfoActivity extends EditUploadInfoActivity {
    /**
     * Injected in onCreate before super.onCreate; submitEditRequest sends the edit through it.
     */
    @Inject
    Video360RestV2Service video360RestV2Service;
    private TextView mEditMenuItem = null;
    /**
     * The video being edited, resolved from the repository; every change check compares form
     * values against it.
     */
    private Video2 mCurrentItem = null;
    private VideoPlayerFragment playerFragment;
    /**
     * Play data from the intent extras. When the player fragment is created it is used in
     * preference to play data built from mCurrentItem.
     */
    private VideoPlayData mVideoPlayData = null;
    private boolean isSw = false; // Back action via SW

    /**
     * Synchronized with setIntent so the intent cannot be replaced while its extras are read.
     * Returns false only when there is no intent or unparceling throws. Missing extras or missing
     * play data still return true and leave mCurrentItem unchanged, so callers that need the item
     * also check it for null.
     */
    private synchronized boolean getCurrentItem() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        Timber.d("getCurrentItem: " + this);
        try {
            // The class loader must be set before getExtras so the VideoPlayData parcelable is
            // recreated with the app's classes.
            intent.setExtrasClassLoader(VideoPlayData.class.getClassLoader());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mVideoPlayData = extras.getParcelable("video2.playdata");
                if (mVideoPlayData != null) {
                    // The repository maps the play data back to the Video2 object that the edit
                    // compares against.
                    mCurrentItem = serviceChannelRepository.getServiceVideoRepository().getOriginalVideo(mVideoPlayData);
                }
            }
            return true;
        } catch (Exception pe) {
            Timber.e("Loading VIDEO2 from Parcelable failed");
            return false;
        }
    }

    private void setEditVideoMenuItem(boolean visible) {
        if (mEditMenuItem == null) {
            return;
        }

        if (visible) {
            mEditMenuItem.setVisibility(View.VISIBLE);
        } else {
            mEditMenuItem.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the player fragment only once, into the mVideoPlayer container, so repeated calls don't
     * stack fragments.
     */
    private void setPlayerFragment() {
        if (playerFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            playerFragment = VideoPlayerFragment.newInstance(
                    mVideoPlayData != null ? mVideoPlayData : VideoPlayData.newInstance(mCurrentItem),
                    true);
            ft.add(mVideoPlayer.getId(), playerFragment, "VideoPlayerFragment");
            ft.commit();
        }
    }

    private void submitEditRequest() {
        // Title and description are trimmed, so adding only leading or trailing spaces is treated
        // as no change.
        final String title = mTitle.getText().toString().trim();
        final String description = mDescription.getText().toString().trim();
        getPrivacyDesc();

        // One more attempt is made to load the item; without it nothing is submitted.
        if (mCurrentItem == null) {
            if (!getCurrentItem() || mCurrentItem == null) {
                return;
            }
        }
        // List.equals compares element by element, so the tags must match in order too. Only when
        // every value matches is the edit skipped, with a toast, and the screen closed.
        if (title.equals(mCurrentItem.getName())
                && description.equals(mCurrentItem.getDescription())
                && mTags.equals(mCurrentItem.getTags())
                && mVideoPermission.equals(mCurrentItem.getPermission())
                && !isCategoryChanged()
                && !isLocationChanged()) {
            hideSoftKeyboard();
            Toast360.makeText(getApplicationContext(),
                    DisplayHelper.getResources().getString(R.string.video_edit_no_change_made),
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The server check comes after the no-change check, so an unchanged form can still close
        // while offline.
        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            hideSoftKeyboard();
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                    DisplayHelper.getResources().getString(R.string.action_cannot_reach_server),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Tags are joined with commas and no trailing separator: ["a","b","c"] becomes "a,b,c",
        // and an empty list gives "".
        StringBuilder tags = new StringBuilder();
        int length = mTags.size();
        for (int i = 0; i < length; i++) {
            tags.append(mTags.get(i));
            if (i != length - 1) {
                tags.append(",");
            }
        }

        // New tags go to the front of the history and existing ones keep their place: history [x,
        // y] with tags [a, x] becomes [a, x, y], which is then saved.
        for (String aTag : mTags) {
            if (!mTagHistory.contains(aTag)) {
                mTagHistory.add(0, aTag);
            }
        }
        setStringArrayPref(mTagHistory);

        LatLng location = getLocation();
        // With no location both coordinates become 100000.0. The geotag is filled only when
        // Location.isValid accepts the pair; otherwise an empty JSON object, "{}", is sent.
        Double lat = (location == null) ? 100000.0 : location.latitude;
        Double lon = (location == null) ? 100000.0 : location.longitude;

        JSONObject geotag = new JSONObject();
        if (Location.isValid(lat, lon)) {
            try {
                geotag.put("longitude", lon);
                geotag.put("latitude", lat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each id gets a comma prefix and the first comma is then removed: ["3","7"] gives ",3,7"
        // and then "3,7"; no categories give "".
        StringBuilder categories = new StringBuilder();
        for (String category : mSelectedCategories) {
            categories.append("," + category);
        }

        if (categories.length() > 0) {
            categories.deleteCharAt(0);
        }

        // The request runs asynchronously. The callback closes the screen only on success, so a
        // failed save leaves the form in place for another try.
        video360RestV2Service.editVideo(mCurrentItem.getId(), title,
                description, tags.toString(), mVideoPermission, geotag.toString(), categories.toString()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success also needs an uncancelled call and a still-set mCurrentItem; anything
                // else is reported as a failure.
                if (!call.isCanceled() && response.isSuccessful() && mCurrentItem != null) {
                    hideSoftKeyboard();
                    Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                            DisplayHelper.getResources().getString(R.string.video_edit_success),
                            Toast.LENGTH_SHORT).show();
                    // Posts the edited video's id with the EDIT action on the event bus before the
                    // activity finishes.
                    mEventBus.post(new VideoItemActionCompletedEvent(mCurrentItem.getId(), Video2Util.VideoMenuAction.EDIT));
                    finish();

                } else {
                    // The error code comes from the "status" field of the JSON error body. It
                    // stays -1 when there is no parsed body, and optInt gives 0 when the field is
                    // absent.
                    JSONObject errBody = RetrofitUtil.getBodyJson(response.errorBody());
                    int errCode = -1;
                    if (errBody != null) {
                        errCode = errBody.optInt("status");
                        errBody.optString("reason");
                    }

                    showErrorToast(errCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e("EditVideoInfo failed: " + t.toString());
                // A transport failure carries no server status, so -1 is shown.
                showErrorToast(-1);
            }

            // Formats the status into the failure message, so the user sees the server's code, 0
            // or -1.
            private void showErrorToast(int status) {
                hideSoftKeyboard();
                Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                        DisplayHelper.getResources().getString(R.string.video_edit_failed, status),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void enableButton() {
        mButton.setEnabled(true);
        mButton.setAlpha(1f);
    }

    @Override
    public void handleLoginState(boolean loggedIn) {
        // The base class handles the login state first; the form is filled only when logged in.
        super.handleLoginState(loggedIn);
        if (loggedIn) {
            setCopyrightDisclaimer(false);
            if (mCurrentItem == null) {
                // The item may not have been resolved in onCreate, so it is looked up again here.
                getCurrentItem();
            }

            if (mCurrentItem != null) {
                // When mIsInfoDetailsRestored is set, the form keeps its current values instead of
                // being overwritten with the item's.
                if (!mIsInfoDetailsRestored) {
                    mTitle.setText(mCurrentItem.getName());
                    // Moving the cursor to the end of the loaded text lets the user append without
                    // placing it first.
                    mTitle.setSelection(mTitle.getText().length());
                    mDescription.setText(mCurrentItem.getDescription());
                    mDescription.setSelection(mDescription.getText().length());
                    if (mVideoSize != null) {
                        mVideoSize.setText(UploadUtil.getUserReadableSize(
                                Video360Application.getApplication(), (long) mCurrentItem.getDownloadSizeBytes()));
                    }
                    setPrivacyDesc(mCurrentItem.getPermission());

                    List<String> tags = mCurrentItem.getTags();
                    if (tags != null) {
                        // Tags already in mTags are skipped, so repeated calls from init and later
                        // login events don't add duplicate icons. Inserting each at index 0
                        // reverses the order: item tags [a, b] added to an empty list give [b, a].
                        for (String tag : tags) {
                            if (!mTags.contains(tag)) {
                                mTags.add(0, tag);
                                addTagIcon(tag);
                            }
                        }
                    }

                    List<CategoryItem> categories = mCurrentItem.getCategories();

                    // A null or empty category list replaces mSelectedCategories with a new empty
                    // list; otherwise each category id is added to it.
                    if (categories != null && !categories.isEmpty()) {
                        for (CategoryItem categoryItem : categories) {
                            mSelectedCategories.add(categoryItem.getCategoryId());
                        }
                    } else {
                        mSelectedCategories = new ArrayList<>();
                    }
                    setCategoriesDescription(categories);
                }

                // The item's location is loaded only when none was restored and its coordinates
                // pass Location.isValid.
                if (!mIsLocationRestored && Location.isValid(mCurrentItem.getLatitude(), mCurrentItem.getLongitude())) {
                    loadLocation(new LatLng(mCurrentItem.getLatitude(), mCurrentItem.getLongitude()));
                }
            }
        }
        // The edit menu item follows the login state and is hidden on logout; nothing happens
        // while mEditMenuItem is null.
        setEditVideoMenuItem(loggedIn);
    }

    @Override
    protected void init() {
        // Fills the form for the current sign-in state; later changes arrive through
        // onLoggedInEvent and onLoggedOutEvent.
        boolean signedIn = SyncSignInState.INSTANCE.isSignedIn();
        handleLoginState(signedIn);
    }

    /**
     * Assumes mCurrentItem is not null. When the item has no categories it reports a change only
     * if categories were selected.
     */
    protected boolean isCategoryChanged() {

        if (mCurrentItem.getCategories() == null) {
            return !mSelectedCategories.isEmpty();
        }

        // Example: with item categories [A, B], a selection of [B, A] passes the size check and
        // every item id is found, so there is no change; a selection of [A, C] misses B and
        // reports a change.
        if (mCurrentItem.getCategories() != null && mCurrentItem.getCategories().size() != mSelectedCategories.size()) {
            return true;
        }

        if (mCurrentItem.getCategories() != null) {
            for (CategoryItem categoryItem : mCurrentItem.getCategories()) {
                if (!mSelectedCategories.contains(categoryItem.getCategoryId())) {
                    return true;
                }
            }
        }

        return false;

    }

    @Override
    public void onBackPressed() {
        // Logs the HW type on every call, including when onOptionsItemSelected calls this after
        // logging the SW type.
        AnalyticsUtil.INSTANCE.logButton(
                AnalyticsUtil.ButtonName.BACK,
                AnalyticsUtil.PathName.EDITVIDEOINFO,
                null,
                null,
                null,
                AnalyticsUtil.Type.HW.getType());
        // While the player's menu layout is showing, back only dismisses that menu and the screen
        // stays open.
        if (getWindow().getDecorView().findViewById(R.id.playing_video_menu_whole_layout) != null && playerFragment != null) {
            playerFragment.dismissMenuPopup();
            return;
        }
        // These values are not trimmed, unlike in submitEditRequest, so a trailing space counts as
        // a change here and opens the discard prompt.
        final String title = mTitle.getText().toString();
        final String description = mDescription.getText().toString();
        getPrivacyDesc();


        // The discard prompt appears only when the item and both tag lists exist and some value
        // differs. Here tags are compared by count only. If the item or either tag list is null,
        // the screen closes without asking.
        if (mCurrentItem != null && mTags != null && mCurrentItem.getTags() != null && (!title.equals(mCurrentItem.getName())
                || !description.equals(mCurrentItem.getDescription())
                || !mVideoPermission.equals(mCurrentItem.getPermission())
                || mTags.size() != mCurrentItem.getTags().size()
                || isCategoryChanged()
                || isLocationChanged())) {
            openDiscardPopup();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so video360RestV2Service is set before any base
        // setup runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        Timber.d("onCreate: " + this);
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        customView.findViewById(R.id.search_icon_flipper).setVisibility(View.GONE);
        customView.findViewById(R.id.more_option_btn).setVisibility(View.GONE);
        customView.findViewById(R.id.profile_button).setVisibility(View.GONE);

        // The Save button is a custom action-bar view held in a local variable; taps go straight
        // to submitEditRequest.
        TextView mButton = (TextView) customView.findViewById(R.id.custom_button);
        mButton.setVisibility(View.VISIBLE);
        mButton.setText(getResources().getString(R.string.save));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEditRequest();
            }
        });

        mButton.setFocusable(true);
        mButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The theme-aware getColor overload exists only from API 23 (M); older
                    // versions use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        v.setBackgroundColor(v.getResources().getColor(
                                R.color.translucent_white_15_percent, null));
                    } else {
                        v.setBackgroundColor(v.getResources().getColor(
                                R.color.translucent_white_15_percent));
                    }
                } else {
                    // Color.alpha(0) is 0, so the background becomes the fully transparent color
                    // when focus leaves.
                    v.setBackgroundColor(Color.alpha(0));
                }
            }
        });

        // Privacy starts as "Private" before any value from the item is applied.
        mVideoPermission = "Private";

        // The item must be loaded before setPlayerFragment, which builds the player from
        // mVideoPlayData or mCurrentItem.
        getCurrentItem();
        setPlayerFragment();
        // Save starts disabled when checkTitleError reports an error, otherwise enabled.
        if (checkTitleError()) {
            disableButton();
        } else {
            enableButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onLoggedInEvent(final LoggedInEvent event) {
        // Events refresh the form only when canHandleEvent allows it; a logout calls
        // handleLoginState(false), which hides the edit menu item.
        if (canHandleEvent()) {
            handleLoginState(true);
        }
    }

    @Override
    @Subscribe
    public void onLoggedOutEvent(final LoggedOutEvent event) {
        if (canHandleEvent()) {
            handleLoginState(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.EDITVIDEOINFO,
                        null, null, null, AnalyticsUtil.Type.SW.getType());
                // isSw marks a back triggered from the toolbar before onBackPressed runs the
                // shared back logic.
                isSw = true;
                onBackPressed();
                break;
            default:
                // Other items go to the base activity, and its result is returned; the home item
                // always returns true.
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void setIntent(Intent newIntent) {
        Timber.d("setIntent: " + this);
        // Locks on this, the same monitor as the synchronized getCurrentItem, so a new intent is
        // never swapped in during a read.
        synchronized (this) {
            super.setIntent(newIntent);
        }
    }
}
