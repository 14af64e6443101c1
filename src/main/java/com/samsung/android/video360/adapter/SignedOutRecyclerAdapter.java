package com.samsung.android.video360.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;

/**
 * Adapter shown instead of a user's own list while signed out: a single row inflated from the
 * given layout, which invites the user to sign in.
 */
public class SignedOutRecyclerAdapter extends Video2RecyclerAdapter {
    private final int mLayoutResId;

    public SignedOutRecyclerAdapter() {
        this(R.layout.component_signedout_item);
    }

    public SignedOutRecyclerAdapter(int layoutResId) {
        super();
        mLayoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever data the parent adapter holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The only view type used. onCreateViewHolder ignores viewType and always inflates
        // mLayoutResId.
        return ViewType.FOLLOWING_SIGNIN.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        EmptyItemViewHolder vh = new EmptyItemViewHolder(itemView);
        // Kept in the inherited mVHs list like the parent's own holders.
        mVHs.add(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the row has no data to bind
    }
}
