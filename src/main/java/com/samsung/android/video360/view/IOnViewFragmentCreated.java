/*
 * Callback that receives the FollowingFragmentR whose view has been created.
 */
package com.samsung.android.video360.view;

import com.samsung.android.video360.fragment.FollowingFragmentR;

public interface IOnViewFragmentCreated {

    void onViewCreated(FollowingFragmentR followeType);
}
