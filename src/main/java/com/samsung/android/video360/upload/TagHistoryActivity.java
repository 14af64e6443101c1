/*
 * Lets the user type a tag or pick a recent one. It reads the recent tags from default
 * SharedPreferences and builds a text field above a RecyclerView in code. Each text change filters
 * the adapter. The tag comes back through either of two exits: the keyboard's done action (trimmed
 * text) or a TagSelectEvent from the event bus. Both exits go through returnTag, which sets
 * RESULT_OK with "TagSaved" and finishes.
 */
package com.samsung.android.video360.upload;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.TagHistoryRecyclerAdapter;
import com.samsung.android.video360.event.TagSelectEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Tag entry for an upload: a text field over the recently used tags (kept by
 * EditUploadInfoActivity under RECENT_TAG + index and TAG_COUNT), filtered as the user types.
 * The typed tag (on done) or a tapped recent tag is returned under "TagSaved".
 */
public class TagHistoryActivity extends BaseActionBarActivity {

    /**
     * Recent tags are stored under this prefix plus a zero-based index, such as "RECENT_TAG0";
     * TAG_COUNT holds how many slots to read.
     */
    public static final String RECENT_TAG = "RECENT_TAG";
    public static final String TAG_COUNT = "TAG_COUNT";

    EditText mTagInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected members are already set when the
        // base class setup runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ArrayList<String> recentTags = new ArrayList<>();
        // A missing count gives 0 and an empty list; a missing slot is skipped, so a count of 3
        // with RECENT_TAG1 absent yields the tags from slots 0 and 2, in that order.
        int size = prefs.getInt(TAG_COUNT, 0);
        for (int i = 0; i < size; i++) {
            String tag = prefs.getString(RECENT_TAG + i, null);
            if (tag != null) {
                recentTags.add(tag);
            }
        }
        // The adapter owns the recent list, and its filter is what the text watcher drives.
        final TagHistoryRecyclerAdapter adapter = new TagHistoryRecyclerAdapter(recentTags, this);

        mTagInput = new EditText(this);
        mTagInput.setSingleLine(true);
        mTagInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Makes the keyboard offer a done action, which the editor listener below turns into a
        // result.
        mTagInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mTagInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including clearing the field, so the list always reflects
                // the current text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed; other actions return false and get default
                // handling. The text is trimmed, so an input of only spaces returns an empty
                // string.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    returnTag(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        RecyclerView recentList = new RecyclerView(this);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setAdapter(adapter);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mTagInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The input takes its natural height and the recent list fills the rest of the column.
        root.addView(recentList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }

    /**
     * Otto calls this for each posted TagSelectEvent while the activity is registered; the tag is
     * returned only when canHandleEvent() is true.
     */
    @Subscribe
    public void onTagSelectEvent(TagSelectEvent event) {
        if (canHandleEvent()) {
            returnTag(event.Tag);
        }
    }

    /**
     * The single exit for both the typed and the tapped tag; finish hands the result back to the
     * calling activity.
     */
    private void returnTag(String tag) {
        setResult(RESULT_OK, new Intent().putExtra("TagSaved", tag));
        finish();
    }
}
