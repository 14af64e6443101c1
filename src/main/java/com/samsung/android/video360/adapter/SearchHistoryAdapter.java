/*
 * Backs a list of up to ten recent search strings and persists them to the default
 * SharedPreferences as numbered keys plus a count. getView builds each row: the first row carries
 * a section header, the last shown row a clear-all link, and every row has a tap target and a
 * delete button. Each of the three actions changes the shared menuItems list in place, writes it
 * back through setStringArrayPref and calls notifyDataSetChanged; the tap and delete handlers also
 * post to the Otto bus. getStringArrayPref reads the same layout back, so both methods must agree
 * on key naming and the SEARCHES_COUNT entry.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.event.SearchItemClickEvent;
import com.samsung.android.video360.event.SearchListMeasureEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied, so the removals and the clear below also change the
     * caller's list.
     */
    private ArrayList<String> menuItems;
    Context context;
    Bus eventBus;

    public SearchHistoryAdapter(Context context, ArrayList<String> menuItems, Bus eventBus) {
        this.menuItems = menuItems;
        this.context = context;
        this.eventBus = eventBus;
    }

    @Override
    public int getCount() {
        if(menuItems != null) {
            // Rows are capped at ten: with 14 stored searches only indices 0 to 9 are shown, and a
            // null list shows none.
            return Math.min(menuItems.size(), 10);
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Reads key+0 up to key+(count-1), where count comes from SEARCHES_COUNT; count 3 with key
     * RECENT_SEARCHES reads RECENT_SEARCHES0, 1 and 2, a missing entry becomes a null element, and
     * count 0 gives an empty list.
     */
    public ArrayList<String> getStringArrayPref(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> urls = new ArrayList<>();
        int size = prefs.getInt("SEARCHES_COUNT", 0);
        for (Integer i = 0; i < size; i++) {
            urls.add(prefs.getString(key + i.toString(), null));
        }
        return urls;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so no view state
        // carries over between rows.
        View rowView = inflater.inflate(R.layout.component_recent_search_item, parent, false);
        RelativeLayout categoryLayout = (RelativeLayout) rowView.findViewById(R.id.category_layout);
        TextView category = (TextView) rowView.findViewById(R.id.category);
        category.setText((category.getText().toString()).toUpperCase());
        View dividerLine = rowView.findViewById(R.id.divider_Itemline);
        View blank = rowView.findViewById(R.id.blank);
        LinearLayout item = (LinearLayout) rowView.findViewById(R.id.item);
        TextView clearSearchHistory = (TextView) rowView.findViewById(R.id.clear_search_history_view);
        clearSearchHistory.setText((clearSearchHistory.getText().toString()).toUpperCase());
        TextView textTitle = (TextView) rowView.findViewById(R.id.text_title);
        // The one-argument setTextAppearance exists only from API 23; older devices need the
        // Context overload.
        if (Build.VERSION.SDK_INT >= 23) {
            category.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Bold);
            clearSearchHistory.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Bold);
            textTitle.setTextAppearance(R.style.TextStyle_Roboto_Regular);
        } else {
            category.setTextAppearance(context, R.style.TextStyle_Roboto_Condensed_Bold);
            clearSearchHistory.setTextAppearance(context, R.style.TextStyle_Roboto_Condensed_Bold);
            textTitle.setTextAppearance(context, R.style.TextStyle_Roboto_Regular);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the string before removing it so the event still carries it; position is
                // the one captured when this row was built.
                String searchStr = menuItems.get(position);
                menuItems.remove(position);
                setStringArrayPref("RECENT_SEARCHES", menuItems);
                eventBus.post(new SearchItemClickEvent(searchStr, 1));
                notifyDataSetChanged();
            }
        });

        // Only the first row shows the header with the localized history title; later rows hide
        // the whole header layout.
        if (position == 0) {
            categoryLayout.setVisibility(View.VISIBLE);
            blank.setVisibility(View.VISIBLE);
            category.setVisibility(View.VISIBLE);
            category.setText(context.getResources().getString(R.string.search_search_history)
                    .toUpperCase());

            item.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
            item.setVisibility(View.VISIBLE);
        }

        textTitle.setText(menuItems.get(position));
        final ImageButton imageButton = (ImageButton) rowView.findViewById(R.id.delete_search_history_btn);
        imageButton.setTag(position);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads back the position stored in the button's tag; the cast to Integer makes
                // remove use the int index overload rather than remove(Object).
                Integer pos = (Integer) v.getTag();
                menuItems.remove(pos.intValue());
                setStringArrayPref("RECENT_SEARCHES", menuItems);
                notifyDataSetChanged();
                eventBus.post(new SearchListMeasureEvent());
            }
        });

        // Only the last shown row hides its divider and exposes the clear-all link; with 3 items
        // that is row 2, with ten or more it is row 9.
        if (position == getCount() - 1) {
            dividerLine.setVisibility(View.GONE);
            clearSearchHistory.setVisibility(View.VISIBLE);
            clearSearchHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItems.clear();
                    setStringArrayPref("RECENT_SEARCHES", menuItems);
                    notifyDataSetChanged();
                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.CLEAR_HISTORY,
                            AnalyticsUtil.PathName.SEARCH);
                }
            });

        }
        return rowView;
    }

    // Values are stored under key0..keyN, with their number under SEARCHES_COUNT
    public void setStringArrayPref(String key, ArrayList<String> values) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // An empty list writes null under the bare key, not key0, and sets the count to 0;
        // numbered entries stay stored but getStringArrayPref stops reading at the count.
        if(values.isEmpty()) {
            editor.putString(key, null);
            editor.putInt("SEARCHES_COUNT", 0);
        } else {
            // Numbered entries beyond the new size are left in place: shrinking from 5 to 4 keeps
            // key4, which reads skip because the count is now 4.
            for (Integer i = 0; i < values.size(); i++) {
                editor.putString(key + i.toString(), values.get(i));
            }
            editor.putInt("SEARCHES_COUNT", values.size());
        }
        editor.apply();
    }


}
