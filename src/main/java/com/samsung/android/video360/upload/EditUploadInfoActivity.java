/*
 * Runs the screen where a signed-in user reviews a local video and fills in its upload details:
 * title, description, privacy, categories, tags and an optional map location. The video comes from
 * the launching intent, either as a parcelled Video2 or as play data, or is matched later in the
 * gallery repository by content uri. The video is previewed in an embedded player fragment. Custom
 * input filters and a title-length check keep the upload button enabled only for valid input.
 * Submitting packs every field into an intent for the upload service and opens the uploads list.
 * Event-bus subscriptions react to sign-in, terms, permission, gallery and player changes, and
 * fragment updates wait until onPostResume has cleared mStateLossState.
 */
package com.samsung.android.video360.upload;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.HomeActivityOriginal;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SplashAndEulaActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.GalleryChannelUpdatedEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.event.VideoPlayerStateChangedEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.OneButtonDialog;
import com.samsung.android.video360.fragment.PermissionDialog;
import com.samsung.android.video360.fragment.VideoPlayerFragment;
import com.samsung.android.video360.location.AddressListener;
import com.samsung.android.video360.location.GeoCoderTask;
import com.samsung.android.video360.location.LocationView;
import com.samsung.android.video360.location.MapActivity;
import com.samsung.android.video360.location.MapFragment;
import com.samsung.android.video360.location.MapListener;
import com.samsung.android.video360.location.atom.AtomXYZ;
import com.samsung.android.video360.location.atom.ParserMP4;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.CursorUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.PicassoTargetUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.FlowLayout;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the map view's MapListener (onMapReady, onMapClick) and as the AddressListener that
 * GeoCoderTask reports to. It also gives the player fragment the window insets recorded by the
 * listener installed in onCreate.
 */
public class EditUploadInfoActivity extends BaseActionBarActivity implements MapListener, AddressListener, VideoPlayerFragment.ISystemWindowInsets {

    /**
     * Request codes for startActivityForResult, matched back in onActivityResult; together with
     * SETTINGS_APP_CODE and ACTIVITY_REQUEST_GEOLOCATION they all have distinct values, which that
     * method's if/else chain relies on.
     */
    public static final int PRIVACY_ACTIVITY_REQUEST_CODE = 100;
    public static final int CATEGORY_REQUEST_CODE = 600;
    public static final int TAG_HISTORY_ACTIVITY_REQUEST_CODE = 200;
    public static final int TAG_LOCATION_TOS_ACTIVITY_REQUEST_CODE = 300;
    public static final int TAG_UPLOAD_REQUEST_CODE = 400;
    private static final int SETTINGS_APP_CODE = 2;
    /**
     * Static and read from resources in onCreate; checkTagError, onResume and the tag delete
     * handler compare the tag count against it.
     */
    private static int maxTagCount;
    public static final int ACTIVITY_REQUEST_GEOLOCATION = 1;            // Get Current Location Code for Activity Result
    /**
     * Static text set in onCreate and shown in the author line while signed out.
     */
    protected static String mYouMustSignIn;
    private Handler handler;
    public static final String VIDEO2 = "video2";
    @BindView(R.id.upload_author_container)
    RelativeLayout mAuthorContainer;
    protected Resources mResources;
    protected TextView mButton;
    private TextView mUploadMenuItem = null;
    /**
     * At most one info task runs: runInfoTask starts a new one only while this is null, and
     * clearInfoTask cancels it and resets it to null.
     */
    private UploadInfoTask mInfoTask;
    protected CircleTransform circleTransform;
    protected PicassoTargetUtil picassoTargetUtil;
    @BindView(R.id.whoami)
    TextView mWhoAmIView;
    @BindView(R.id.authorProfile)
    TransitionImageView mAuthorProfile;
    @BindView(R.id.permission_container)
    RelativeLayout mPermissionContainer;
    @BindView(R.id.videoplayer)
    RelativeLayout mVideoPlayer;

    @BindView(R.id.progressbar)
    ProgressBar mInfoProgress;

    @BindView(R.id.upload_detail)
    RelativeLayout mUploadDetail;
    @BindView(R.id.video_details_container)
    RelativeLayout mDetailsContainer;

    @Inject
    ChannelRepository mChannelRepository;
    /**
     * Accepted tags, mirrored one-to-one as chips in mTagContainer; restored from the saved bundle
     * or created empty in onCreate.
     */
    protected ArrayList<String> mTags;
    protected ArrayList<CategoryItem> mCategories = new ArrayList<>();

    @BindView(R.id.video_size_container)
    LinearLayout mSizeContainer;
    @BindView(R.id.video_size)
    TextView mVideoSize;
    @BindView(R.id.info_scroll_view)
    ScrollView mInfoScrollView;

    /**
     * Location currently chosen for the upload; null means no geotag, and it is sent to the upload
     * service only when non-null.
     */
    private LatLng mLocation;
    private Address mAddress;
    /**
     * Location last loaded from the video file; isLocationChanged compares mLocation against it to
     * tell whether the user edited the geotag.
     */
    private LatLng mLocationSavedValue;
    /**
     * Starts from the stored location-terms agreement and is set to true when LocationTosActivity
     * returns OK.
     */
    private boolean mLocationTosAccepted;
    @BindView(R.id.video_geotag_container)
    LinearLayout mGeotagContainer;
    @BindView(R.id.video_geotag)
    TextView mVideoGeotag;
    @BindView(R.id.country_geotag)
    TextView mCountrytag;
    @BindView(R.id.geotag_map)
    LocationView mMapview;
    @BindView(R.id.video_geotag_button)
    ImageButton mVideoGeotagCancel;
    /**
     * Expanded map height in pixels, used as the end point of the open and collapse animations in
     * setGeoTag.
     */
    private int mLocationMapHeight;

    @Inject Picasso mPicasso;
    @Inject ServiceChannelRepository serviceChannelRepository;
    /**
     * Caches content uri to file path so gallery matching does not query the content resolver
     * again for a video it has already seen.
     */
    private HashMap<Uri, String> mMapUri2Path = new HashMap<>();

    @BindView(R.id.video_title)
    EditText mTitle;
    @BindView(R.id.video_title_label)
    TextView mTitleLabel;
    @BindView(R.id.video_title_error)
    TextView mTitleError;
    @BindView(R.id.video_title_container)
    LinearLayout mVideoTitleContainer;

    @BindView(R.id.video_desc)
    EditText mDescription;
    @BindView(R.id.video_desc_label)
    TextView mDescLabel;
    @BindView(R.id.video_desc_error)
    TextView mDescError;
    @BindView(R.id.video_desc_container)
    LinearLayout mDescriptionContainer;

    @BindView(R.id.privacy_desc)
    TextView mPrivacyDesc;
    @BindView(R.id.privacy_icon)
    ImageView mPrivacyIcon;
    protected String mVideoPermission;

    /**
     * Placeholder shown when no category is selected; onBackPressed compares the category label
     * against it to detect a change.
     */
    protected String mNotAssignedCategory = "";
    @BindView(R.id.video_category_container)
    LinearLayout mVideoCategoryContainer;
    @BindView(R.id.category_desc)
    TextView mCategoryDesc;

    @BindView(R.id.video_tag)
    TextView mTag;
    @BindView(R.id.video_tags)
    FlowLayout mTagContainer;
    @BindView(R.id.video_tag_container)
    LinearLayout mTagsContainer;
    @BindView(R.id.tags_label)
    TextView mTagsLabel;
    @BindView(R.id.video_tag_error)
    TextView mTagError;
    @BindView(R.id.add_tag)
    ImageButton mAddTag;
    @BindView(R.id.location_label)
    TextView mLocationLabel;

    @BindView(R.id.settings_button)
    TextView mSettingBtn;
    protected ArrayList<String> mTagHistory;

    private boolean mLoggedOutEvent = false;
    /**
     * Upload item found by UploadInfoTask; while it is null, onBackPressed finishes without asking
     * to discard changes.
     */
    private VideoUploadItem mCurrentItem = null;
    private Video2 mVideo = null;
    protected boolean mIsLocationRestored;
    private boolean isKoreanUser;
    /**
     * True once an upload is attempted and false after the settings button is used; a denied
     * storage permission shows the explanatory dialog only when this is true.
     */
    private boolean isUpload = false;
    private VideoPlayerFragment playerFragment;
    private GeoCoderTask mTask;
    @BindView(R.id.upload_disclaimer)
    TextView mDisclaimer;

    /**
     * Sticky request to refresh the player; updatePlayerFragment ORs its argument in and clears it
     * only after a successful update.
     */
    private boolean mPlayerFragmentNeedUpdating = true;
    /**
     * True from onSaveInstanceState until onPostResume, so that no fragment transaction is
     * committed after state has been saved; starts true so nothing is committed before the first
     * resume.
     */
    private boolean mStateLossState = true;
    /**
     * Set when sign-in completes while paused, so that onResume gives the title focus instead.
     */
    private boolean mNeedToRequestFocusForTitle = false;
    private boolean mIsPaused = false;

    private Uri mContentUri;

    protected ArrayList<String> mSelectedCategories = new ArrayList<>();
    /**
     * Stays -1 until the first window insets arrive through the listener set in onCreate.
     */
    private int mSystemWindowInsetTop = -1;
    private int mSystemWindowInsetBottom = -1;
    private boolean isSw = false;
    protected boolean mIsInfoDetailsRestored;

    /**
     * Reads a list saved by setStringArrayPref: the count comes from the TAG_COUNT key and item i
     * from key tag+i. For example, a count of 2 and tag "r" reads "r0" and "r1". A missing key
     * adds a null entry, and a missing count gives an empty list.
     */
    public ArrayList<String> getStringArrayPref(Context context, String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> urls = new ArrayList<>();
        int size = prefs.getInt(TagHistoryActivity.TAG_COUNT, 0);
        for (Integer i = 0; i < size; i++) {
            String url = prefs.getString(tag + i.toString(), null);
            urls.add(url);
        }
        return urls;
    }

