/*
 * Runs a marketing consent step for every user country except exactly "US". openAskDialog either
 * answers true at once or shows this dialog. onClick turns the tapped button into a yes or no
 * answer, and askDialogResult confirms it in a one-button dialog that shows today's local date.
 * Only after that dialog's OK button does the original Result callback receive the answer.
 * callbackResult is set on the new instance before it is added and lives only in memory, so a
 * re-created fragment has a null callback.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.ApplicationUtil;

import javax.inject.Inject;

import timber.log.Timber;

public class MarketingDialogFrag extends BaseSupportDialogFragment {
    /**
     * These tags identify the ask dialog and the confirmation dialog in the fragment manager.
     */
    public static final String MARKETING_ASK_DIALOG_FRAGMENT_TAG = "dialog_marketing_ask";
    public static final String MARKETING_CONFIRM_DIALOG_FRAGMENT_TAG = "dialog_marketing_confirm";

    @Inject
    Video360RestV2Service mVideo360RestV2Service;

    public MarketingDialogFrag() {
        // Injecting in the constructor sets the bus and REST service before the fragment manager
        // runs any lifecycle callback.
        Video360Application.getApplication().getVideo360Component().inject(MarketingDialogFrag.this);
    }

    private static MarketingDialogFrag newInstance() {
        final MarketingDialogFrag frag = new MarketingDialogFrag();

        Bundle args = new Bundle();
        // TITLE, MESSAGE and the button keys are inherited constants. Both buttons are enabled,
        // with agree and disagree labels and a drawable for each.
        args.putString(TITLE, getRes().getString(R.string.initial_marketing_dialog_message_title));
        args.putString(MESSAGE, getRes().getString(R.string.initial_marketing_dialog_ask_message));
        args.putBoolean(NEED_OK_BTN, true);
        args.putBoolean(NEED_CANCEL_BTN, true);
        args.putInt(OK_BTN_LABEL_STR_RES, R.string.initial_marketing_dialog_ask_agree);
        args.putInt(CANCEL_BTN_LABEL_STR_RES, R.string.initial_marketing_dialog_ask_disagree);
        args.putInt(OK_BTN_RES_ID, R.drawable.button_delete);
        args.putInt(CANCEL_BTN_RES_ID, R.drawable.button_cancel);

        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Touches outside the dialog no longer cancel it, so the user must choose a button and
        // onClick always decides the answer.
        getDialog().setCanceledOnTouchOutside(false);
        super.onViewCreated(view, savedInstanceState);
    }

    public static void openAskDialog(Activity activity, final Result callbackResult) {
        // Outside the consent countries no dialog appears, and the caller gets true as if the user
        // had agreed.
        if (!necessityForThisCountry()) {
            if (callbackResult != null) {
                callbackResult.onAnswered(true);
            }
        } else {
            if (activity instanceof FragmentActivity) {
                final MarketingDialogFrag frag = newInstance();
                frag.callbackResult = callbackResult;
                // The transaction uses commitAllowingStateLoss, so it does not throw if the
                // activity has already saved its state, but the dialog can then be lost on
                // restore.
                if (!frag.isAdded()) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .beginTransaction()
                            .add(frag, MARKETING_ASK_DIALOG_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
            } else {
                // With a non-FragmentActivity nothing is shown and callbackResult is never called,
                // so the caller gets no answer at all.
                Timber.e("FAILED to cast activity to FragmentActivity: MarketingDialogFrag, openAskDialog");
            }
        }
    }

    public static void askDialogResult(Activity activity, boolean result, final Runnable dismissDialogs) {
        // For countries without consent, dismissDialogs runs at once with no confirmation.
        // Otherwise it runs only when the confirmation's OK button is pressed.
        if (!necessityForThisCountry()) {
            if (dismissDialogs != null) {
                dismissDialogs.run();
            }
        } else {
            if (activity instanceof FragmentActivity) {
                // The current time is formatted as a local date and inserted into the agree or
                // disagree message, so the user sees when the choice was recorded.
                final String date = ApplicationUtil.getLocalDate(System.currentTimeMillis());
                OneButtonDialog.newInstance(activity.getString(R.string.initial_marketing_dialog_message_title),
                        activity.getString(result ? R.string.initial_marketing_dialog_message_agree :
                                R.string.initial_marketing_dialog_message_disagree, date), R.string.ok, new Runnable() {
                    @Override
                    public void run() {
                        if (dismissDialogs != null) {
                            dismissDialogs.run();
                        }
                    }
                }).show(((FragmentActivity) activity).getSupportFragmentManager(), MARKETING_CONFIRM_DIALOG_FRAGMENT_TAG);
            } else {
                // Here, too, dismissDialogs is never run if the activity is not a
                // FragmentActivity.
                Timber.e("FAILED to cast activity to FragmentActivity: MarketingDialogFrag, askDialogResult");
            }
        }
    }

    public static boolean necessityForThisCountry() {
        String userCountry = Video360Application.getApplication().getUserCountry();
        Timber.i("necessityForThisCountry: userCountry = " + userCountry);
        // Returns true for null or any code except exactly "US". For example, "US" gives false,
        // while "us" or null give true, because equals is case-sensitive.
        return !(userCountry != null && userCountry.equals("US"));
    }

    /**
     * The field is set only by openAskDialog and is not saved with instance state.
     */
    private Result callbackResult;

    @Override
    public void onClick(View v) {
        // Any view other than ok_button, including the cancel button, counts as disagreement.
        final boolean result = R.id.ok_button == v.getId();
        askDialogResult(getActivity(), result, new Runnable() {
            @Override
            public void run() {
                if (callbackResult != null) {
                    callbackResult.onAnswered(result);
                }
            }
        });
        // The ask dialog closes at once; the answer reaches callbackResult later, when the
        // confirmation dialog's OK is pressed.
        dismiss();
    }

    public interface Result {
        void onAnswered(boolean answer);
    }
}
