/*
 * Screen for editing the signed-in user's own profile. onCreate injects dependencies, binds views,
 * adds a Save button to the action bar, and fills the fields from MyProfileRepository, the sign-in
 * state and the launching intent. Picture changes run from chooseImage to a gallery picker or
 * DefaultBgImagesActivity, then onActivityResult reads the bytes and passes them to uploadImage;
 * the remove option goes straight to removeImage. Both image paths end in an ImageCallback that
 * posts MyProfileChangedEvent and updates the matching view. Callbacks touch views or finish the
 * screen only when canHandleEvent returns true.
 */
package com.samsung.android.video360.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ImageViewCompat;

import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.MyProfileChangedEvent;
import com.samsung.android.video360.event.MyProfileRetrievedEvent;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Edits the signed-in user's profile name and description (extra "description"); save sends
 * them with PUT /auth/reg and, on success, stores them in MyProfileRepository and posts
 * MyProfileRetrievedEvent so the profile screens refresh. The photo and background buttons
 * upload a picture or remove the current one at once.
 */
public class EditMyProfileActivity extends BaseActionBarActivity {

    /**
     * Each purpose is sent with the image requests and also tells ImageCallback which view to
     * update.
     */
    private static final String PURPOSE_PROFILE = "profile";
    private static final String PURPOSE_BACKGROUND = "background";
    /**
     * Request codes for picture selection. onActivityResult accepts only 1 to 3, and maps
     * PICK_PROFILE to the profile purpose and the other two to background.
     */
    private static final int PICK_PROFILE = 1;
    private static final int PICK_BACKGROUND = 2;
    private static final int PICK_DEFAULT_BACKGROUND = 3;

    @Inject
    Picasso picasso;
    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    UserProfileDataProxy userProfileDataProxy;
    @Inject
    MyProfileRepository myProfileRepository;

