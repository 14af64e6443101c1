/*
 * Shows an update prompt as a dialog fragment whose type is also the string resource id of its
 * message. createDialogUpdate builds the dialog and adds it under a fixed tag, setting the type
 * before any view exists. onCreateView displays the matching text and restores the type from saved
 * state after recreation. Later or back postpones an optional update, or for a critical one closes
 * the task's activities. Update logs an analytics page view and opens the store, and onResume
 * dismisses the dialog once a finished check has found no update.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;

import javax.inject.Inject;

import timber.log.Timber;

public class UpdateDialog extends DialogFragment {
    /**
     * These ids serve as both the message and the type. The click handlers branch only on CRITICAL
     * and OPTIONAL, so WILL_CLOSE just dismisses on Later and is logged as optional on Update.
     */
    public static final int MESSAGE_CRITICAL_UPDATE = R.string.settings_critical_update_card_body;
    public static final int MESSAGE_OPTIONAL_UPDATE = R.string.update_dialog_new_version_available;
    public static final int MESSAGE_WILL_CLOSE_WHEN_YOU_UPDATE = R.string.update_dialog_app_will_close;
    /**
     * Looked up before adding, so createDialogUpdate never adds a second dialog while one with
     * this tag is in the manager.
     */
    public static final String UPDATE_DIALOG_TAG = "UpdateDialogTag";
    private static final String PARAM_DIALOG_TYPE = "PARAM_DIALOG_TYPE";

    @Inject UpdateManager mUpdateManager;

    @BindView(R.id.dialog) View mDialog;
    @BindView(R.id.later_button) View mCancelButton;
    @BindView(R.id.update_button) View mSettingsButton;

    /**
     * Default used when setType was not called. After recreation, onCreateView replaces it with
     * the saved value.
     */
    private int mType = MESSAGE_OPTIONAL_UPDATE;

    /**
     * Returns true whenever a new dialog was built, even if adding it threw. Returns false for a
     * non-FragmentActivity or when the tag is already present.
     */
    public static boolean createDialogUpdate(Activity activity, int type) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragmentManager.findFragmentByTag(UPDATE_DIALOG_TAG) == null) {
                UpdateDialog updateDialog = new UpdateDialog();
                updateDialog.setType(type);
                updateDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogTheme);
                try {
                    transaction.add(updateDialog, UPDATE_DIALOG_TAG);
                    // Allows the commit after the activity has saved its state, at the cost of the
                    // add being lost if that state is later restored.
                    transaction.commitAllowingStateLoss();
                } catch (RuntimeException e) {
                    Timber.i("UpdateDialog: launched from not target activity. Activity=" + e);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Overrides the root view's layout width with the helper's value. It runs from onViewCreated,
     * after binding has set mDialog.
     */
    private void resize() {
        int width = DisplayHelper.getDialogWidth();
        Timber.d("UpdateDialog resize view, width = " + width);
        mDialog.getLayoutParams().width = width;
    }

    private void setType(int type) {
        mType = type;
    }

    @OnClick(R.id.later_button)
    public void OnCancel() {
        // Only an optional update is postponed. For a critical one the app closes instead of
        // letting the user continue without updating.
        if (mType == MESSAGE_OPTIONAL_UPDATE) {
            mUpdateManager.setUpdateDialogPostponed(true);
        }
        if (mType == MESSAGE_CRITICAL_UPDATE) {
            // Finishes this activity and those below it in the task that share its affinity.
            getActivity().finishAffinity();
        }
        dismiss();
    }

    @OnClick(R.id.update_button)
    public void OnUpdate() {
        // Critical maps to "mandatory" and every other type, including WILL_CLOSE, to "optional".
        String updateType = (mType == MESSAGE_CRITICAL_UPDATE) ? "mandatory" : "optional";
        String appVersion = getResources().getString(R.string.version_number, "3.0.33");
        AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.UPDATE_SW_PAGE, AnalyticsUtil.PathName.NONE, updateType, appVersion, "");
        mUpdateManager.setUpdateDialogPostponed(false);
        mUpdateManager.goToStore();
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so mUpdateManager is set before any later
        // lifecycle callback or click uses it.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        // Back press is handled the same way as the cancel button
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                OnCancel();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.update_dialog, container, false);

        ButterKnife.bind(this, view);

        // Blocks dismissal by outside touches. The back key is already routed to OnCancel by the
        // dialog from onCreateDialog.
        getDialog().setCanceledOnTouchOutside(false);

        // A recreated dialog is rebuilt without setType, so the saved value must replace the
        // default here.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(PARAM_DIALOG_TYPE);
        }

        TextView text = (TextView) view.findViewById(R.id.update_dialog_text);
        text.setText(getString(mType));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both conditions are needed: while a check is still running, the dialog stays open.
        if (mUpdateManager.isCheckForUpdateCompleted() && !mUpdateManager.isUpdateAvailable()){
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView when the dialog is recreated.
        outState.putInt(PARAM_DIALOG_TYPE, mType);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        resize();
        super.onViewCreated(view, savedInstanceState);
    }

}
