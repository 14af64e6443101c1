/*
 * Backs a RecyclerView of category checkboxes with a cap on how many may be picked. Row 0 is a
 * "not assigned" option that is checked exactly when nothing else is selected. The selection is
 * kept as a list of adapter positions, not category ids. Each row's holder handles its own click,
 * updates the shared selection, refreshes the affected rows and then forwards the click to the
 * optional item click listener.
 */
package com.samsung.android.video360.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.Toast360;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.SingleCheckViewHolder> {
    private final int MAX_CATEGORIES;
    private Context mContext;
    private AdapterView.OnItemClickListener onItemClickListener;
    private List<CategoryItem> mItems;
    /**
     * Holds row positions as Integer objects. getSelectedItems hands out this same list object and
     * setSelectedItems replaces it, so callers share the list rather than a copy.
     */
    private ArrayList<Integer> mSelectedItems = new ArrayList<>();

    public MultiSelectAdapter(Context mContext, List<CategoryItem> items) {
        this.mContext = mContext;
        this.MAX_CATEGORIES = mContext.getResources().getInteger(R.integer.max_categories);
        String notAssigned = mContext.getResources().getString(R.string.opt_category_not_assigned);
        this.mItems = items;
        // add option none
        if (mItems.size() > 0 && !mItems.get(0).getCategoryId().isEmpty()) {
            mItems.add(0, new CategoryItem("", notAssigned));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public ArrayList<Integer> getSelectedItems() {
        return mSelectedItems;
    }

    public void onItemHolderClick(SingleCheckViewHolder itemHolder) {
        if (onItemClickListener != null) {
            // The parent argument is null because there is no AdapterView here; the position is
            // the holder's adapter position at the time of the click.
            onItemClickListener.onItemClick(null, itemHolder.itemView, itemHolder.getAdapterPosition(), itemHolder.getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedItems(ArrayList<Integer> selectedItems) {
        mSelectedItems = selectedItems;
    }

    @Override
    public void onBindViewHolder(SingleCheckViewHolder itemHolder, int i) {
        itemHolder.setDateToView(mItems.get(i).getCategoryName(), i);
    }

    @Override
    public SingleCheckViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_multi_check, viewGroup, false);
        return new SingleCheckViewHolder(v, this);
    }

    class SingleCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView mText;
        private CheckBox mCheckBox;
        private MultiSelectAdapter mAdapter;


        public SingleCheckViewHolder(View itemView, MultiSelectAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            mText = (TextView) itemView.findViewById(R.id.text);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.radio);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Picking "not assigned" drops every selection and refreshes all rows so their
            // checkboxes are redrawn.
            if (position == 0) {
                mSelectedItems.clear();
                notifyItemRangeChanged(0, mItems.size());

            } else if (mSelectedItems.contains(position)) {
                // Removal goes by the index that indexOf finds, because remove with an int treats
                // its argument as an index. For example, with a selection of [3, 5], tapping row 5
                // finds index 1 and leaves [3].
                mSelectedItems.remove(mSelectedItems.indexOf(position));
                notifyItemRangeChanged(position, 1);
                if (mSelectedItems.isEmpty()) {
                    // When the last selection is removed, row 0 is refreshed so that "not
                    // assigned" shows as checked again.
                    notifyItemRangeChanged(0, 1);
                }
            } else {
                // At the cap, a further tap changes nothing and only shows a toast naming the
                // limit; the listener below is still told of the click.
                if (mSelectedItems.size() < MAX_CATEGORIES) {
                    mSelectedItems.add(position);
                    // The first selection unchecks "not assigned", so row 0 is redrawn as well as
                    // the tapped row.
                    if (mSelectedItems.size() == 1)
                        notifyItemRangeChanged(0, 1);
                    notifyItemRangeChanged(position, 1);
                } else {
                    Toast360.makeText(
                            mContext,
                            mContext.getResources().getString(R.string.upload_max_categories_error, MAX_CATEGORIES), Toast.LENGTH_SHORT
                    ).show();
                }
            }
            mAdapter.onItemHolderClick(this);
        }

        public void setDateToView(String text, int position) {
            if (position == 0) {
                // Row 0 is checked from emptiness rather than from membership, since position 0 is
                // never stored in the selection.
                mCheckBox.setChecked(mSelectedItems.isEmpty());
            } else {
                mCheckBox.setChecked(mSelectedItems.contains(position));
            }
            mText.setText(text);
        }

    }
}
