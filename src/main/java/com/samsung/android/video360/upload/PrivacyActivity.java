/*
 * Shows the three privacy choices as a single-choice list built in code. It pre-checks the row
 * whose localized label equals the caller's "privacy" extra, and a tap returns the matching key
 * and closes the screen. PERMISSIONS, LABELS and ICONS are parallel arrays indexed by list
 * position, so they must keep the same order and length.
 */
package com.samsung.android.video360.upload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.video360.R;

/**
 * Privacy picker for an upload: public, unlisted or private. The pick is returned under
 * "privacySelected" as the fixed English key that EditUploadInfoActivity.setPrivacyDesc reads.
 */
public class PrivacyActivity extends AppCompatActivity {

    /**
     * Serves as both the adapter's data and the returned value; rows never show this English text,
     * because getView sets the localized label from LABELS.
     */
    private static final String[] PERMISSIONS = {"Public", "Unlisted", "Private"};
    private static final int[] LABELS = {R.string.video_permission_public,
            R.string.video_permission_unlisted, R.string.video_permission_private};
    private static final int[] ICONS = {R.drawable.vr_list_ic_public,
            R.drawable.vr_list_ic_unlisted, R.drawable.vr_list_ic_private};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.upload_privacy_item, PERMISSIONS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and otherwise inflates the item layout;
                // since getView is overridden, the row is bound here from LABELS and ICONS at the
                // same position.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.upload_privacy_item, parent, false);
                ((TextView) row.findViewById(R.id.privacy_option)).setText(LABELS[position]);
                ((ImageView) row.findViewById(R.id.option_icon)).setImageResource(ICONS[position]);
                return row;
            }
        });
        // The caller passes the shown description of the current choice under "privacy".
        String current = getIntent().getStringExtra("privacy");
        // Matches on the localized label text, so a null or unmatched "privacy" value leaves no
        // row checked; a value equal to getString(video_permission_unlisted) checks row 1.
        for (int i = 0; i < LABELS.length; i++) {
            if (getString(LABELS[i]).equals(current)) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to the key, so tapping row 2 returns "Private"; leaving
                // with Back sets no result, so the caller gets RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("privacySelected", PERMISSIONS[position]));
                finish();
            }
        });
        // The ListView alone is the whole screen; there is no activity layout file.
        setContentView(list);
    }
}
