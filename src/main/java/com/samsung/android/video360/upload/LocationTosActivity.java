/*
 * Shows the location-information terms screen and reports the user's choice on the event bus.
 * Agreeing stores and commits the consent, posts a positive decision, sets RESULT_OK and closes
 * the screen. Back navigation, from the hardware key or the action bar home button, logs a back
 * analytics event and posts a negative decision. The bus registration made in onCreate is undone
 * in onDestroy.
 */
package com.samsung.android.video360.upload;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.LocationTosDecisionEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.view.Toast360;

import timber.log.Timber;

public class LocationTosActivity extends BaseActionBarActivity {
    @BindView(R.id.link)
    TextView mLink;
    @BindView(R.id.agree_button)
    TextView mButton;

    private boolean isSw = false;

    @OnClick(R.id.link)
    public void onLinkClicked() {
        Timber.d("onLinkClicked");

        // Checking resolveActivity first avoids the exception startActivity throws when no
        // installed app can handle the view intent; in that case a short error toast is shown and
        // the URI is logged instead.
        Intent openLink = new Intent(Intent.ACTION_VIEW);
        openLink.setData(Uri.parse("http://static.terms.example/contents/legal/kor/kor/locationbasetnc.html"));
        if (openLink.resolveActivity(getPackageManager()) != null) {
            startActivity(openLink);
        } else {
            Toast360.makeText(getBaseContext(),
                    getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
            Timber.e("LocationTOSActivity: Terms and Conditions for location information intent could not be resolved. Intent data: "
                    + openLink.getData());
        }
    }

    @OnClick(R.id.agree_button)
    public void onButtonClicked() {
        Timber.d("onButtonClicked");
        // The consent is recorded and committed before the decision is posted, so it is already
        // persisted when subscribers receive the event.
        CustomPreferenceManager.theyAgreedLocationTerms();
        CustomPreferenceManager.commit(this);
        mEventBus.post(new LocationTosDecisionEvent(true));
        setResult(RESULT_OK, new Intent());
        // This calls the base class's back handling directly and skips this class's onBackPressed
        // override, so agreeing neither logs a back press nor posts a second, negative decision.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The home button is logged with the SW type and then routed through onBackPressed, which
        // adds its own HW-typed back log and posts a negative decision.
        if (i == android.R.id.home) {
            AnalyticsUtil.INSTANCE.logButton(
                    AnalyticsUtil.ButtonName.BACK,
                    AnalyticsUtil.PathName.LOCATIONTOS,
                    null,
                    null,
                    null,
                    AnalyticsUtil.Type.SW.getType()
            );
            isSw = true;
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mEventBus and mUpdateManager are already set
        // when the base class's creation runs and when the bus is registered below.
        Video360Application.getApplication().getVideo360Component().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_location_tos);
        ButterKnife.bind(this);
        mEventBus.register(this);
        showCustomActionBar();

        // The shared custom action bar view is reused with its search, overflow, title and profile
        // controls hidden, which leaves only the home icon.
        View v = getSupportActionBar().getCustomView();
        v.findViewById(R.id.search_icon_flipper).setVisibility(View.GONE);
        v.findViewById(R.id.more_option_btn).setVisibility(View.GONE);
        v.findViewById(R.id.title_with_home).setVisibility(View.GONE);
        v.findViewById(R.id.profile_button).setVisibility(View.GONE);
        showHomeIcon(true);

        // Initialize the underline
        mLink.setPaintFlags(mLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        AnalyticsUtil.INSTANCE.logButton(
                AnalyticsUtil.ButtonName.BACK,
                AnalyticsUtil.PathName.LOCATIONTOS,
                null,
                null,
                null,
                AnalyticsUtil.Type.HW.getType()
        );
        // The negative decision is posted only after the base back handling has run.
        super.onBackPressed();
        mEventBus.post(new LocationTosDecisionEvent(false));
    }
}
