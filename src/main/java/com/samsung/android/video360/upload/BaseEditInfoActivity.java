/*
 * Runs the shared screen for editing an upload's title, description and privacy. onCreate sets the
 * layout, binds the views with Butter Knife, fills the privacy spinner and selects the default
 * "Public" permission. handleLoginState then shows either the signed-in editor (avatar, name,
 * details, text watchers) or a signed-out view that opens sign-in. The text watchers keep each
 * field's text and length in fields, toggle the labels and refresh the counters. The swapped-in
 * length filters toast when input is cut. Spinner choices map back to the fixed strings "Private",
 * "Public" and "Unlisted" held in mVideoPermission.
 */
package com.samsung.android.video360.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.PicassoTargetUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class BaseEditInfoActivity extends BaseActionBarActivity implements AdapterView.OnItemSelectedListener {

	//UI string length restrictions.
	protected static final int VIDEO_TITLE_MAX_LEN = 64;

	@BindView(R.id.authorProfile) TransitionImageView mAuthorProfile;
	@BindView(R.id.info_scroll_view) View mInfoScrollView;
	@BindView(R.id.upload_disclaimer) TextView mDisclaimer;
	@BindView(R.id.video_thumbnail) ImageView mThumbnailImageView;
	@BindView(R.id.upload_author_container) RelativeLayout mAuthorContainer;
	@BindView(R.id.whoami) TextView mWhoAmIView;
	@BindView(R.id.video_details_container) RelativeLayout mDetailsContainer;
	@BindView(R.id.video_title_label) TextView mTitleLabel;
	@BindView(R.id.video_title) EditText mTitle;
	@BindView(R.id.video_desc_label) TextView mDescLabel;
	@BindView(R.id.video_desc) EditText mDescription;
	@BindView(R.id.video_title_counter) TextView mTitleLengthCounter;
	@BindView(R.id.video_description_counter) TextView mDescriptionLengthCounter;
	@BindView(R.id.privacy_spinner) Spinner mPrivacySelector;
	@BindView(R.id.video_size) TextView mFileSize;
	@BindView(R.id.duration) TextView mDuration;
	@BindView(R.id.progressbar) ProgressBar mInfoProgress;
	@BindView(R.id.play_icon) ImageView mPlayIcon;

	@Inject Picasso mPicasso;
	
	/**
	 * Holds one of "Private", "Public" or "Unlisted", not the localized spinner label; set to
	 * "Public" in onCreate and changed only by onItemSelected.
	 */
	protected String mVideoPermission;

	/**
	 * Static, so every instance shares it, and each onCreate overwrites it with the string from
	 * its own resources.
	 */
	protected static String mYouMustSignIn;

	protected CircleTransform circleTransform;
	protected PicassoTargetUtil picassoTargetUtil;

	private static int actionBarSize;

	// Current text and character length of the title and description fields
	protected int videoTitleLength = 0;
	/**
	 * Starts at zero and empty so the counters show zero before any typing; the title watcher
	 * keeps both in step with the field.
	 */
	protected String videoTitleText = "";
	private int videoDescLength = 0;
	private String videoDescText = "";

	/**
	 * Cached in onCreate; the listeners, the disclaimer and the privacy mapping read it, so they
	 * rely on onCreate having run.
	 */
	private Resources mResources;

	/**
	 * Replaces the length filters of the field with ones that show a toast when input is cut off.
	 */
	private void addToastFilter(final EditText editText) {
		// Each LengthFilter keeps its own max but becomes a toasting filter; other filters keep
		// their place, and setFilters applies the edited array.
		InputFilter[] filters = editText.getFilters();
		for (int i = 0, len = filters.length; i < len; ++i) {
			if (filters[i] instanceof InputFilter.LengthFilter) {
				filters[i] = getLengthFilterWithToast(((InputFilter.LengthFilter) filters[i]).getMax());
			}
		}
		editText.setFilters(filters);
	}

	/**
	 * INVISIBLE rather than GONE keeps the label's space, so the field does not jump when the
	 * first character is typed or the last is deleted.
	 */
	private void adjustEditTextLabelAndHint(int textLength, TextView label) {
		if (textLength > 0) {
			label.setVisibility(View.VISIBLE);
		} else {
			label.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Creates input filter with toast <br>
	 * Makes Edit text field handle exception which appears when high-surrogate character is truncated at the last because of limited length
	 * 
	 * @param length maximum number of characters
	 */
	private InputFilter getLengthFilterWithToast(final int length) {
		// One Toast is built per filter with the limit in its text and reused for every cut,
		// rather than a new one per keystroke.
		final Toast currentToast = Toast360.makeText(getApplicationContext(), getString(R.string.upload_character_error, length), Toast.LENGTH_LONG);
		InputFilter inputFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Room left once the replaced range is removed. With a limit of 64, a dest of 60
				// chars and nothing selected, keep = 64 - (60 - 0) = 4; with 2 chars selected,
				// keep = 64 - (60 - 2) = 6.
				int keep = length - (dest.length() - (dend - dstart));

				final int sourceLength = end - start;
				if (keep >= sourceLength) {
					// A null result tells the framework to accept the source as typed.
					return null; // keep original
				} else {
					// A partial insert happens only when there is room and the source has more
					// than one char; otherwise the whole insertion is dropped.
					if (keep > 0 && source.length() > 1) {
						int newStartIndex = start + keep;

						// If the last kept char is a high surrogate, keeping it would split a
						// surrogate pair, so the cut moves back one. With keep = 3 and source "ab"
						// plus an emoji (chars 2 and 3), index 2 is a high surrogate and only "ab"
						// is kept.
						Character jumpCharacter = source.charAt(newStartIndex - 1);
						Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(jumpCharacter);

						if (unicodeBlock.equals(Character.UnicodeBlock.HIGH_SURROGATES)) {
							newStartIndex--;
						}
						// The toast shows whenever input is shortened or dropped, never when it
						// fits.
						currentToast.show();
						return source.subSequence(start, newStartIndex); // take keep
					} else {
						currentToast.show();
						// An empty result drops the inserted text while dest stays as it was.
						return ""; // reject source
					}
				}
			}
		};
		return inputFilter;
	}

	/**
	 * Opens the sign-in screen if the user is not signed in.
	 */
	private void showSignInPrompt() {
		// Goes on only when canHandleEvent() is true and the user is signed out; a signed-in user
		// clicking the author row gets nothing.
		if (!(canHandleEvent() && !SyncSignInState.INSTANCE.isSignedIn())) {
			return;
		}
		// SINGLE_TOP reuses a SignInActivity already at the top rather than stacking another one;
		// "Path" carries the user-profile analytics path.
		startActivity(new Intent(this, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		                                                    .putExtra("Path", AnalyticsUtil.PathName.USER_PROFILE.getPath()));
	}

	/**
	 * A true argument builds the signed-in editor; false hides the details, shows the default
	 * avatar and the sign-in text, and opens sign-in.
	 */
	protected void handleLoginState(boolean show) {
		if (show) {
			// The target is kept in a field because Picasso holds targets only weakly, and a
			// target with no other reference could be collected before the image arrives.
			picassoTargetUtil = new PicassoTargetUtil(mAuthorProfile);
			circleTransform = new CircleTransform();
			// Loads the user's avatar at high priority, cropped to a circle, falling back to the
			// default profile drawable on error.
			mPicasso.load(SyncSignInState.INSTANCE.getUserImageUrl())
					.error(R.drawable.vr_profile_img_default_s)
					.noFade()
					.transform(circleTransform)
					.priority(Picasso.Priority.HIGH)
					.into(picassoTargetUtil);

			mAuthorProfile.setContentDescription(SyncSignInState.INSTANCE.getUserName());
			mWhoAmIView.setText(SyncSignInState.INSTANCE.getUserName());
			// The row's click-to-sign-in from the signed-out state is removed so the signed-in row
			// does nothing when tapped.
			mAuthorContainer.setOnClickListener(null);
			mAuthorContainer.setClickable(false);
			mDetailsContainer.setVisibility(View.VISIBLE);

			// These add the toast filters and text watchers and set both counters to their current
			// values.
			setUploadTitleTextChangeListener();
			setUploadDescTextChangeListener();
		} else {
			// The signed-out path hides the disclaimer, play icon, size and duration, and blanks
			// the title counter.
			setCopyrightDisclaimer(false);
			mPlayIcon.setVisibility(View.GONE);
			mFileSize.setVisibility(View.GONE);
			mDuration.setVisibility(View.GONE);

			mTitleLengthCounter.setText("");

			mAuthorProfile.setImageResource(R.drawable.vr_profile_img_default_s);
			mWhoAmIView.setText(mYouMustSignIn);
			mAuthorContainer.setClickable(true);
			// Keeps a way back to sign-in if the user leaves the prompt opened below without
			// signing in.
			mAuthorContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showSignInPrompt();
				}
			});
			mDetailsContainer.setVisibility(View.GONE);
			// Opens sign-in at once; showSignInPrompt checks the state again, so it does nothing
			// when already signed in.
			showSignInPrompt();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks the annotated ids up in the
		// inflated views.
		setContentView(R.layout.activity_edit_info);
		ButterKnife.bind(this);
		
		mResources = getResources();

		mVideoPermission = "Public";

		mYouMustSignIn = mResources.getString(R.string.you_must_sign_in);

		mPrivacySelector.setOnItemSelectedListener(this);
		// The adapter must be in place before setPrivacySelector, which casts getAdapter() to
		// PrivacyAdapter to find the position.
		mPrivacySelector.setAdapter(new PrivacyAdapter(BaseEditInfoActivity.this, R.layout.upload_privacy_item,
				mResources.getStringArray(R.array.upload_privacy_options)));

		setPrivacySelector(mVideoPermission);
		
		int[] textSizeAttr = new int[] { android.R.attr.actionBarSize };
		// Reads the theme's action bar size in pixels, 0 if the theme does not set it; the
		// TypedArray must be recycled after use.
		TypedArray a = getTheme().obtainStyledAttributes(textSizeAttr);
		actionBarSize = a.getDimensionPixelSize(0, 0);
		a.recycle();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Matches the shown label against the localized strings to get back the fixed value; a
		// label that matches none leaves mVideoPermission unchanged.
		String selected = parent.getItemAtPosition(position).toString();
		if (selected.equals(mResources.getString(R.string.video_permission_private))) {
			mVideoPermission = "Private";
		} else if (selected.equals(mResources.getString(R.string.video_permission_public))) {
			mVideoPermission = "Public";
		} else if (selected.equals(mResources.getString(R.string.video_permission_unlisted))) {
			mVideoPermission = "Unlisted";
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	protected void setCopyrightDisclaimer(boolean display) {
		// Returns early when the views were not bound, for example before onCreate.
		if (mInfoScrollView == null) {
			return;
		}
		if (display) {
			final String eulaStr = mResources.getString(R.string.eula_header_terms);
			final String contentStr = mResources.getString(R.string.upload_content_guideline);

			// The two phrases are put into the disclaimer text, then addLink makes each one a link
			// to its portal page, resolved against the app's external base URL.
			String disclaimerTmp = mResources.getString(R.string.upload_disclaimer_text_temp, eulaStr, contentStr);
			mDisclaimer.setText(disclaimerTmp);

			UiUtils.addLink(mDisclaimer, eulaStr, Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/tos")
			                                                         .toString());

			UiUtils.addLink(mDisclaimer, contentStr, Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/3d_media_help")
			                                                            .toString());
		}
		// Hiding only changes visibility, so text set by an earlier call stays in the view.
		mDisclaimer.setVisibility(display ? View.VISIBLE : View.GONE);
	}

	protected void setPrivacySelector(String permission) {
		if (mPrivacySelector == null) {
			return;
		}
		// Defaults to the Private label, so a permission that matches none of the three selects
		// Private; permission must be non-null because equals is called on it.
		String privacy = mResources.getString(R.string.video_permission_private);
		if (permission.equals("Private")) {
			privacy = mResources.getString(R.string.video_permission_private);
		} else if (permission.equals("Public")) {
			privacy = mResources.getString(R.string.video_permission_public);
		} else if (permission.equals("Unlisted")) {
			privacy = mResources.getString(R.string.video_permission_unlisted);
		}
		PrivacyAdapter adapter = (PrivacyAdapter) mPrivacySelector.getAdapter();
		// getPosition gives -1 when the label is not in the adapter, and then the current
		// selection is kept.
		int pos = adapter.getPosition(privacy);

		if (pos >= 0) {
			mPrivacySelector.setSelection(pos);
		}
	}

	protected void setUploadDescTextChangeListener() {
		if (mDescription == null || mDescLabel == null) {
			return;
		}
		// Sets the label for any text present before the watcher is added; the counter line at the
		// end does the same.
		adjustEditTextLabelAndHint(videoDescLength, mDescLabel);
		addToastFilter(mDescription);

		mDescription.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the text and length for later reads, then refreshes the label and the
				// "length of max" counter using the max_description_length resource.
				videoDescText = mDescription.getText().toString();
				videoDescLength = videoDescText.length();
				adjustEditTextLabelAndHint(videoDescLength, mDescLabel);
				mDescriptionLengthCounter.setText(getString(R.string.upload_char_count, videoDescLength, mResources.getInteger(R.integer.max_description_length)));
			}
		});

		// Sets the counter once now so it is correct before the first edit.
		mDescriptionLengthCounter.setText(getString(R.string.upload_char_count, videoDescLength, mResources.getInteger(R.integer.max_description_length)));

	}

	protected void setUploadTitleTextChangeListener() {
		if (mTitleLengthCounter == null || mTitle == null || mTitleLabel == null) {
			return;
		}
		// Same steps as the description setup, using the title field, its label and the
		// max_title_length resource.
		adjustEditTextLabelAndHint(videoTitleLength, mTitleLabel);
		addToastFilter(mTitle);

		mTitle.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				videoTitleText = mTitle.getText().toString();
				videoTitleLength = videoTitleText.length();
				adjustEditTextLabelAndHint(videoTitleLength, mTitleLabel);
				mTitleLengthCounter.setText(getString(R.string.upload_char_count, videoTitleLength, mResources.getInteger(R.integer.max_title_length)));
			}

		});
		mTitleLengthCounter.setText(getString(R.string.upload_char_count, videoTitleLength, mResources.getInteger(R.integer.max_title_length)));

	}

	/**
	 * Swaps the title for a custom layout and widens the custom view to MATCH_PARENT so it fills
	 * the toolbar.
	 */
	@Override
	protected void showCustomActionBar() {
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.custom_edit_actionbar);

		View view = getSupportActionBar().getCustomView();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;

		view.setLayoutParams(params);
	}

	/**
	 * Restores the plain title display with the up button on the same toolbar.
	 */
	protected void showDefaultActionBar() {
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	/**
	 * Inner class so it can reach the activity's getLayoutInflater and getString for the rows.
	 */
	public class PrivacyAdapter extends ArrayAdapter<String> {

		public PrivacyAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}

		private View getViewAtPos(int position, View convertView, ViewGroup parent) {
			// Builds a new row on every call, ignoring convertView; the icon is chosen by matching
			// the localized label, and an unmatched label keeps the layout's own icon.
			View row = getLayoutInflater().inflate(R.layout.upload_privacy_item, parent, false);

			TextView privacyTextView = (TextView) row.findViewById(R.id.privacy_option);
			ImageView privacyIcon = (ImageView) row.findViewById(R.id.option_icon);

			String privacy = getItem(position);

			privacyTextView.setText(privacy);

			if (privacy.equals(getString(R.string.video_permission_private))) {
				privacyIcon.setImageResource(R.drawable.vr_list_ic_private);
			} else if (privacy.equals(getString(R.string.video_permission_public))) {
				privacyIcon.setImageResource(R.drawable.vr_list_ic_public);
			} else if (privacy.equals(getString(R.string.video_permission_unlisted))) {
				privacyIcon.setImageResource(R.drawable.vr_list_ic_unlisted);
			}

			return row;
		}

		/**
		 * The closed spinner and its drop-down list use the same row.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getViewAtPos(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getViewAtPos(position, convertView, parent);
		}
	}
}
