package com.samsung.android.video360;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.video360.fragment.HelpFragment;
import com.samsung.android.video360.restapi.Video360HeaderConfig;

import javax.inject.Inject;

/**
 * Help screen: hosts HelpFragment, a web view on the portal page given as the intent data (the
 * portal root when there is none).
 */
public class HelpActivity extends AppCompatActivity {

    @Inject
    Video360HeaderConfig config;

    private HelpFragment mHelpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the config field is already set when
        // super.onCreate restores any saved fragments.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        // After recreation the fragment manager has already restored the fragment, and it keeps
        // the page it had.
        mHelpFragment = (HelpFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
        // A new fragment is built only on a first creation, so a rotation does not reload the page
        // from the intent.
        if (mHelpFragment == null) {
            Uri page = getIntent().getData();
            mHelpFragment = new HelpFragment();
            // With no intent data the fragment gets "/"; the menu in HomeActivityOriginal passes
            // paths such as "/portal/content/faq".
            mHelpFragment.setUrl(page != null ? page.toString() : "/");
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, mHelpFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view history.
        if (!mHelpFragment.goBack()) {
            super.onBackPressed();
        }
    }
}
