/*
 * Shows a paged list of store entries, with a progress row for null entries and a scroll listener
 * that asks for the next page when the user nears the end. Before the RecyclerView creates
 * holders, the caller must hand over both the RecyclerView (setRecyclerView) and the list
 * (setItem), since onCreateViewHolder and getItemViewType read them without null checks. The
 * loading flag blocks repeat requests until setLoaded is called, and setEnded stops requests until
 * setStart. The list is shared with the caller and changes are not announced here, so the caller
 * has to notify the RecyclerView itself.
 */
package com.brisara.mrb.niroocard.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.Interface.OnLoadMoreListener;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.holder.ProgressViewHolder;
import com.brisara.mrb.niroocard.adapters.holder.StoresHolder;
import com.brisara.mrb.niroocard.retrofit.StoresData;

import java.util.ArrayList;
import java.util.List;

public class SearchStoresAdapter extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a page request fires until the caller calls setLoaded.
     */
    private boolean loading;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    private final int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    private List<StoresData> items;
    /**
     * Set by setEnded when no more pages exist and cleared by setStart, so it suppresses further
     * requests while true.
     */
    private boolean ended = false;
    private boolean shouldLoadMore = false;
    private StoresHolder.OnItemClick onItemClick;
    /**
     * Keeps the scroll listener from being attached again each time a new holder is created.
     */
    private boolean scrollListenerAdded = false;

    public SearchStoresAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The scroll listener is added once, with the first view holder.
        if (!scrollListenerAdded && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            scrollListenerAdded = true;
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // With 20 rows and a visible threshold of 2, a last visible position of 18
                    // gives 20 <= 20 and triggers a request, while 17 gives 20 <= 19 and does not.
                    if (!ended && !loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Near the end of the list: request the next page
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so nothing fires again until
                        // setLoaded resets it.
                        loading = true;
                    }

                }
            });
        }

        RecyclerView.ViewHolder vh;
        // Type 0 comes from a null entry in the list and is shown as the progress row.
        if (viewType == VIEW_ITEM) {
            vh = StoresHolder.getInstance(parent);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    public void clearData() {
        if (items != null && items.size() > 0)
            items.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's current adapter position and skips rows past the end of the list,
        // such as the extra row counted when shouldLoadMore is true.
        if (holder instanceof StoresHolder && items.size() > holder.getAdapterPosition()) {
            ((StoresHolder) holder).bindView(items.get(holder.getAdapterPosition()));
            ((StoresHolder) holder).setOnClickListener(onItemClick);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted when shouldLoadMore is true; otherwise a null list counts as
        // empty.
        return shouldLoadMore ? items.size() + 1 : items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Placing a null in the list is how a progress row is produced.
        return items.get(position) != null ? VIEW_ITEM : 0;
    }

    public void setOnItemClick(StoresHolder.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void clearItems() {
        if (items != null && items.size() > 0)
            items.clear();
    }

    public void setType(int type) {

    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy; AddItem later calls addAll on it, so it
     * must accept additions.
     */
    public void setItem(List<StoresData> item) {
        this.items = item;
    }

    public void AddItem(ArrayList<StoresData> item) {
        this.items.addAll(item);
    }

    public void setRecyclerView(RecyclerView recycler) {
        this.recyclerView = recycler;
    }

    public void setLoaded() {
        this.loading = false;
    }

    public void setEnded() {
        this.ended = true;
    }

    public void setStart() {
        this.ended = false;
    }
}
