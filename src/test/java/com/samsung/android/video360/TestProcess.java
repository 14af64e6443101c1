package com.samsung.android.video360;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.msc.sa.aidl.SignedOutAccountService;


/**
 * The device around the app: the account app that the sign-in parts bind to.
 */
final class TestProcess {

    private TestProcess() {
    }

    /** The account app the sign-in page binds to: present, with no account on the device. */
    static void installAccountApp() {
        Intent bind = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE")
                .setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
        shadowOf(Video360Application.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), new SignedOutAccountService());
    }
}
