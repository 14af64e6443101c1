/*
 * A dialog that lists required permissions with a message, a Cancel button and a Settings button.
 * The static createDialogPermission removes any earlier dialog with the same tag, sets style,
 * message and items on a new dialog and shows it; onCreateView then binds views, injects and
 * registers the bus, and renders the message and list. Cancel posts StoragePermissionDenied and
 * closes. Settings opens this app's details page, and returning from it closes the dialog and
 * posts PermissionsGrantedEvent. Message ids and items survive recreation through
 * onSaveInstanceState.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.StoragePermissionDenied;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PermissionDialogBase extends DialogFragment {

    /**
     * Tag that lets createDialogPermission find an earlier dialog and remove it, so a new dialog
     * replaces the old one.
     */
    private static final String PERMISSION_DIALOG_TAG = "PermissionDialogTag";
    /**
     * Request code for the settings screen; onActivityResult here and in PermissionDialog both
     * match on it.
     */
    protected static final int SETTINGS_APP_CODE = 1;
    /**
     * Static, so all instances share it. It is set from the activity in onCreateView, before
     * setMessage renders and before the list adapter looks up names.
     */
    private static Resources mRes;

    @Inject
    Bus eventBus;

    @BindView(R.id.cancel_button)
    TextView mCancelButton;
    @BindView(R.id.settings_button)
    TextView mSettingsButton;
    @BindView(R.id.permission_message)
    TextView mPermissionMessage;
    @BindView(R.id.permissions_list)
    ListView mPermissionsList;
    private PermissionItemsAdapter mPermissionItemsAdapter;

    private List<PermissionItem> mPermissionItems = new ArrayList<>();

    /**
     * String resource ids, where 0 means unset. When mSubMessage is set, it is formatted into
     * mMessage as its argument.
     */
    private int mMessage;
    private int mSubMessage;

    @OnClick(R.id.cancel_button)
    public void onCancel() {
        if (eventBus != null) {
            eventBus.post(new StoragePermissionDenied());
        }
        dismiss();
    }

    @OnClick(R.id.settings_button)
    public void OnSettings() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI of this app makes the settings screen open on this app's detail page.
        // getActivity must be non-null here.
        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(i, SETTINGS_APP_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView() - savedInstanceState: " + (savedInstanceState != null));

        // On recreation, the values that createDialogPermission set are gone, so they are rebuilt
        // from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getInt("message", 0);
            mSubMessage = savedInstanceState.getInt("subMessage", 0);
            mPermissionItems = new ArrayList<>();
            int[] array = savedInstanceState.getIntArray("permissionItems");
            // Reads pairs two ints at a time, so the array {a, b, c, d} gives items (a, b) and (c,
            // d).
            for (int i = 0; i < array.length; i += 2) {
                mPermissionItems.add(new PermissionItem(array[i], array[i + 1]));
            }
        }

        View layout = inflater.inflate(R.layout.permission_dialog, container, false);
        ButterKnife.bind(this, layout);
        // Injection comes after binding, and the bus is registered only if injection supplied one.
        Video360Application.getApplication().getVideo360Component().inject(this);
        getDialog().setCanceledOnTouchOutside(false);

        if (eventBus != null) {
            eventBus.register(this);
        }

        // mRes must be set before setMessage below, which returns early while mRes is null.
        mRes = getActivity().getResources();

        setTypefaces(layout);

        // If the factory called setMessage before the view existed, only the ids were stored then;
        // this call renders the text now.
        if (mMessage != 0) {
            setMessage(mMessage, mSubMessage);
        }

        // The adapter keeps this list object, so a list set later through setPermissionItems does
        // not reach it.
        mPermissionItemsAdapter = new PermissionItemsAdapter(mPermissionItems);
        mPermissionsList.setAdapter(mPermissionItemsAdapter);
        mPermissionItemsAdapter.notifyDataSetChanged();

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("message", mMessage);
        outState.putInt("subMessage", mSubMessage);
        // Stores two ints per item, image id then string id, so three items make a six-int array.
        int[] array = new int[mPermissionItems.size() * 2];
        for (int i = 0; i < mPermissionItems.size(); i++) {
            array[i * 2] = mPermissionItems.get(i).getImageId();
            array[(i * 2) + 1] = mPermissionItems.get(i).getStringId();
        }
        outState.putIntArray("permissionItems", array);
    }

    @Override
    public void dismiss() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check from which activity we're returning, if it is from the settings App
        switch (requestCode) {
            // resultCode and data are not read: returning with this request code alone closes the
            // dialog and posts PermissionsGrantedEvent.
            case SETTINGS_APP_CODE:
                dismiss();
                if (eventBus != null) {
                    eventBus.post(new PermissionsGrantedEvent());
                }
                break;
        }
    }

    public static boolean createDialogPermission(FragmentActivity activity, int message, int subMessage, List<PermissionItem> permissionItems) {
        return createDialogPermission(activity, new PermissionDialogBase(), message, subMessage, permissionItems);
    }

    private void setTypefaces(View layout) {
        Typeface tfLight = Typeface.create("sec-roboto-light", Typeface.NORMAL);
        Typeface tfBold = Typeface.create("sec-roboto-light", Typeface.BOLD);
        Typeface tfRegular = Typeface.create("sec-roboto-condensed", Typeface.BOLD);

        mPermissionMessage.setTypeface(tfLight);

        mCancelButton.setTypeface(tfRegular);
        mSettingsButton.setTypeface(tfRegular);
    }

    public void setPermissionItems(List<PermissionItem> permissionItems) {
        mPermissionItems = permissionItems;
    }

    public void setMessage(int message, int subMessage) {
        mMessage = message;
        mSubMessage = subMessage;
        // Until both the view and resources exist, only the ids are stored; onCreateView renders
        // them later.
        if (mPermissionMessage == null || mRes == null)
            return;

        String messageText = "";
        if (mSubMessage == 0) {
            messageText = mRes.getString(mMessage);
        } else {
            // With a sub message, the main string is used as a format with one argument: for
            // example, "Allow %1$s" with "Gallery" gives "Allow Gallery".
            messageText = mRes.getString(mMessage, mRes.getString(mSubMessage));
        }
        mPermissionMessage.setText(messageText);
    }

    private class PermissionItemsAdapter extends BaseAdapter {

        private List<PermissionItem> permissionItems;

        public PermissionItemsAdapter(List<PermissionItem> permissionItems) {
            this.permissionItems = permissionItems;
        }

        @Override
        public int getCount() {
            return permissionItems != null ? permissionItems.size() : 0;
        }

        @Override
        public PermissionItem getItem(int position) {
            return permissionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View permissionView = inflater.inflate(R.layout.permission_item, parent, false);

            ((ImageView) permissionView.findViewById(R.id.permission_image)).setImageResource(permissionItems.get(position).getImageId());
            TextView permissionName = ((TextView) permissionView.findViewById(R.id.permission_name));
            permissionName.setText(mRes.getString(permissionItems.get(position).getStringId()));

            Typeface tfLight = Typeface.create("sec-roboto-light", Typeface.NORMAL);
            permissionName.setTypeface(tfLight);

            return permissionView;
        }
    }

    /**
     * Returns false only when activity is null. Otherwise it returns true, even when show throws,
     * because that exception is logged and swallowed.
     */
    protected static boolean createDialogPermission(FragmentActivity activity, PermissionDialogBase dialog, int message, int subMessage, List<PermissionItem> permissionItems) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment prev = fm.findFragmentByTag(PERMISSION_DIALOG_TAG);
            if (prev != null) {
                FragmentTransaction ft = fm.beginTransaction();
                // Removes any dialog left under the same tag so the new one replaces it.
                ft.remove(prev).commit();
            }

            // The style must be set before show, because DialogFragment applies it when it creates
            // the dialog.
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogTheme);

            // The view does not exist yet, so this call only stores the ids.
            dialog.setMessage(message, subMessage);
            dialog.setPermissionItems(permissionItems);

            // show throws a RuntimeException in some states, such as after the activity has saved
            // its state; that case is only logged.
            try {
                dialog.show(fm, PERMISSION_DIALOG_TAG);
            } catch (RuntimeException e) {
                Timber.i("PermissionDialog: launched from not target activity. Activity= " + activity.getClass().toString());
            }
            return true;

        }
        return false;
    }
}