    /**
     * Animates the view's layout height from one value to the other over 500 ms, writing each
     * frame's value into the layout params and requesting a new layout so the change is drawn.
     */
    private void heightAnimation(View view, int from, int to) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                Integer intvalue = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = intvalue;
                view.requestLayout();
            }
        });
        anim.start();
    }

    @Override
    public int getSystemWindowInsetTop() {
        return mSystemWindowInsetTop;
    }

    @Override
    public int getSystemWindowInsetBottom() {
        return mSystemWindowInsetBottom;
    }

    public void setPlayerFragment(VideoPlayerFragment videoPlayerFragment) {
        playerFragment = videoPlayerFragment;
    }

    /**
     * Swaps between the permission panel and the player according to the storage permission state.
     * When the permission is not granted and neither an upload item nor a video is known, both
     * views are left as they are.
     */
    @Override
    protected boolean isGrantedExternalStorageImpl() {
        if (Video360Application.getApplication().getPermission()
                .getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == Permission.State.GRANTED) {
            if (mPermissionContainer.getVisibility() != View.GONE) {
                mPermissionContainer.setVisibility(View.GONE);
            }
            mVideoPlayer.setVisibility(View.VISIBLE);
            return true;
        } else if (mCurrentItem != null || mVideo != null) {
            if (mPermissionContainer.getVisibility() != View.VISIBLE) {
                mPermissionContainer.setVisibility(View.VISIBLE);
            }
            mVideoPlayer.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * The reference check covers the case where both values are null or are the same object;
     * equals then catches equal coordinates held in different objects. For example, saved null and
     * current set gives true, while the same point in two LatLng objects gives false.
     */
    protected boolean isLocationChanged() {
        boolean locationChanged = mLocation != mLocationSavedValue;
        locationChanged = locationChanged && (mLocation == null || !mLocation.equals(mLocationSavedValue));
        return locationChanged;
    }

    /**
     * Queries the content resolver for the uri and reads the DATA column of the first row. It
     * returns null when the cursor has no row or an IndexOutOfBoundsException is thrown, and
     * try-with-resources closes the cursor on every path.
     */
    public String getPathFromUri(final Uri uri) {
        String filePath = null;
        try {
            try (Cursor cursor = this.getContentResolver().query(uri, null, null, null, null)) {
                if (CursorUtil.safeMoveToFirst(cursor)) {
                    int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    filePath = cursor.getString(column);
                } else {
                    Timber.e("cursor is empty, can't get filePath by Uri. Method safeMoveToFirst work not correct");
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Timber.e("cursor is empty, can't get filePath by Uri. " + e);
        }
        return filePath;
    }

    /**
     * Runs once from onCreate. It requests storage permission, resolves the video, handles login
     * only after the terms were accepted, then checks the video can be uploaded, reads its
     * embedded location and forces a player refresh. The refresh itself waits until onPostResume.
     */
    protected void init() {
        checkPermission();
        // mVideo is already set when onCreate restored it from the bundle, so the intent is
        // consulted only for a fresh start.
        if (mVideo == null) {
            mVideo = getCurrentVideo2(getIntent());
            if (mVideo == null) {
                mVideo = Video2.fromVideoPlayData((VideoPlayData) getIntent().getParcelableExtra("video2.playdata"));
            }
            Timber.d("mInfoTask: init uri=" + (mVideo == null ? "(mVideo==null)" : mVideo.getLocalUri()));
        }
        // While the terms are not accepted, doIt is skipped; onTosDecisionEvent runs it later if
        // the user accepts.
        if (!checkFailStart()) {
            CustomPreferenceManager.refresh(this);
            doIt();
        }
        if (mVideo != null) {
            checkUploadable();
            // A restored screen keeps the user's location instead of re-reading the one stored in
            // the file.
            if (!mIsLocationRestored) {
                updateLocationFromFile(VideoPlayData.newInstance(mVideo));
            }
            updatePlayerFragment(true);
        }
        mTitle.requestFocus();
    }

    /**
     * Hides the progress bar and cancels any running info task, leaving mInfoTask null so that
     * runInfoTask can start a new one.
     */
    protected void clearInfoTask() {
        mInfoProgress.setVisibility(View.GONE);
        if (mInfoTask != null) {
            mInfoTask.cancel(true);
            mInfoTask = null;
        }
    }

    /**
     * Prefers a parcelled Video2 under VIDEO2 and falls back to play data resolved through the
     * service video repository. It returns null for a null intent or one without extras.
     */
    private Video2 getCurrentVideo2(@Nullable Intent intent) {
        Video2 video2 = null;
        Bundle data = intent == null ? null : intent.getExtras();
        if (data != null) {
            video2 = data.getParcelable(VIDEO2);
            if (video2 == null) {
                VideoPlayData videoPlayData = data.getParcelable("video2.playdata");
                if (videoPlayData != null) {
                    video2 = serviceChannelRepository.getServiceVideoRepository().getOriginalVideo(videoPlayData);
                }
            }
        }
        return video2;
    }

    /**
     * Linear search by category id. An id that is not found returns 0, the same result as a match
     * at the first position.
     */
    protected int getCategoryIndex(String category) {
        for (int i = 0; i < mCategories.size(); i++) {
            if (mCategories.get(i).getCategoryId().equals(category)) {
                return i;
            }
        }
        return 0;
    }

    protected LatLng getLocation() {
        return mLocation;
    }

    /**
     * Replaces each LengthFilter in place with an error-showing filter with the same maximum,
     * keeping every other filter and its order. An EditText without a LengthFilter is left
     * unchanged.
     */
    private void addErrorFilter(EditText editText, TextView errorText, LinearLayout baseLayout) {
        InputFilter[] currentFilters = editText.getFilters();
        for (int i = 0, size = currentFilters.length; i < size; i++) {
            if (currentFilters[i] instanceof InputFilter.LengthFilter) {
                currentFilters[i] = getLengthFilterWithError(((InputFilter.LengthFilter) currentFilters[i]).getMax(),
                        editText, errorText, baseLayout);
            }
        }
        editText.setFilters(currentFilters);
    }

    /**
     * Like addErrorFilter, but the replacement also rejects input that is not letters or digits.
     */
    private void addTagErrorFilter(EditText editText, TextView errorText, LinearLayout baseLayout) {
        InputFilter[] currentFilters = editText.getFilters();
        for (int i = 0, size = currentFilters.length; i < size; i++) {
            if (currentFilters[i] instanceof InputFilter.LengthFilter) {
                currentFilters[i] = getLengthSpecialCharFilterWithError(
                        ((InputFilter.LengthFilter) currentFilters[i]).getMax(),
                        editText, errorText, baseLayout);
            }
        }
        editText.setFilters(currentFilters);
    }

    /**
     * Like addErrorFilter, but the replacement reports overflow with a toast instead of an inline
     * error.
     */
    private void addToastFilter(EditText editText) {
        InputFilter[] currentFilters = editText.getFilters();
        for (int i = 0, size = currentFilters.length; i < size; i++) {
            if (currentFilters[i] instanceof InputFilter.LengthFilter) {
                currentFilters[i] = getLengthFilterWithToast(((InputFilter.LengthFilter) currentFilters[i]).getMax());
            }
        }
        editText.setFilters(currentFilters);
    }

    /**
     * Shows the label only while the field has text; INVISIBLE rather than GONE keeps its space so
     * the layout does not jump.
     */
    private void adjustEditTextLabelAndHint(int textLength, TextView tagLabel) {
        if (textLength > 0) {
            tagLabel.setVisibility(View.VISIBLE);
        } else {
            tagLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Length filter that also drives the inline error. The insertion is accepted while it fits;
     * otherwise an error is shown, the field turns red, its container grows and scrolls into view.
     * When the insertion is cut, the filter returns the fitting prefix or an empty string.
     */
    private InputFilter getLengthFilterWithError(final int maxLength, final EditText editText,
            final TextView errorText, final LinearLayout baseLayout) {
        final String errMsg = getString(R.string.upload_character_error, maxLength);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                // Room left once the replaced range is removed: max minus (current length minus
                // selection length). For example, max 5, text "abcd" and an insertion "xyz" with
                // no selection give 5 - 4 = 1.
                int keep = maxLength - (dest.length() - (dend - dstart));

                // The whole insertion fits, so any earlier error is cleared and the normal
                // background and height are restored; returning null keeps the input unchanged.
                if (keep >= end - start) {
                    errorText.setVisibility(View.GONE);
                    editText.setBackground(getDrawable(R.drawable.upload_edit_text_background));
                    editText.getBackground().clearColorFilter(); // To remove color filter
                    setDynamicHeight(baseLayout, false);
                    return null; // keep original
                } else if (keep > 0 && source.length() > 1) {
                    keep += start;
                    // If the last kept char is a high surrogate, dropping it avoids splitting a
                    // surrogate pair and leaving half a character.
                    if (Character.UnicodeBlock.of(source.charAt(keep - 1)) == Character.UnicodeBlock.HIGH_SURROGATES) {
                        --keep;
                    }
                    errorText.setText(errMsg);
                    errorText.setVisibility(View.VISIBLE);
                    editText.setBackground(getDrawable(R.drawable.upload_edit_text_error_background));
                    setDynamicHeight(baseLayout, true);
                    scrollToErrorTextView(errorText);
                    return source.subSequence(start, keep);
                } else {
                    errorText.setText(errMsg);
                    errorText.setVisibility(View.VISIBLE);
                    editText.setBackground(getDrawable(R.drawable.upload_edit_text_error_background));
                    setDynamicHeight(baseLayout, true);
                    scrollToErrorTextView(errorText);
                    return "";
                }
            }
        };
    }

    /**
     * Same cutting rules as getLengthFilterWithError, but it shows one toast created up front and
     * reused for every rejection, with no error view or height change.
     */
    private InputFilter getLengthFilterWithToast(final int maxLength) {
        final Toast currentToast = Toast360.makeText(getApplicationContext(), getString(R.string.upload_character_error, maxLength),
                Toast.LENGTH_LONG);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                int keep = maxLength - (dest.length() - (dend - dstart));
                if (keep >= end - start) {
                    return null; // keep original
                } else if (keep > 0 && source.length() > 1) {
                    keep += start;
                    if (Character.UnicodeBlock.of(source.charAt(keep - 1)) == Character.UnicodeBlock.HIGH_SURROGATES) {
                        --keep;
                    }
                    currentToast.show();
                    return source.subSequence(start, keep);
                } else {
                    currentToast.show();
                    return "";
                }
            }
        };
    }

    /**
     * Tag filter: any char that is not a letter or digit rejects the whole insertion first, so "ab
     * c" is dropped completely. Chars of a surrogate pair also fail that check. Text that passes
     * goes through the same length arithmetic as the other filters, but errors are shown by
     * tinting the background rather than swapping it.
     */
    private InputFilter getLengthSpecialCharFilterWithError(final int maxLength, final EditText editText,
            final TextView errorText, final LinearLayout baseLayout) {
        final String maxMsg = getString(R.string.upload_character_error, maxLength);
        final String specMsg = getString(R.string.upload_letter_or_digit_error);

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        errorText.setText(specMsg);
                        errorText.setVisibility(View.VISIBLE);
                        // From API 23 getColor takes a theme argument; the one-argument overload
                        // covers older releases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            editText.getBackground().setColorFilter(getResources()
                                            .getColor(R.color.upload_detail_error, null),
                                    PorterDuff.Mode.SRC_IN);
                        } else {
                            editText.getBackground()
                                    .setColorFilter(getResources().getColor(R.color.upload_detail_error),
                                            PorterDuff.Mode.SRC_IN);
                        }
                        setDynamicHeight(baseLayout, true);
                        return "";
                    }
                }
                // Same arithmetic as in getLengthFilterWithError: maximum minus the length that
                // remains once the replaced range is removed.
                int keep = maxLength - (dest.length() - (dend - dstart));
                if (keep >= end - start) {
                    errorText.setVisibility(View.GONE);
                    editText.getBackground().clearColorFilter(); // To remove color filter
                    setDynamicHeight(baseLayout, false);
                    return null; // keep original
                } else if (keep > 0 && source.length() > 1) {
                    keep += start;
                    if (Character.UnicodeBlock.of(source.charAt(keep - 1)) == Character.UnicodeBlock.HIGH_SURROGATES) {
                        --keep;
                    }
                    errorText.setText(maxMsg);
                    errorText.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        editText.getBackground().setColorFilter(getResources()
                                        .getColor(R.color.upload_detail_error, null),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        editText.getBackground()
                                .setColorFilter(getResources().getColor(R.color.upload_detail_error),
                                        PorterDuff.Mode.SRC_IN);
                    }
                    setDynamicHeight(baseLayout, true);
                    return source.subSequence(start, keep);
                } else {
                    errorText.setText(maxMsg);
                    errorText.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        editText.getBackground().setColorFilter(getResources().getColor(R.color.upload_detail_error, null),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        editText.getBackground().setColorFilter(getResources().getColor(R.color.upload_detail_error), PorterDuff.Mode.SRC_IN);
                    }
                    setDynamicHeight(baseLayout, true);
                    return "";
                }
            }
        };
    }

    /**
     * Requests storage permission with request code 100, which onRequestPermissionsResult handles.
     * It returns false while the request is pending or when the application object is missing, so
     * callers such as submitUpload stop at that point.
     */
    private boolean checkPermission() {
        final Video360Application application = Video360Application.getApplication();
        if (application != null) {
            if (!application.getPermission()
                    .isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 100);
                return false;
            }
            return true;
        }
        return false;
    }

    protected void disableButton() {
        mButton.setEnabled(false);
        mButton.setAlpha(0.5f);
    }

    /**
     * The upload button is re-enabled only after the terms were accepted; otherwise it stays at
     * half alpha.
     */
    protected void enableButton() {
        if (Video360Application.getApplication() != null) {
            if (!checkFailStart()) {
                mButton.setEnabled(true);
                mButton.setAlpha(1.0f);
            }
        }
    }

    /**
     * Does nothing when no view has focus, because hiding the keyboard needs that view's window
     * token.
     */
    void hideSoftKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) this.getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        View focusView = this.getCurrentFocus();
        if (focusView == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    @Override
    public void clearFocus() {
        hideSoftKeyboard();
        if (mDescription != null && mTitle.hasFocus()) {
            mTitle.clearFocus();
        }
        if (mDescription != null && mDescription.hasFocus()) {
            mDescription.clearFocus();
        }
    }

    /**
     * Hardware back, and the home button through onOptionsItemSelected. An open player menu popup
     * is closed first and consumes the press.
     */
    @Override
    public void onBackPressed() {
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.EDITUPLOADINFO, null,
                null, null, AnalyticsUtil.Type.HW.getType());
        if (getWindow().getDecorView().findViewById(R.id.playing_video_menu_whole_layout) != null) {
            playerFragment.dismissMenuPopup();
            return;
        }

        String title = mTitle.getText().toString();
        String mDesc = mDescription.getText().toString();
        String tagDesc = mTag.getText().toString();
        // Refreshes mVideoPermission from the visible privacy label so the comparison below sees
        // the current choice.
        getPrivacyDesc();

        // Asks before discarding only once an upload item is loaded and at least one field differs
        // from its default: title, description, non-Public privacy, typed or chosen tags, an
        // edited location, or a category other than the placeholder.
        if (mCurrentItem != null &&
                ((!title.isEmpty() || !mDesc.isEmpty() || !"Public".equals(mVideoPermission)) ||
                        (!tagDesc.isEmpty() || mTags.size() != 0) || isLocationChanged() ||
                        !mCategoryDesc.getText().equals(mNotAssignedCategory))) {

            openDiscardPopup();
        } else {
            finish();
        }
    }

    /**
     * OK finishes the activity; cancel leaves the screen as it is.
     */
    protected void openDiscardPopup() {
        DialogUtil.openDiscardYourChangeDialog(this, getSupportFragmentManager(), new GenericDialogFragment.Listener() {
            @Override
            public void onOkClicked() {
                finish();
            }

            @Override
            public void onCancelClicked() {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.d("onCreate()");
        // Injection runs first so that mChannelRepository, mPicasso and serviceChannelRepository
        // are set before loadCategories and init use them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_detail);

        // Records the top and bottom system insets for the player fragment's getters and then
        // passes the insets on unchanged.
        findViewById(R.id.upload_top_view).getRootView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                mSystemWindowInsetTop = insets.getSystemWindowInsetTop();
                mSystemWindowInsetBottom = insets.getSystemWindowInsetBottom();
                return v.onApplyWindowInsets(insets);
            }
        });

        // Binding must happen before any @BindView field below is touched.
        ButterKnife.bind(this);

        mNotAssignedCategory = getResources().getString(R.string.opt_category_not_assigned);
        // Asynchronous; if it has not filled mCategories by the time onResume runs, onResume
        // requests it again.
        loadCategories(); // trigger async loading

        mResources = getResources();
        mVideoPermission = "Public";
        mYouMustSignIn = mResources.getString(R.string.you_must_sign_in);
        handler = new Handler();
        String optional = " " + getResources().getString(R.string.optional);
        mTagsLabel.setText(getResources().getString(R.string.tag) + optional);
        mLocationLabel.setText(getResources().getString(R.string.upload_geotag_location) + optional);

        setPermissionBtn();

        isKoreanUser = isKoreanUser();
        mLocationTosAccepted = CustomPreferenceManager.agreedLocationTerms();
        mLocationMapHeight = (int) mResources.getDimension(R.dimen.location_map_height);
        // The map view is created only when Google Play services is available; otherwise the whole
        // geotag section is hidden.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            mMapview.setMapListener(this);
            mMapview.create(savedInstanceState);
        } else {
            mGeotagContainer.setVisibility(View.GONE);
        }

        mIsInfoDetailsRestored = false;

        mLocation = null;
        mIsLocationRestored = false;
        mLocationSavedValue = null;

        // A non-null bundle means recreation. Location, address, privacy, tags (rebuilt as chips),
        // categories and the video come from it. mIsLocationRestored stops init from re-reading
        // the file location, and the restored mVideo makes init skip resolving it from the intent.
        if (savedInstanceState != null) {
            mIsInfoDetailsRestored = true;

            mLocation = savedInstanceState.getParcelable("mLocation");
            mAddress = savedInstanceState.getParcelable("mAddress");

            mLocationSavedValue = savedInstanceState.getParcelable("mLocationSavedValue");
            mVideoPermission = savedInstanceState.getString("mVideoPermission");
            setPrivacyDesc(mVideoPermission);

            mTags = savedInstanceState.getStringArrayList("mTags");

            mSelectedCategories = savedInstanceState.getStringArrayList("mSelectedCategories");

            // onSaveInstanceState always stores mTags, so the list is present when the bundle
            // comes from this activity.
            for (String tag : mTags) {
                addTagIcon(tag);
            }
            setCategoriesDescription(null);
            updateAddress(mAddress);
            mIsLocationRestored = true;

            mVideo = savedInstanceState.getParcelable(VIDEO2);
        }

        showCustomActionBar();
        View customView = getSupportActionBar().getCustomView();

        customView.findViewById(R.id.search_icon_flipper).setVisibility(View.GONE);
        customView.findViewById(R.id.more_option_btn).setVisibility(View.GONE);
        customView.findViewById(R.id.profile_button).setVisibility(View.GONE);

        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        TextView textViewTitle = (TextView) customView.findViewById(R.id.title_with_home);
        textViewTitle.setText(getResources().getString(R.string.upload_edit_details));
        showHomeIcon(true);

        mButton = (TextView) customView.findViewById(R.id.custom_button);
        mButton.setVisibility(View.VISIBLE);
        mButton.setText(getResources().getString(R.string.video_upload));
        mButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uploads immediately when there is no geotag, when isKoreanUser is false, or when
                // location terms are accepted. Otherwise LocationTosActivity opens first, and its
                // OK result calls showUploads through TAG_UPLOAD_REQUEST_CODE.
                if (mLocation == null || !isKoreanUser || mLocationTosAccepted) {
                    showUploads();
                } else {
                    Intent intent = new Intent(EditUploadInfoActivity.this, LocationTosActivity.class);
                    startActivityForResult(intent, TAG_UPLOAD_REQUEST_CODE);
                }
            }
        });

        mButton.setFocusable(true);
        // Gives the action-bar button a translucent highlight while it has focus, for key
        // navigation, and clears it on blur.
        mButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                if (hasfocus) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        v.setBackgroundColor(v.getResources().getColor(R.color.translucent_white_15_percent, null));
                    } else {
                        v.setBackgroundColor(v.getResources().getColor(R.color.translucent_white_15_percent));
                    }
                } else {
                    v.setBackgroundColor(Color.alpha(0));
                }
            }
        });

        mVideoGeotag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLocation();
            }
        });

        // One button toggles the geotag: with none it opens location selection; with one it clears
        // location and address, which resets the label and collapses the map.
        mVideoGeotagCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mLocation == null) {
                    uploadLocation();
                } else {
                    mLocation = null;
                    mAddress = null;
                    updateAddress(mAddress);
                    setGeoTag(mLocation, false);
                }
            }
        });

        mLoggedOutEvent = false;

        if (mTags == null) {
            mTags = new ArrayList<String>();
        }
        maxTagCount = mResources.getInteger(R.integer.max_tag);

        // init runs before disableButton, so the button stays disabled until the title watcher
        // finds a valid title.
        init();
        disableButton();

        // Recent tags are loaded once here; submitUpload prepends the new tags and writes the list
        // back.
        mTagHistory = getStringArrayPref(getApplicationContext(), TagHistoryActivity.RECENT_TAG);
    }

    /**
     * True when the terms have not been accepted; onResume then starts the splash screen, and
     * enableButton keeps the button disabled.
     */
    private boolean checkFailStart() {
        if (!CustomPreferenceManager.agreedToTerms()) {
            return true;
        }
        return false;
    }

    /**
     * Shows the unable-to-upload dialog and returns false when the video cannot be uploaded; a
     * null mVideo counts as uploadable.
     */
    private boolean checkUploadable() {
        if (mVideo != null) {
            Context context = getApplicationContext();
            if (!mVideo.canGalleryVideoBeUploaded()) {
                OneButtonDialog oneButtonDialog = OneButtonDialog.newInstance(context.getString(R.string.upload_error),
                        context.getString(R.string.upload_360_resolution_error),
                        R.string.ok, null);
                oneButtonDialog.show(getSupportFragmentManager(), "UNABLE_UPLOAD");
                return false;
            }
        }
        return true;
    }

    /**
     * Logs any shared stream uris, then applies the current sign-in state, which starts the info
     * task and sets up the detail views.
     */
    private void doIt() {
        final Intent intent = getIntent();
        logAnalytics(intent);

        {
            boolean signedIn = SyncSignInState.INSTANCE.isSignedIn();
            handleLoginState(signedIn);
        }
    }

    /**
     * ACTION_SEND yields a single EXTRA_STREAM uri and ACTION_SEND_MULTIPLE a list. Each uri is
     * logged once, and any other action logs nothing.
     */
    private void logAnalytics(@NonNull Intent intent) {
        Iterable<Uri> uris = null;

        final String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action)) {
            final Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (streamUri != null) {
                final List<Uri> tmp = new ArrayList<>(1);
                tmp.add(streamUri);
                uris = tmp;
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        }

        if (uris != null) {
            for (Uri uri : uris) {
                AnalyticsUtil.INSTANCE.logExternalUploadRequested(uri.toString());
            }
        }
    }

    /**
     * Wraps the title's length filter with the inline-error variant and re-checks the minimum
     * title length after every edit, enabling the upload button only when the title is valid.
     */
    protected void setUploadTitleTextChangeListener() {
        if (mTitle == null || mTitleLabel == null) {
            return;
        }

        addErrorFilter(mTitle, mTitleError, mVideoTitleContainer);
        mTitle.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (checkTitleError()) {
                    disableButton();
                } else {
                    enableButton();
                }
            }
        });

        mTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's next action re-runs the same check; returning false lets
                // the default focus move still happen.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (checkTitleError()) {
                        disableButton();
                    } else {
                        enableButton();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds the inline length error to the description. Focusing the description re-checks the
     * title, so an invalid title is reported when the user moves on.
     */
    protected void setUploadDescTextChangeListener() {
        if (mDescription == null || mDescLabel == null) {
            return;
        }

        addErrorFilter(mDescription, mDescError, mDescriptionContainer);
        mDescription.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        mDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (checkTitleError()) {
                        disableButton();
                    } else {
                        enableButton();
                    }
                }
            }
        });

        // While the finger is on the description, the enclosing ScrollView is told not to
        // intercept, so the description scrolls its own text. ACTION_UP gives scrolling back to
        // the parent; returning false keeps normal touch handling.
        mDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.video_desc) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Maps the visible privacy label back to Private, Unlisted or Public, with any unmatched text
     * treated as Public. It also stores the result in mVideoPermission, which onBackPressed,
     * onSaveInstanceState and submitUpload rely on.
     */
    protected String getPrivacyDesc() {
        String privacyDescText = mPrivacyDesc.getText().toString();

        if (mResources.getString(R.string.video_permission_private).equals(privacyDescText)) {
            mVideoPermission = "Private";
        } else if (mResources.getString(R.string.video_permission_unlisted).equals(privacyDescText)) {
            mVideoPermission = "Unlisted";
        } else {
            mVideoPermission = "Public";
        }
        return mVideoPermission;
    }

    /**
     * Shows an error when the title is shorter than the minimum length.
     *
     * @return true if the title has an error
     */
    protected boolean checkTitleError() {
        // The minimum comes from resources; when the title is too short, the error container is
        // enlarged and scrolled into view.
        int titleMin = mResources.getInteger(R.integer.min_title_length);
        boolean hasError = false;
        if (mTitle.length() < titleMin) {
            mTitleError.setText(mResources.getString(
                    R.string.upload_min_character_error, titleMin));
            mTitleError.setVisibility(View.VISIBLE);
            setDynamicHeight(mVideoTitleContainer, true);
            hasError = true;
            scrollToErrorTextView(mTitleError);
        }
        return hasError;
    }

    /**
     * Checks in order: too short first, then full when the chip count in the container reaches
     * maxTagCount, which also disables the add controls. Otherwise the add controls are enabled
     * and the error hidden. For example, with a limit of 5 and 5 chips, a valid new tag still
     * returns true.
     */
    private boolean checkTagError(String tag) {
        int tagMin = mResources.getInteger(R.integer.min_tag_length);
        boolean hasError = false;
        if (tag.length() < tagMin) {
            mTagError.setText(mResources.getString(R.string.upload_min_character_error,
                    tagMin));
            mTagError.setVisibility(View.VISIBLE);
            setDynamicHeight(mTagsContainer, true);
            hasError = true;
        } else if (mTagContainer.getChildCount() >= maxTagCount) {
            setTagButton(false);
            mTagError.setText(mResources.getString(R.string.upload_max_tag_error, maxTagCount));
            mTagError.setVisibility(View.VISIBLE);
            hasError = true;
        } else {
            setTagButton(true);
            mTagError.setVisibility(View.GONE);
        }
        return hasError;
    }

    /**
     * Enables or greys out both tag entry controls; the tag field itself is shown only while no
     * tag has been added yet.
     */
    private void setTagButton(boolean enableTag) {
        if (enableTag) {
            mTag.setEnabled(true);
            mAddTag.setAlpha(1.0f);
            mAddTag.setEnabled(true);
        } else {
            mTag.setEnabled(false);
            mAddTag.setAlpha(0.5f);
            mAddTag.setEnabled(false);
        }
        mTag.setVisibility(mTags.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void setUploadTagTextChangeListener() {
        if (mTagContainer == null) {
            return;
        }

        // Tapping the tag field opens the tag history picker instead of typing; its result is
        // handled under TAG_HISTORY_ACTIVITY_REQUEST_CODE.
        mTag.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(EditUploadInfoActivity.this, TagHistoryActivity.class);
                startActivityForResult(intent, TAG_HISTORY_ACTIVITY_REQUEST_CODE);
            }
        });

        mDescription.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Acts only when the new location differs, by reference and by equals. It sets both the
     * current and the saved value, so a location read from the file does not count as a user edit.
     * It then updates the geotag views and map and starts a geocoder task, which calls
     * onAddressUpdateListener.
     */
    protected void loadLocation(LatLng location) {
        if (location != mLocation && (mLocation == null || !mLocation.equals(location))) {
            mLocation = location;
            mLocationSavedValue = location;
            setGeoTag(mLocation, false);
            if (mLocation != null) {
                mMapview.updateGoogleMaps(mLocation);
            }
            mTask = new GeoCoderTask(this, this, 1);
            mTask.execute(mLocation);
        }
    }

    /**
     * Resolves the play data's content uri to a file path and reads the location stored inside the
     * MP4 file.
     */
    private void updateLocationFromFile(VideoPlayData vperData) {
        if (vperData != null) {
            loadLocation(getLocationFromFile(getPathFromUri(Uri.parse(vperData.getContentUri()))));
        }
    }

    /**
     * Looks up the location atom, whose name comes from a string resource. Any exception or a
     * missing atom gives null.
     */
    private LatLng getLocationFromFile(String videoPath) {
        try {
            ParserMP4 parser = new ParserMP4(videoPath);
            String nodeName = mResources.getString(R.string.location_atom);
            AtomXYZ atomXYZ = (AtomXYZ) parser.getAtom(nodeName);
            if (atomXYZ != null) {
                return new LatLng(atomXYZ.getLatitude(), atomXYZ.getLongitude());
            } else {
                Timber.e("atom '" + nodeName + "' is null");
            }
        } catch (Exception e) {
            e.printStackTrace();       // data access error
        }
        return null;
    }

    /**
     * Opens the location terms screen only when they are not yet agreed; its OK result marks
     * acceptance and opens the map.
     */
    private void getLocationTosAccess() {
        if (!CustomPreferenceManager.agreedLocationTerms()) {
            Intent intent = new Intent(this, LocationTosActivity.class);
            startActivityForResult(intent, TAG_LOCATION_TOS_ACTIVITY_REQUEST_CODE);
        }
    }

    private void callGeoLocationActivity() {
        // The current location is passed along so that the map can open on it; a null value is
        // passed as null.
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("INTENT_DATA_LOCATION", mLocation);
        startActivityForResult(intent, ACTIVITY_REQUEST_GEOLOCATION);
    }

    /**
     * After a successful submit, it warns when uploads are limited to Wi-Fi and the device is on
     * another network. It then opens the home screen on its uploads view and finishes this
     * activity.
     */
    private void showUploads() {
        if (submitUpload()) {
            if (NetworkMonitor.INSTANCE.getUploadWifiOnly() && NetworkMonitor.INSTANCE.getNetworkType() != NetworkMonitor.NetworkType.WIFI) {
                Toast360.makeText(this, getString(R.string.settings_app_upload_wifi_title_new), Toast.LENGTH_LONG).show();
            }

            Intent resultIntent = new Intent(this, HomeActivityOriginal.class)
                    .setAction("com.samsung.android.video360.action.SHOW_UPLOADS");

            startActivity(resultIntent);
            finish();
        }
    }

    /**
     * Signed-out users get no info task. Otherwise the disclaimer is hidden and, when no task
     * exists yet, a new one starts with the progress bar showing. When a task already exists, the
     * bar is hidden again at once.
     */
    protected void runInfoTask() {
        boolean signedIn = SyncSignInState.INSTANCE.isSignedIn();

        if (!signedIn) {
            clearInfoTask();
            return;
        }

        setCopyrightDisclaimer(false);

        mInfoProgress.setVisibility(View.VISIBLE);
        if (mInfoTask == null) {
            mInfoTask = new UploadInfoTask();
            mInfoTask.execute();
        } else {
            mInfoProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set first so that updatePlayerFragment and gallery events skip fragment commits until
        // onPostResume clears the flag.
        mStateLossState = true;
        // The map view writes its state into the bundle, which is then passed to the superclass
        // together with the fields saved below.
        super.onSaveInstanceState(mMapview.saveInstanceState(outState));
        outState.putParcelable("mLocation", mLocation);
        outState.putParcelable("mLocationSavedValue", mLocationSavedValue);
        outState.putParcelable("mAddress", mAddress);
        getPrivacyDesc();
        outState.putString("mVideoPermission", mVideoPermission);
        outState.putStringArrayList("mTags", mTags);
        outState.putStringArrayList("mSelectedCategories", mSelectedCategories);
        outState.putParcelable(VIDEO2, mVideo);
    }

    /**
     * Requires sign-in and storage permission and a video with a content uri, showing an error
     * dialog when the video is missing. It builds the service intent from the video and adds the
     * trimmed title and description when non-empty. Tags, privacy, categories and the location,
     * when set, are also added before the service is started.
     */
    private boolean submitUpload() {
        if (!SyncSignInState.INSTANCE.isSignedIn()) {
            return false;
        }
        isUpload = true;

        if (checkPermission()) {
            Uri uri = mVideo == null ? null : mVideo.getContentUri();
            if (mVideo == null || uri == null) {
                Timber.e("submitUpload fail: mVideo = " + mVideo);
                Video360Application application = Video360Application.getApplication();
                OneButtonDialog oneButtonDialog = OneButtonDialog.newInstance(application.getApplicationContext().getString(R.string.upload_error),
                        application.getApplicationContext().getString(R.string.upload_error),
                        R.string.ok, null);
                oneButtonDialog.show(getSupportFragmentManager(), "UNABLE_UPLOAD");
                return false;
            } else {
                if (!checkUploadable()) {
                    return false;
                }
                Intent intent = UploadUtil.buildUploadIntent(Video360Application.getApplication().getApplicationContext(), mVideo, null);
                if (intent == null) {
                    return false;
                }
                intent.setClass(this, VideoUploadService.class);

                String title = mTitle.getText().toString().trim();
                String desc = mDescription.getText().toString().trim();
                getPrivacyDesc();

                // New tags are put at the front of the history and ones already present are
                // skipped. For example, history [a, b] with tags [c, a] becomes [c, a, b].
                for (String item : mTags) {
                    if (!mTagHistory.contains(item)) {
                        mTagHistory.add(0, item);
                    }
                }
                setStringArrayPref(mTagHistory);

                if (!title.isEmpty()) {
                    intent.putExtra("com.samsung.android.video360.VIDEO_TITLE", title);
                }
                if (!desc.isEmpty()) {
                    intent.putExtra("com.samsung.android.video360.VIDEO_DESC", desc);
                }
                intent.putStringArrayListExtra("com.samsung.android.video360.VIDEO_TAG", mTags);

                if (mLocation != null) {
                    intent.putExtra("com.samsung.android.video360.VIDEO_LATITUDE", mLocation.latitude);
                    intent.putExtra("com.samsung.android.video360.VIDEO_LONGITUDE", mLocation.longitude);
                    // The altitude extra uses the same fixed value that UploadInfoTask passes when
                    // no location is set.
                    intent.putExtra("com.samsung.android.video360.VIDEO_ALTITUDE", 100000.0);
                }
                intent.putExtra("com.samsung.android.video360.VIDEO_ACCESS", mVideoPermission);
                intent.putStringArrayListExtra("com.samsung.android.video360.CATEGORY", mSelectedCategories);
                startService(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the upload item for the launching intent off the main thread and shows its file size
     * when done.
     */
    private class UploadInfoTask extends AsyncTask<Void, Void, UploadInfoTask.Result> {

        @Override
        protected Result doInBackground(Void... params) {
            // Without a location, a fixed value goes in for latitude and longitude, and the same
            // value is passed for altitude.
            double latitude = 100000.0;
            double longitude = 100000.0;
            if (mLocation != null) {
                latitude = mLocation.latitude;
                longitude = mLocation.longitude;
            }
            List<VideoUploadItem> uploads = UploadUtil.getUploadVideos(getIntent(),
                    EditUploadInfoActivity.this, null, null, null, null, false,
                    latitude, longitude,
                    100000.0, null);
            VideoUploadItem item = null;
            if (uploads != null && uploads.isEmpty() == false) {
                boolean isVideo = false;       // We expect mUrl to contain /video
                int index = 0;
                // Walks the items until one whose mUrl contains "/video". If none matches, item
                // ends as the last entry checked. For example, [".../image/1", ".../video/2"]
                // stops at the second.
                do {
                    item = uploads.get(index);
                    isVideo = item.mUrl == null ? false : item.mUrl.contains("/video");
                    if (!isVideo) {
                        Timber.d("mInfoTask: doInBackground: mUrl = " + item.mUrl + " is not a video - skipping...");
                    }
                    index++;
                } while (index < uploads.size() && !isVideo);
            }

            // The chosen item's url becomes mContentUri, which refreshVideo2FromGalleryRepo later
            // matches against gallery videos.
            if (item != null && item.mUrl != null) {
                mContentUri = Uri.parse(item.mUrl);
                Timber.d("doInBackground, Item Uri : " + mContentUri.toString());
            }
            return new Result(item);
        }

        @Override
        protected void onPostExecute(Result result) {
            // A found item keeps mInfoTask set, so runInfoTask will not start another one. A null
            // item clears the task so that a later runInfoTask can retry.
            mCurrentItem = result.mItem;
            mInfoProgress.setVisibility(View.GONE);
            if (mCurrentItem != null) {
                Timber.d("mInfoTask: onPostExecute mFileSize=" + mCurrentItem.mFileSize);
                mVideoSize.setText(UploadUtil.getUserReadableSize(Video360Application.getApplication(), mCurrentItem.mFileSize));
                mVideoSize.setVisibility(View.VISIBLE);
            } else {
                clearInfoTask();
            }
        }

        class Result {
            final VideoUploadItem mItem;

            Result(VideoUploadItem item) {
                mItem = item;
            }
        }
    }

    /**
     * Fetches categories from the server. The list is filled only while empty, so the requests
     * from onCreate, onResume and onActivityResult never add duplicates. The label is refreshed
     * once names are known.
     */
    void loadCategories() {
        ChannelItemsCache.getCategoryFromServer(serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onFailure(String error) {
                Timber.e("onFailure: " + error);
            }

            @Override
            public void onSuccess(@NonNull Channel channel) {
                if (mCategories.isEmpty()) {
                    List<ChannelNode> itemList = channel.getNodes();
                    if (itemList != null) {
                        for (IFollowItem item : itemList) {
                            mCategories.add(new CategoryItem(item.getId(), item.getName()));
                        }
                        setCategoriesDescription(null);
                    }
                }
            }
        });
    }

    /**
     * Passes the full category list and the currently selected ids; the chooser's selected ids
     * come back under CATEGORY_REQUEST_CODE.
     */
    @OnClick(R.id.select_category_container)
    public void onSelectCategoryClicked() {
        Timber.d("onSelectCategoryClicked: ");
        Intent intent = new Intent(this, CategoryChooserActivity.class);
        intent.putParcelableArrayListExtra("categoryList", mCategories);
        intent.putStringArrayListExtra("serverSelectedCategoryIds", mSelectedCategories);
        startActivityForResult(intent, CATEGORY_REQUEST_CODE);
    }

    @OnClick(R.id.select_privacy_container)
    public void onSelectPrivacyClicked() {
        Timber.d("onSelectPrivacyClicked");
        Intent intent = new Intent(this, PrivacyActivity.class);
        // The current label is passed so that the picker can mark the current choice; the picked
        // value returns as privacySelected.
        intent.putExtra("privacy",  mPrivacyDesc.getText().toString());
        startActivityForResult(intent, PRIVACY_ACTIVITY_REQUEST_CODE);
    }

    @OnClick(R.id.add_tag)
    public void onCreateAddTagClicked() {
        Timber.d("onCreateAddTagClicked");
        Intent intent = new Intent(this, TagHistoryActivity.class);
        startActivityForResult(intent, TAG_HISTORY_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Inverse of getPrivacyDesc: sets label and icon from the permission value, and null or any
     * unknown value shows Public.
     */
    protected void setPrivacyDesc(String permission) {
        if ("Private".equals(permission)) {
            mPrivacyDesc.setText(mResources.getString(R.string.video_permission_private));
            mPrivacyIcon.setImageResource(R.drawable.vr_list_ic_private);
        } else if ("Unlisted".equals(permission)) {
            mPrivacyDesc.setText(mResources.getString(R.string.video_permission_unlisted));
            mPrivacyIcon.setImageResource(R.drawable.vr_list_ic_unlisted);
        } else {
            mPrivacyDesc.setText(mResources.getString(R.string.video_permission_public));
            mPrivacyIcon.setImageResource(R.drawable.vr_list_ic_public);
        }
    }

    /**
     * A null list builds the text from mCategories in their own order, keeping those whose id is
     * selected. A given list is used as it is. Names are joined with ", " and the trailing
     * separator is cut, so selected ids [2] from (1, Music) and (2, Travel) give "Travel".
     */
    protected void setCategoriesDescription(List<CategoryItem> categoryList) {
        String description = "";
        if (categoryList == null) {
            // Categories not loaded yet but the label already has text: that text is kept instead
            // of being replaced with the placeholder.
            if (mCategories.isEmpty() && !TextUtils.isEmpty(mCategoryDesc.getText())) {
                Timber.e("setCategoriesDescription categoryList = null, mCategories list is empty, mCategoryDesc not empty");
                return;
            } else {
                for (CategoryItem item : mCategories) {
                    if (mSelectedCategories.contains(item.getCategoryId())) {
                        description += item.getCategoryName() + ", ";
                    }
                }
            }
        } else {
            for (CategoryItem item : categoryList) {
                description += item.getCategoryName() + ", ";
            }
        }

        // Any empty selection shows the placeholder, even when a non-empty list was passed in.
        if (mSelectedCategories.isEmpty() || description.isEmpty()) {
            mCategoryDesc.setText(mNotAssignedCategory);
        } else {
            String newDesc = description.substring(0, description.length() - 2); // Remove ', '
            Timber.d("setCategoriesDescription: newDesc = " + newDesc);
            mCategoryDesc.setText(newDesc);
        }
    }

    /**
     * Signed in, it loads the avatar through Picasso, shows the user name, reveals the detail form
     * and wires the field validators. Signed out, it hides the form and makes the author row open
     * sign-in.
     */
    protected void handleLoginState(boolean signedin) {
        runInfoTask();

        setUploadMenuItem(signedin);

        if (signedin) {
            picassoTargetUtil = new PicassoTargetUtil(mAuthorProfile);
            circleTransform = new CircleTransform();
            mPicasso.load(SyncSignInState.INSTANCE.getUserImageUrl()).error(R.drawable.vr_profile_img_default_s).noFade()
                    .transform(circleTransform).priority(Picasso.Priority.HIGH).into(picassoTargetUtil);
            mAuthorProfile.setContentDescription(SyncSignInState.INSTANCE.getUserName());

            mWhoAmIView.setText(SyncSignInState.INSTANCE.getUserName());
            mAuthorContainer.setOnClickListener(null);
            mAuthorContainer.setClickable(false);

            mDetailsContainer.setVisibility(View.VISIBLE);

            setUploadTitleTextChangeListener();
            setUploadDescTextChangeListener();
            setUploadTagTextChangeListener();

            mTitle.setFocusable(true);
            mTitle.setFocusableInTouchMode(true);
            // Focus requested while paused is deferred to onResume.
            mNeedToRequestFocusForTitle = mIsPaused;
            if (!mNeedToRequestFocusForTitle) {
                mTitle.requestFocus();
            }
        } else {
            setCopyrightDisclaimer(false);
            mAuthorProfile.setImageResource(R.drawable.vr_profile_img_default_s);

            mWhoAmIView.setText(mYouMustSignIn);
            mAuthorContainer.setClickable(true);
            mAuthorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSignInPrompt();
                }
            });

            mDetailsContainer.setVisibility(View.GONE);

            mTitle.setFocusable(false);
            mTitle.clearFocus();

            showSignInPrompt();
        }
    }

    private void setUploadMenuItem(boolean show) {
        if (mUploadMenuItem == null) {
            return;
        }

        if (show) {
            mUploadMenuItem.setVisibility(View.VISIBLE);
        } else {
            mUploadMenuItem.setVisibility(View.GONE);
        }
    }

    /**
     * Opens sign-in only when events can be handled and the user is still signed out; SINGLE_TOP
     * avoids stacking another copy of that screen when it is already on top.
     */
    private void showSignInPrompt() {
        if (!canHandleEvent()) {
            return;
        }

        boolean signedin = SyncSignInState.INSTANCE.isSignedIn();
        if (!signedin) {
            Intent intent = new Intent(this, SignInActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("Path", AnalyticsUtil.PathName.EDIT_MYVIDEO.getPath());

            startActivity(intent);
        }
    }

    /**
     * A new share replaces the intent. The old info task is cancelled, the video is resolved
     * again, and a forced player update waits for a safe moment if needed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIsInfoDetailsRestored = false;
        Timber.d("onNewIntent: ");
        setIntent(intent);
        clearInfoTask();
        mVideo = getCurrentVideo2(intent);
        Timber.d("mInfoTask: onNewIntent uri=" + (mVideo == null ? "(mVideo==null)" : mVideo.getLocalUri()));
        updatePlayerFragment(true);
    }

    /**
     * Handles the storage request made by checkPermission under code 100. Granted, it initialises
     * the gallery, shows the player and starts the info task. Denied, it shows the permission
     * panel with preview text, and in the DO_NOT_DISTURB state after an upload attempt it also
     * opens the permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String permissions[], @NonNull int[] grantResults) {
        if (mPermissionContainer == null) {
            Timber.e("mPermissionContainer is null");
            return;
        }
        switch (requestCode) {
            case 100:
                Timber.d("onRequestPermissionsResult call processPermissionsResult...");
                Video360Application.getApplication().getPermission().processPermissionsResult(permissions, grantResults);

                final Permission.State state = Video360Application.getApplication().getPermission().
                        getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (state == Permission.State.GRANTED) {
                    initializeGallery();
                    if (mPermissionContainer.getVisibility() != View.GONE) {
                        mPermissionContainer.setVisibility(View.GONE);
                    }
                    mVideoPlayer.setVisibility(View.VISIBLE);
                    runInfoTask();
                } else {
                    if (mPermissionContainer.getVisibility() != View.VISIBLE) {
                        mPermissionContainer.setVisibility(View.VISIBLE);
                    }
                    mVideoPlayer.setVisibility(View.GONE);

                    TextView permissionDesc = (TextView) mPermissionContainer.findViewById(R.id.tv_no_permissions_description);
                    if (permissionDesc != null) {
                        permissionDesc.setText(getResources().getString(R.string.permissions_description_dialog_preview_video));
                    }
                    if (state == Permission.State.DO_NOT_DISTURB && isUpload) {
                        PermissionDialog.createDialogPermission(this, R.string.permissions_description_dialog_upload_video);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the height only when it changes, which avoids an extra layout pass.
     */
    private void setHeight(ViewGroup group, int height) {
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            group.setLayoutParams(layoutParams);
        }
    }

    /**
     * Switches the container between its normal and enlarged error height. A container with a
     * non-zero minimum height gets a new minimum; otherwise its fixed layout height is set.
     */
    private void setDynamicHeight(ViewGroup group, boolean hasError) {
        int height;
        if (hasError) {
            height = getResources().getDimensionPixelSize(R.dimen.video_upload_container_with_error_height);
        } else {
            height = getResources().getDimensionPixelSize(R.dimen.video_upload_container_height);
        }
        if (group.getMinimumHeight() != 0) {
            group.setMinimumHeight(height);
        } else {
            ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
            if (layoutParams.height != height) {
                layoutParams.height = height;
                group.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Order matters: the terms check runs first and returns to the splash screen before
     * permission, login and info-task work. A logout received in the background is applied here.
     * The player height then follows the orientation.
     */
    @Override
    protected void onResume() {
        Timber.d("onResume()");
        super.onResume();
        mIsPaused = false;
        mMapview.onResume();
        if (mCategories.isEmpty()) {
            loadCategories();
        }
        if (this.checkFailStart()) {
            startSplashActivity();
            return;
        }
        this.isGrantedExternalStorageImpl();

        if (mLoggedOutEvent) {
            Timber.d("Processing LoggedOutEvent");
            handleLoginState(false);
            mLoggedOutEvent = false;
        }

        runInfoTask();
        // Tag controls are enabled only while fewer tags than the limit are set.
        setTagButton(mTags.size() < maxTagCount);

        int immersiveFlag = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mUploadDetail.setFocusableInTouchMode(false);
            mUploadDetail.setFocusable(false);
            final int height = getResources().getDimensionPixelSize(R.dimen.video_upload_height);
            setHeight(mVideoPlayer, height);
        } else {
            mUploadDetail.setFocusableInTouchMode(true);
            mUploadDetail.setFocusable(true);
            mUploadDetail.requestFocus();
            // Landscape hides the system bars and sizes the player to the screen height minus the
            // action bar, for example 1080 - 168 = 912 px. When the action bar size attribute
            // cannot be resolved, the portrait dimension is kept.
            immersiveFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            int height = getResources().getDimensionPixelSize(R.dimen.video_upload_height);
            Context context = getApplicationContext();
            TypedValue tv = new TypedValue();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue
                        .complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
                height = size.y - actionBarHeight;
            }
            setHeight(mVideoPlayer, height);
        }

        getWindow().getDecorView().setSystemUiVisibility(immersiveFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // A focus request deferred by handleLoginState is honoured here; otherwise the keyboard is
        // hidden.
        if (mNeedToRequestFocusForTitle && mTitle.isFocusable()) {
            mTitle.requestFocus();
            mNeedToRequestFocusForTitle = false;
        } else {
            hideSoftKeyboard();
        }
    }

    private void startSplashActivity() {
        Timber.d("Starting SplashAndEulaActivity IN ");
        Intent i = new Intent(this, SplashAndEulaActivity.class);
        i.setAction("com.samsung.android.video360.action.SPLASH_STARTED_FROM_HOME");
        startActivity(i);
        Timber.d("Starting SplashAndEulaActivity OUT ");
    }

    /**
     * Results other than OK are dropped entirely, which also skips hiding the keyboard. Each OK
     * result is routed by request code to update privacy, categories, tags, location, terms
     * acceptance or the pending upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != RESULT_OK) {
            Timber.i("onActivityResult : Result Failed");
            return;
        } else {
            if (requestCode == PRIVACY_ACTIVITY_REQUEST_CODE) {
                setPrivacyDesc(intent.getStringExtra("privacySelected"));
            } else if (requestCode == CATEGORY_REQUEST_CODE) {
                // With categories not loaded yet, loading them also refreshes the label once names
                // arrive.
                mSelectedCategories = intent.getStringArrayListExtra("selectedCategoryIds");
                if (mCategories.isEmpty()) {
                    loadCategories();
                } else {
                    setCategoriesDescription(null);
                }
            } else if (requestCode == TAG_HISTORY_ACTIVITY_REQUEST_CODE) {
                String returnString = intent.getStringExtra("TagSaved");
                mTag.setText(""); /*ensure that this won't erase the already added tags, just the typed one*/
                // A tag that is too short, exceeds the limit or is already present is not added.
                if (checkTagError(returnString) || mTags.contains(returnString)) {
                    return;
                }
                mTags.add(returnString);
                addTagIcon(returnString);

            } else if (requestCode == SETTINGS_APP_CODE) {
                // Back from app settings: the gallery initialises only if storage permission was
                // granted there.
                initializeGallery();

            } else if (requestCode == ACTIVITY_REQUEST_GEOLOCATION) {                // request from map
                if (intent == null) {
                    return;
                }
                Bundle extras = intent.getExtras();

                if (extras == null) {
                    return;
                }
                LatLng location = extras.getParcelable("INTENT_DATA_LOCATION");
                Address address = extras.getParcelable("INTENT_DATA_ADDRESS");
                // A result without a location leaves the current geotag unchanged.
                if (location == null) {
                    return;
                }
                mLocation = location;
                mAddress = address;
                // The map activity's address is used as it is, so no geocoding happens here.
                updateMap(true);
            } else if (requestCode == TAG_LOCATION_TOS_ACTIVITY_REQUEST_CODE) {
                // Accepting location terms during location selection continues to the map; the
                // same acceptance from the upload button continues the upload.
                mLocationTosAccepted = true;
                callGeoLocationActivity();
            } else if (requestCode == TAG_UPLOAD_REQUEST_CODE) {
                mLocationTosAccepted = true;
                showUploads();
            }
        }

        hideSoftKeyboard();
    }

    /**
     * Pause, start, stop, destroy and low-memory callbacks are each forwarded to mMapview, which
     * also gets resume and save-state calls elsewhere.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = true;
        mMapview.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapview.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapview.onStop();
    }

    @Override
    protected void onDestroy() {
        Timber.d("onDestroy()");
        super.onDestroy();

        if (mMapview != null) {
            mMapview.onDestroy();
        }

        mCurrentItem = null;
        // Cancels a geocoder task that may still be running so that it does not report an address
        // after the screen is gone.
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapview.onLowMemory();
    }

    @Override
    public void onMapReady() {
        // Map ready: shows the current geotag without animation.
        updateMap(false);
    }

    @Override
    public void onMapClick(LatLng latlng) {
        // Tapping the map opens location selection, through the terms screen when required.
        uploadLocation();
    }

    /**
     * Without an address, the label shows the raw coordinates from mLocation and the country line
     * collapses; with one, the formatted address and country are shown and the country line
     * expands.
     */
    void updateAddress(Address address) {
        if (address == null) {
            mCountrytag.setText(null);
            heightAnimation(mCountrytag, mCountrytag.getHeight(), 0);
            mVideoGeotag.setText(MapFragment.getStringFromLatLng(getApplicationContext(), mLocation));
        } else {
            mCountrytag.setText(address.getCountryName());
            heightAnimation(mCountrytag, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
            mVideoGeotag.setText(MapFragment.getStringFromAddress(getApplicationContext(), address));
        }
    }

    void updateMap(boolean withAnimation) {
        updateAddress(mAddress);
        setGeoTag(mLocation, withAnimation);
        mMapview.updateGoogleMaps(mLocation);
    }

    /**
     * A null location shows the add icon and collapses the map. A location shows a tinted minus
     * icon and opens the map, animated or set directly on the existing params, which take effect
     * at the next layout pass.
     */
    void setGeoTag(LatLng location, boolean withAnimation) {
        if (location == null) {
            mVideoGeotagCancel.setImageResource(R.drawable.tw_list_icon_create_mtrl);
            heightAnimation(mMapview, mLocationMapHeight, 0);
        } else {
            Drawable drawable = getDrawable(R.drawable.tw_list_icon_minus_mtrl);
            drawable.setTint(ContextCompat.getColor(getApplicationContext(),
                    R.color.reactions_menu_item_text_color));
            mVideoGeotagCancel.setImageDrawable(drawable);
            mMapview.setVisibility(View.VISIBLE);
            if (withAnimation) {
                heightAnimation(mMapview, 0, mLocationMapHeight);
            } else {
                ViewGroup.LayoutParams params = mMapview.getLayoutParams();
                params.height = mLocationMapHeight;
            }
        }
    }

    @Override
    public void onAddressUpdateListener(Address address, int iPinId) {
        mAddress = address;
        updateAddress(mAddress);
    }

    /**
     * Starts the gallery repository only after storage permission is granted.
     */
    private void initializeGallery() {
        Video360Application application = Video360Application.getApplication();
        if (application != null && application.getPermission()
                .isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            GalleryVideosRepository.INSTANCE.initialize();
            GalleryVideosRepository.INSTANCE.setEnable();
        }
    }

    // Finds the gallery video matching the shared content uri and shows it
    private void refreshVideo2FromGalleryRepo(boolean withPermission) {
        // Without permission it returns early, requesting permission only when asked to. It works
        // only when a content uri is known and the player fragment or the video is still missing.
        // Gallery videos are matched to that uri by file path, the first match wins, and the
        // matched video is then checked, located, sized and loaded.
        Video360Application application = Video360Application.getApplication();
        if (application == null || !application.getPermission()
                .isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (withPermission) {
                checkPermission();
            }
            return;
        }
        if (mContentUri != null && (playerFragment == null || mVideo == null)) {
            List<Video2> videos = GalleryVideosRepository.INSTANCE.getGalleryVideos();
            String filePathFromContentUri = getPathFromUri(mContentUri);
            for (Video2 video2 : videos) {

                String fileName = mMapUri2Path.get(video2.getContentUri());
                if (fileName == null) {
                    // Avoid calling getPathFromUri in the loop by utilizing
                    // hash map
                    fileName = getPathFromUri(video2.getContentUri());
                }
                mMapUri2Path.put(video2.getContentUri(), fileName);

                if (fileName != null && fileName.equals(filePathFromContentUri)) {
                    mVideo = video2;
                    Timber.d("mInfoTask: refreshVideo2FromGalleryRepo uri=" + mVideo.getContentUri());
                    checkUploadable();
                    updateLocationFromFile(VideoPlayData.newInstance(video2));
                    mVideoSize.setText(UploadUtil.getUserReadableSize(Video360Application.getApplication(), mVideo.getGalleryFileSize()));
                    mVideoSize.setVisibility(View.VISIBLE);
                    updatePlayerFragment(true);
                    return;
                }
            }
        }
    }

    /**
     * A forced request is kept in mPlayerFragmentNeedUpdating while the activity cannot commit
     * fragments, and is applied by a later call such as the one in onPostResume. A new fragment
     * gets the play data through newInstance, so only an existing one is updated afterwards.
     */
    private void updatePlayerFragment(boolean force) {
        mPlayerFragmentNeedUpdating |= force;

        if (!canHandleForegroundEvent()) {
            return;
        }
        if (mStateLossState) {
            return;
        }

        // Without a video yet, the gallery is checked for one matching mContentUri before giving
        // up.
        if (mVideo == null) {
            refreshVideo2FromGalleryRepo(false);
        }

        if (mVideo == null || !mPlayerFragmentNeedUpdating) {
            return;
        }

        VideoPlayData vpd = VideoPlayData.newInstance(mVideo);
        boolean playerRecreated = false;

        if (playerFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            playerFragment = (VideoPlayerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.videoplayerfragment);
            if (playerFragment == null) {
                playerFragment = VideoPlayerFragment.newInstance(vpd, true);
                playerRecreated = true;
                transaction.add(mVideoPlayer.getId(), playerFragment, "VideoPlayerFragment");
                transaction.commit();
            }
        }

        if (!playerRecreated) {
            updatePlayerFragmentPlayData(vpd);
        }

        mPlayerFragmentNeedUpdating = false;
    }

    /**
     * Replaces the fragment's play data only when the new data is null or differs from what is
     * already playing.
     */
    private void updatePlayerFragmentPlayData(VideoPlayData newPlayData) {
        Timber.d("mInfoTask: updatePlayerFragmentPlayData newPlayData=" + newPlayData);
        if (playerFragment != null) {
            VideoPlayData current = playerFragment.getVideoPlayData();
            Timber.d("mInfoTask: updatePlayerFragmentPlayData prevPlayData=" + current);
            if (newPlayData == null || !newPlayData.equals(current, true)) {
                playerFragment.setVideoPlayData(newPlayData);
            }
        }
    }

    /**
     * Sign-in applies immediately and cancels any pending logout.
     */
    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        Timber.d("onLoggedInEvent()");
        if (canHandleEvent()) {
            handleLoginState(true);
            mLoggedOutEvent = false;
        }
    }

    /**
     * Accepting the terms resumes the setup skipped in init; declining closes the screen.
     */
    @Subscribe
    public void onTosDecisionEvent(TosDecisionEvent event) {
        if (event.mTosAccepted) {
            Timber.d("User has accepted TOS. Continuing");
            doIt();
        } else {
            Timber.d("User has not accepted TOS. Finishing.");
            finish();
        }
    }

    /**
     * Logout is only recorded here; onResume applies it through handleLoginState(false).
     */
    @Subscribe
    public void onLoggedOutEvent(LoggedOutEvent event) {
        Timber.d("onLoggedOutEvent()");
        if (canHandleEvent()) {
            mLoggedOutEvent = true;
        }
    }

    /**
     * Adds a tag chip whose delete button removes the first equal entry from mTags and its own
     * chip. It re-enables the add controls and clears the error once the count drops below the
     * limit.
     */
    protected void addTagIcon(String tag) {
        View dynamicTagIcon = LayoutInflater.from(this).inflate(R.layout.tag_icon, null);
        TextView tagName = (TextView) dynamicTagIcon.findViewById(R.id.tag);
        tagName.setText(tag);
        mTagContainer.addView(dynamicTagIcon);
        View deleteTagIcon = dynamicTagIcon.findViewById(R.id.remove_tag);
        deleteTagIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                TextView tagText = (TextView) parent.findViewById(R.id.tag);
                String tag = tagText.getText().toString();
                mTags.remove(tag);
                mTagContainer.removeView((View) parent);
                if (mTags.size() < maxTagCount) {
                    setTagButton(true);
                }
                if (mTagContainer.getChildCount() < maxTagCount) {
                    setTagButton(true);
                    mTagError.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar's home button goes through the same back logic, logged as a software
            // press.
            case android.R.id.home:
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.EDITUPLOADINFO, null,
                        null, null, AnalyticsUtil.Type.SW.getType());
                isSw = true;
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * A storage grant received as an event initialises the gallery repository.
     */
    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent event) {
        Timber.d("onPermissionsGrantedEvent");
        if (canHandleEvent()) {
            if (Video360Application.getApplication().getPermission()
                    .getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == Permission.State.GRANTED) {
                initializeGallery();
            }
        }
    }

    /**
     * Ignored while in the background or after state was saved, because a match can create the
     * player fragment.
     */
    @Subscribe
    public void onGalleryVideoUpdated(GalleryChannelUpdatedEvent event) {
        if (!canHandleForegroundEvent()) {
            return;
        }
        if (mStateLossState) {
            return;
        }
        refreshVideo2FromGalleryRepo(true);
    }

    /**
     * Keeps the screen on only during playback; every other state clears the flag.
     */
    @Subscribe
    public void onVideoPlayerStateChangedEvent(VideoPlayerStateChangedEvent event) {
        Timber.d("onVideoPlayerStateChangedEvent: state " + event.getState() + ", error " + event.getError());
        switch (event.getState()) {
            case PLAYING:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case PLAY_COMPLETE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case ERROR:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }

    /**
     * Writes the list under RECENT_TAG plus index and stores its size, the format
     * getStringArrayPref reads. An empty list stores a count of 0. Keys past a shorter new count
     * stay in storage but are not read because the count limits reading.
     */
    public void setStringArrayPref(@NonNull ArrayList<String> values) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        if (values.isEmpty()) {
            editor.putString(TagHistoryActivity.RECENT_TAG, null);
            editor.putInt(TagHistoryActivity.TAG_COUNT, 0);
        } else {
            for (Integer i = 0; i < values.size(); i++) {
                editor.putString(TagHistoryActivity.RECENT_TAG + i.toString(), values.get(i));
            }
            editor.putInt(TagHistoryActivity.TAG_COUNT, values.size());
        }

        editor.apply();
    }

    /**
     * When isKoreanUser is set and location terms are not yet accepted, the terms screen comes
     * first; otherwise the map opens directly.
     */
    private void uploadLocation() {
        if (isKoreanUser && !mLocationTosAccepted) {
            getLocationTosAccess();
        } else {
            callGeoLocationActivity();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Fragment commits are allowed again from here on.
        mStateLossState = false;

        // When the shared player holds another url than this fragment's data, it reloads this
        // video at the saved position, for example 12 s as 12000 ms, and pauses it.
        if (playerFragment != null) {
            String videoUrlString = ExoPlayerGlueWrapper.INSTANCE.getVideoUrl();
            VideoPlayData vpd = playerFragment.getVideoPlayData();
            String uriString = vpd.getUri();

            Timber.d("EditUploadInfoActivity onPostResume videoUrl from exoplayer = " + videoUrlString + ", uriString = " + uriString);

            if (videoUrlString != null && uriString != null && !videoUrlString.equals(uriString)) {
                long positionMs = vpd.getSeekTimeSeconds() * 1000L;
                Timber.d("EditUploadInfoActivity onPostResume need to reload video positionMs = " + positionMs);

                ExoPlayerGlueWrapper.INSTANCE.loadAndPlay(uriString,
                        Video2Util.getAudioTypeInt(vpd.getAudioType()),
                        positionMs,
                        vpd.getDecryptKey(), vpd.getDecryptIV());
                ExoPlayerGlueWrapper.INSTANCE.pause();
            }
        }

        // Applies any player update that was deferred while state was saved.
        updatePlayerFragment(false);
    }

    /**
     * Posted so that it runs after layout. It adds the container and view offsets to find the
     * error view's bottom in the scroll content, and scrolls only when that bottom is below the
     * visible area. For example, a bottom of 1500, height 800 and scrollY 400 scroll to 700. Only
     * the title and description errors are handled.
     */
    private void scrollToErrorTextView(final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int scrollHeight = 0;
                if (view == mTitleError) {
                    scrollHeight = (int) (mDetailsContainer.getY() + mVideoTitleContainer.getY() + view.getY() + view.getHeight());
                } else if (view == mDescError) {
                    scrollHeight = (int) (mDetailsContainer.getY() + mDescriptionContainer.getY() + view.getY() + view.getHeight());
                }
                if (scrollHeight == 0) {
                    return;
                }
                if (mInfoScrollView.getScrollY() < scrollHeight - mInfoScrollView.getHeight()) {
                    scrollHeight = scrollHeight - mInfoScrollView.getHeight();
                    mInfoScrollView.smoothScrollTo(0, scrollHeight);
                }
            }
        });
    }

    /**
     * Opens this app's system settings page. Clearing isUpload first means a later denial from
     * this path shows no upload dialog.
     */
    private void setPermissionBtn() {
        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpload = false;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, SETTINGS_APP_CODE);
            }
        });
    }

    /**
     * Builds the disclaimer text and its two links only when it is to be shown; otherwise it just
     * hides it.
     */
    protected void setCopyrightDisclaimer(boolean visible) {
        if (mInfoScrollView == null) {
            return;
        }

        if (visible) {
            String termsString = mResources.getString(R.string.eula_header_terms);
            String contentGuidelineString = mResources.getString(R.string.upload_content_guideline);
            String upload_temp = mResources.getString(R.string.upload_disclaimer_text_temp, termsString, contentGuidelineString);

            mDisclaimer.setText(upload_temp);

            UiUtils.addLink(mDisclaimer, termsString, Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/tos").toString());
            UiUtils.addLink(mDisclaimer, contentGuidelineString, Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/3d_media_help").toString());
        }
        mDisclaimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
