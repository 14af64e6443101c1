/*
 * Shows up to ten recommended keywords taken from RecommendItem objects, with a section header on
 * the first row only. Rows are read-only here: tapping one posts a SearchItemClickEvent with the
 * keyword and the value 2, where the history adapter posts 1 with the same event type. The adapter
 * never changes its list, so it never calls notifyDataSetChanged.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.event.SearchItemClickEvent;
import com.samsung.android.video360.restapiv2.RecommendItem;
import com.squareup.otto.Bus;

import java.util.List;

public class SearchRecommendAdapter extends BaseAdapter {
    private List<RecommendItem> menuItems;
    Context context;
    Bus eventBus;

    public SearchRecommendAdapter(Context context, List<RecommendItem> menuItems, Bus eventBus) {
        this.menuItems = menuItems;
        this.context = context;
        this.eventBus = eventBus;
    }

    @Override
    public int getCount() {
        if(menuItems != null) {
            // Caps the list at ten rows; a null list shows none.
            return Math.min(menuItems.size(), 10);
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int i) {
        // Returns the keyword rather than the RecommendItem, so callers of getItem receive a
        // String.
        return menuItems.get(i).getKeyword();
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row on each call and ignores convertView.
        View rowView = inflater.inflate(R.layout.component_recommend_search_item, parent, false);
        RelativeLayout categoryLayout = (RelativeLayout) rowView.findViewById(R.id.category_layout);
        TextView category = (TextView) rowView.findViewById(R.id.category);
        // Uppercases the layout's default header text; row 0 then replaces it with the localized
        // recommendation title.
        category.setText((category.getText().toString()).toUpperCase());
        View blank = rowView.findViewById(R.id.blank);
        LinearLayout item = (LinearLayout) rowView.findViewById(R.id.item);
        TextView textTitle = (TextView) rowView.findViewById(R.id.text_title);
        // API 23 added the one-argument setTextAppearance; below that the Context overload is
        // required.
        if (Build.VERSION.SDK_INT >= 23) {
            category.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Bold);
            textTitle.setTextAppearance(R.style.TextStyle_Roboto_Regular);
        } else {
            category.setTextAppearance(context, R.style.TextStyle_Roboto_Condensed_Bold);
            textTitle.setTextAppearance(context, R.style.TextStyle_Roboto_Regular);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was built to look up the keyword.
                String searchStr = menuItems.get(position).getKeyword();
                eventBus.post(new SearchItemClickEvent(searchStr, 2));
            }
        });

        if (position == 0) {
            categoryLayout.setVisibility(View.VISIBLE);
            blank.setVisibility(View.VISIBLE);
            category.setVisibility(View.VISIBLE);
            item.setVisibility(View.VISIBLE);
            category.setText(context.getResources().getString(R.string.search_recommend_keyword).
                    toUpperCase());
        } else {
            categoryLayout.setVisibility(View.GONE);
            item.setVisibility(View.VISIBLE);
        }

        textTitle.setText(menuItems.get(position).getKeyword());

        return rowView;
    }

}
