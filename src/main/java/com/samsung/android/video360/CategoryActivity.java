/*
 * Opens the list of all categories. It injects its fields, sets the generic fragment layout and
 * shows the categories title in the custom action bar. On first creation it places a
 * FollowingFragmentR for the top categories id, in the initial categories follow mode, into the
 * fragment container.
 */
package com.samsung.android.video360;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.video360.fragment.FollowingFragmentR;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.util.FollowUtil;

import javax.inject.Inject;

/**
 * All categories ("see all" on the explore tab): the category list with follow buttons; a row
 * opens CategoryDetailsActivity.
 */
public class CategoryActivity extends BaseActionBarActivity {

    /**
     * Extra with the category name, read by CategoryDetailsActivity.
     */
    public static final String ARG_CHANNEL_NAME = "ARG_CHANNEL_NAME";

    @Inject
    ServiceChannelRepository serviceChannelRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every injected field, including the two base
        // ones, is set by the time the base onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);

        showCustomActionBar();
        showHomeIcon(true);
        // The custom view is read only after showCustomActionBar() has run; the flipper then shows
        // its third child, and the title view there gets the categories label.
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        ((TextView) customView.findViewById(R.id.title_with_home)).setText(R.string.categories_label);

        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    FollowingFragmentR.newInstance(Channel.TOP_CATEGORIES_ID, FollowUtil.Type.CATEGORIES_INITIAL)).commit();
        }
    }
}
