/*
 * Shows a dialog that offers to download another app from a store. showGear360Dialog adds the
 * dialog to the activity's fragment manager under a fixed tag. onCreateView inflates the layout,
 * makes cancel dismiss the dialog, points the download button at a store chooser, and hides the
 * checkbox row.
 */
package com.samsung.android.video360.ugcfeatures;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

public class Gear360PromoDialog extends DialogFragment {

    public static final String GEAR_360_DIALOG = "gear 360 promo dialog";

    public static void showGear360Dialog(AppCompatActivity activity) {

        FragmentManager fm = activity.getSupportFragmentManager();

        // The tag lookup keeps a second copy from appearing while one is still attached, for
        // example after a repeated tap.
        if (fm.findFragmentByTag(GEAR_360_DIALOG) == null) {
            DialogFragment gearDialogFragment = new Gear360PromoDialog();
            // The style has to be set before show so that it applies when the dialog is created.
            gearDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogTheme);
            gearDialogFragment.show(fm, GEAR_360_DIALOG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_gear_360_promo, container, false);
        // Injection runs on every view creation and needs the application component to exist.
        Video360Application.getApplication().getVideo360Component().inject(this);

        ((TextView) view.findViewById(R.id.cancel_button)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();

                    }
                });

        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        okButton.setText(R.string.download);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                    playStoreIntent.setData(Uri.parse("market://details?id=com.samsung.android.gear360manager"));

                    Intent galaxyStoreIntent = new Intent(Intent.ACTION_VIEW);
                    galaxyStoreIntent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.gear360manager"));

                    // The chooser is built around the market: intent, and EXTRA_INITIAL_INTENTS
                    // adds the second store's intent as an extra choice.
                    Intent chooserIntent =  Intent.createChooser(playStoreIntent,"");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {galaxyStoreIntent});
                    startActivity(chooserIntent);
                }
                catch (ActivityNotFoundException e) {
                    // If starting the chooser throws ActivityNotFoundException, the same app page
                    // opens as an http URL instead. This second start is not wrapped in a try
                    // block.
                    startActivity(new Intent
                            (Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.samsung.android.gear360manager")));
                }
                // The dialog closes on both paths, including the fallback.
                dismiss();
            }
        });

        TextView message = (TextView) view.findViewById(R.id.msg);
        message.setText(R.string.gear_360_promo_message_new);

        View checkboxContainer = view.findViewById(R.id.checkbox_container);
        // The null check lets the same code inflate a layout that has no checkbox row.
        if (checkboxContainer != null) {
            checkboxContainer.setVisibility(View.GONE);
        }

        return view;
    }
}
