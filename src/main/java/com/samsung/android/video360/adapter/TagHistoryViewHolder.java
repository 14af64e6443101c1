/*
 * Holds one tag row's text view and posts a TagSelectEvent with the row's tag and position when
 * the row is tapped. The holder registers itself with the bus on its first bind and unregisters on
 * recycle, so a bind after onRecycled registers again.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.event.TagSelectEvent;
import com.squareup.otto.Bus;

import timber.log.Timber;

public class TagHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tag_history_item)
    public TextView mTagItem;

    private Bus mEventBus;
    private String mTag;
    private int mPosition;

    public TagHistoryViewHolder(View tagHistoryItemView) {
        super(tagHistoryItemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Context context, Bus eventBus, int position, CharSequence tag) {
        // mEventBus doubles as the registered flag: only the first bind after creation or
        // recycling registers.
        if (mEventBus == null) {
            mEventBus = eventBus;
            Timber.v("bind -> register with bus "+tag+" at pos "+position);
            mEventBus.register(this);
        }
        mPosition = position;
        // The tag is stored as plain text, so highlight spans shown in the view are left out of
        // the posted event.
        mTag = tag.toString();
        mTagItem.setText(tag);
        mTagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onTagItemClicked");
                // The listener reads mTag and mPosition when clicked, so a rebind changes what it
                // posts.
                mEventBus.post(new TagSelectEvent(mTag, mPosition));
            }
        });

    }

    protected void onRecycled() {
        if (mEventBus != null) {
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            } catch (IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }
    }
}
