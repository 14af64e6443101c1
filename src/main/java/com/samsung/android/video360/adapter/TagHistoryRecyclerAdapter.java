/*
 * Shows tag strings in a RecyclerView and narrows them with a case-insensitive substring filter,
 * highlighting matches while a search is active. The filter's first run copies the full list into
 * a snapshot. Each later run builds a new list from that snapshot, and publishResults swaps it in
 * as the shown list. Holders are tracked from creation, so detaching can unregister the adapter
 * and every holder from the injected bus.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.DisplayHelper;
import com.squareup.otto.Bus;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class TagHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                                       implements Filterable{

    private Context mContext;
    private ArrayFilter mFilter;

    /**
     * Null until the filter first runs; after that it is the unfiltered snapshot that each filter
     * pass reads and that add() keeps in step.
     */
    private List<String> mOriginalItems;
    private List<String> mItems;
    /**
     * Every holder ever created, so detaching can recycle them all even if the RecyclerView did
     * not.
     */
    protected List<RecyclerView.ViewHolder> mVHs = new ArrayList<>();

    /**
     * The filter sets this to true after a non-empty constraint, which makes binding apply the
     * highlight.
     */
    private boolean isSearching = false;
    private String text = "";

    @Inject
    Bus eventBus;


    public TagHistoryRecyclerAdapter(ArrayList<String> items, Context context) {
        mContext = context;
        mItems = items;
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * Matching ignores case and accents by searching a normalized copy. For search "cafe" in "Café
     * Paris", the copy is "cafe paris" and start is 0, so span 0 to 4 colors "Café"; only the
     * first match is colored.
     */
    public static CharSequence highlight(String search, String originalText) {
        // ignore case and accents
        String normalizedText =
        Normalizer.normalize(originalText, Normalizer.Form.NFD)
                  .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                  .toLowerCase(Locale.ENGLISH);

        int start = normalizedText.indexOf(search.toLowerCase(Locale.ENGLISH));
        if (start < 0) {
            // not found, nothing to do
            return originalText;
        } else {
            // highlight the first appearance in the original text
            // while searching in normalized text
            Spannable highlighted = new SpannableString(originalText);
            int spanStart = Math.min(start, originalText.length());
            // Both ends are clamped to the original length, because the indexes come from the
            // normalized copy.
            int spanEnd = Math.min(start + search.length(), originalText.length());

            // getColor(int, Theme) exists from API 23; older releases use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                highlighted.setSpan(new ForegroundColorSpan(DisplayHelper.getResources().getColor(R.color.app_orange, null)),
                        spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                highlighted.setSpan(new ForegroundColorSpan(DisplayHelper.getResources().getColor(R.color.app_orange)),
                        spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return highlighted;
        }
    }

    public void add(int position, String item) {
        mItems.add(position, item);
        // Once a snapshot exists, it gets the same insert under the filter's lock so a
        // worker-thread pass never copies it mid-change; the filter is the only code that creates
        // the snapshot.
        if (mOriginalItems != null) {
            synchronized (mFilter.lock) {
                mOriginalItems.add(position, item);
            }
        }
        notifyDataSetChanged();
    }

    public void add(List<String> items) {
        if (items != null && !items.isEmpty()) {
            int curSize = this.mItems.size();
            this.mItems.addAll(items);
            if (mOriginalItems != null) {
                synchronized (mFilter.lock) {
                    mOriginalItems.addAll(items);
                }
            }
            // An empty list gets a full refresh; otherwise only the new tail is announced. For
            // example, 3 existing plus 2 new items notifies a range starting at 3 with length 2.
            if (curSize == 0) {
                this.notifyDataSetChanged();
            } else if (curSize > 0) {
                this.notifyItemRangeInserted(curSize, items.size());
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so one lock and one snapshot serve the adapter for its life.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Timber.v("onAttachedToRecyclerView");
        if (eventBus != null) {
            Timber.v("onAttachedToRecyclerView register with bus");
            eventBus.register(this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // While searching, each row is bound as text highlighted by the last constraint; otherwise
        // the plain string is bound.
        if (isSearching) {
            if (text != null) {
                ((TagHistoryViewHolder) holder).bind(mContext, eventBus, position, highlight(text, mItems.get(position)));
            }
        } else {
            ((TagHistoryViewHolder) holder).bind(mContext, eventBus, position, mItems.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_tag_history, parent, false);
        TagHistoryViewHolder vh = new TagHistoryViewHolder(v);
        mVHs.add(vh);
        return vh;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Timber.v("onDetachedFromRecyclerView mVHs size "+mVHs.size());

        if (eventBus != null) {
            try {
                Timber.v("onDetachedFromRecyclerView unregister from bus");
                // Otto throws IllegalArgumentException for an object that is not registered, for
                // example on a second detach; here it is logged instead of propagating.
                eventBus.unregister(this);
            } catch (IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
            }
        }

        // Each holder is recycled so it unregisters from the bus, then the list is emptied so a
        // later detach does not repeat this.
        for (RecyclerView.ViewHolder vh:mVHs) {
            onViewRecycled(vh);
        }
        mVHs.clear();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((TagHistoryViewHolder) holder).onRecycled();
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, which is why snapshot access is guarded by lock.
     */
    private class ArrayFilter extends Filter {
        private Object lock;

        private ArrayFilter() {
            lock = new Object();
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (prefix != null) {
                text = prefix.toString();
            }

            if (mOriginalItems == null) {
                synchronized (lock) {
                    mOriginalItems = new ArrayList<>(mItems);
                }
            }

            // A null or empty constraint restores a copy of the full snapshot and ends searching.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<String> list = new ArrayList<>(mOriginalItems);
                    results.values = list;
                    results.count = list.size();
                    isSearching = false;
                }
            } else {
                // An item is kept if it contains the lowercased constraint anywhere, so "Ca" keeps
                // "vacation". This lowercasing uses the default locale, while highlight uses
                // English rules.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> values = new ArrayList<>(mOriginalItems);

                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    final String valueText = value.toLowerCase();

                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
                isSearching = true;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                // The shown list is replaced outright; later add() calls go into this filtered
                // copy and the snapshot.
                mItems = (ArrayList<String>)results.values;
            } else {
                mItems = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }
}