    View toolbar;
    TransitionImageView authorProfile;
    ImageView profile_bg;
    ImageView bt_edit_profile;
    ImageView bt_edit_background;
    TextView user_account;
    EditText edit_name;
    EditText edit_description;
    TextView caution_max_name;
    TextView caution_max_description;
    FrameLayout edit_userprofile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are ready for everything
        // after it.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_profile);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        TextView title = customView.findViewById(R.id.title_with_home);
        title.setText(R.string.edit);
        // The bar is light here, so the title, home icon and Save are drawn dark as on ProfileActivity's light bar.
        title.setTextColor(getResources().getColor(R.color.app_black));
        ImageViewCompat.setImageTintList((ImageView) customView.findViewById(R.id.home_btn),
                ColorStateList.valueOf(getResources().getColor(R.color.actionbar_icon_tint)));
        TextView saveButton = customView.findViewById(R.id.custom_button);
        saveButton.setText(R.string.save);
        saveButton.setTextColor(getResources().getColor(R.color.app_color_accent));
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        bt_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage(PURPOSE_PROFILE);
            }
        });
        bt_edit_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage(PURPOSE_BACKGROUND);
            }
        });
        // Each call installs a length filter and a watcher, with the limits taken from integer
        // resources.
        limitLength(edit_name, caution_max_name, getResources().getInteger(R.integer.max_profile_name_length));
        limitLength(edit_description, caution_max_description, getResources().getInteger(R.integer.max_description_length));

        user_account.setText(SyncSignInState.INSTANCE.getUserEmail());
        edit_name.setText(myProfileRepository.getName());
        // The description comes from the launching intent, not the repository; without the extra
        // the field starts empty.
        edit_description.setText(getIntent().getStringExtra("description"));
        // Picasso is called only for a non-empty link; otherwise the view keeps whatever the
        // layout gave it.
        if (!TextUtils.isEmpty(myProfileRepository.getBackgroundLink())) {
            picasso.load(myProfileRepository.getBackgroundLink()).into(profile_bg);
        }
        if (!TextUtils.isEmpty(myProfileRepository.getProfileLink())) {
            picasso.load(myProfileRepository.getProfileLink()).into(authorProfile);
        }
    }

    /**
     * Keeps the field to max characters; its caution text tells the limit while the field is full.
     */
    private void limitLength(EditText field, final TextView caution, final int max) {
        // setFilters replaces any filters set on the field, so this LengthFilter is the only one,
        // and pasted text is cut to max.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        caution.setText(getString(R.string.upload_character_error, max));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses >= because the filter never lets the length pass max. With max 30, the
                // caution appears at the 30th character and hides again when one is deleted.
                caution.setVisibility(s.length() >= max ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Offers a picture from the phone, for the background also the bundled ones of
     * DefaultBgImagesActivity, and removing the current one.
     */
    private void chooseImage(final String purpose) {
        final boolean background = PURPOSE_BACKGROUND.equals(purpose);
        // The remove entry is always last: index 2 for background, 1 for profile. Index 0 is the
        // gallery, and index 1 opens the bundled images only for background.
        final String[] items = background
                ? new String[]{getString(R.string.temp_gallery), getString(R.string.title_select_picture), getString(R.string.remove)}
                : new String[]{getString(R.string.temp_gallery), getString(R.string.remove)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Remove is tested first by the last index, so the profile dialog's index 1 never
                // reaches the bundled-images branch.
                if (which == items.length - 1) {
                    removeImage(purpose);
                } else if (which == 0) {
                    // ACTION_GET_CONTENT returns a content Uri, which onActivityResult opens
                    // through the ContentResolver.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                            background ? PICK_BACKGROUND : PICK_PROFILE);
                } else {
                    // This separate request code makes onActivityResult open an asset instead of a
                    // Uri.
                    startActivityForResult(new Intent(EditMyProfileActivity.this, DefaultBgImagesActivity.class), PICK_DEFAULT_BACKGROUND);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results without data and request codes outside this screen's range are
        // ignored.
        if (resultCode != RESULT_OK || data == null || requestCode < PICK_PROFILE || requestCode > PICK_DEFAULT_BACKGROUND) {
            return;
        }
        // DefaultBgImagesActivity returns the index of its bundled default_<index + 1>.png.
        try (InputStream in = requestCode == PICK_DEFAULT_BACKGROUND
                ? getAssets().open("default_" + (data.getIntExtra("default_bg", 0) + 1) + ".png")
                : getContentResolver().openInputStream(data.getData())) {
            // The whole picture is buffered in memory, because the upload needs it as one Base64
            // string and the preview decodes the same bytes.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Ends at end of stream (-1); a read into a non-empty buffer blocks rather than
            // returning 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Both PICK_BACKGROUND and PICK_DEFAULT_BACKGROUND become background uploads.
            uploadImage(requestCode == PICK_PROFILE ? PURPOSE_PROFILE : PURPOSE_BACKGROUND, bytes.toByteArray());
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught as well, so any failure to open or read the picture ends
            // in the same toast instead of a crash.
            Timber.e(e, "picture not read");
            Toast360.makeText(getApplicationContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the picture with POST /assets/v1/upload and shows it once the server has it.
     */
    private void uploadImage(final String purpose, final byte[] image) {
        // NO_WRAP keeps the Base64 text on one line. The bitmap is decoded before sending so the
        // callback can show it without re-reading; a null result from decodeByteArray takes the
        // callback's default-image branch.
        video360RestV2Service.updateUserProfile(Base64.encodeToString(image, Base64.NO_WRAP), purpose)
                .enqueue(new ImageCallback(purpose, BitmapFactory.decodeByteArray(image, 0, image.length)));
    }

    /**
     * Drops the picture with DELETE /assets/v1/remove/{purpose}; the default one shows again.
     */
    private void removeImage(String purpose) {
        // A null bitmap makes the callback show the default drawable for this purpose.
        video360RestV2Service.deleteUserProfile(purpose).enqueue(new ImageCallback(purpose, null));
    }

    /**
     * On success shows the new picture (the default for null) and has the profile asked for again.
     */
    private class ImageCallback implements Callback<ResponseBody> {
        private final String purpose;
        /**
         * Picture to display on success; null selects the default drawable.
         */
        private final Bitmap shown;

        ImageCallback(String purpose, Bitmap shown) {
            this.purpose = purpose;
            this.shown = shown;
        }

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            // On an error response no event is posted and the view keeps its current picture.
            if (!response.isSuccessful()) {
                Timber.e(purpose + " picture failed - Response code: " + response.code());
                Toast360.makeText(getApplicationContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                return;
            }
            // The event is posted before the canHandleEvent check, so listeners learn of the
            // change even when this screen can no longer update its views.
            mEventBus.post(new MyProfileChangedEvent());
            if (!canHandleEvent()) {
                return;
            }
            // Any purpose other than profile maps to the background view.
            ImageView view = PURPOSE_PROFILE.equals(purpose) ? authorProfile : profile_bg;
            if (shown != null) {
                view.setImageBitmap(shown);
            } else {
                view.setImageResource(PURPOSE_PROFILE.equals(purpose)
                        ? R.drawable.vr_profile_img_default_s : R.drawable.vr_profile_header_img);
            }
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            Timber.e(purpose + " picture failed: " + t);
            Toast360.makeText(getApplicationContext(), getString(R.string.action_cannot_reach_server), Toast.LENGTH_SHORT).show();
        }
    }

    void onSaveClicked() {
        // Only the name is trimmed; the description is sent as typed. Each is stored in the
        // repository exactly as it was sent.
        final String name = edit_name.getText().toString().trim();
        final String description = edit_description.getText().toString();
        video360RestV2Service.updateUserInfo(name, description).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Timber.e("updateUserInfo failed - Response code: " + response.code());
                    Toast360.makeText(getApplicationContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The repository changes only after a successful response, so a failed save leaves
                // the cached values untouched.
                myProfileRepository.setName(name);
                myProfileRepository.setDescription(description);
                // The profile takes the name from the sign-in state, so that is asked for again.
                SyncSignInState.INSTANCE.getUserByToken();
                // Posted after the repository holds the new name and description.
                mEventBus.post(new MyProfileRetrievedEvent());
                // The screen closes only when canHandleEvent allows it; otherwise it stays as it
                // is.
                if (canHandleEvent()) {
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // The screen stays open with the edits intact, so the user can tap Save again.
                Timber.e("updateUserInfo failed: " + t);
                Toast360.makeText(getApplicationContext(), getString(R.string.action_cannot_reach_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
