package com.samsung.android.video360;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.video360.fragment.AboutFragment;
import com.samsung.android.video360.restapi.Video360HeaderConfig;

import javax.inject.Inject;

/**
 * About screen: hosts AboutFragment (version, update button and legal links).
 */
public class AboutActivity extends AppCompatActivity {

    @Inject
    Video360HeaderConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so config is set before any restored fragment is
        // created.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        // AboutFragment looks its views up through the activity, so it is added into the
        // container, where its view is attached before onViewCreated runs.
        if (savedInstanceState == null) {
            // Only on a fresh start; after recreation the fragment manager restores the fragment,
            // and adding it again would make a second one.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new AboutFragment()).commit();
        }
    }
}
