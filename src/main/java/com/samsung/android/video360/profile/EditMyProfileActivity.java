package com.samsung.android.video360.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.MyProfileRetrievedEvent;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Edits the signed-in user's profile name and description (extra "description"); save sends
 * them with PUT /auth/reg and, on success, stores them in MyProfileRepository and posts
 * MyProfileRetrievedEvent so the profile screens refresh.
 */
public class EditMyProfileActivity extends BaseActionBarActivity {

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
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_profile);
        ButterKnife.bind(this);

        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        ((TextView) customView.findViewById(R.id.title_with_home)).setText(R.string.edit);
        TextView saveButton = customView.findViewById(R.id.custom_button);
        saveButton.setText(R.string.save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        user_account.setText(SyncSignInState.INSTANCE.getUserEmail());
        edit_name.setText(myProfileRepository.getName());
        edit_description.setText(getIntent().getStringExtra("description"));
        if (!TextUtils.isEmpty(myProfileRepository.getBackgroundLink())) {
            picasso.load(myProfileRepository.getBackgroundLink()).into(profile_bg);
        }
        if (!TextUtils.isEmpty(myProfileRepository.getProfileLink())) {
            picasso.load(myProfileRepository.getProfileLink()).into(authorProfile);
        }
    }

    void onSaveClicked() {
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
                myProfileRepository.setName(name);
                myProfileRepository.setDescription(description);
                mEventBus.post(new MyProfileRetrievedEvent());
                if (canHandleEvent()) {
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Timber.e("updateUserInfo failed: " + t);
                Toast360.makeText(getApplicationContext(), getString(R.string.action_cannot_reach_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
