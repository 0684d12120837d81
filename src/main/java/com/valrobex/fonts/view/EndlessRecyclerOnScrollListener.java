/*
 * Calls onLoadMore when a list that was scrolled toward its end comes to rest with its last item
 * fully visible. onScrolled records the direction of the latest scroll step, and
 * onScrollStateChanged checks it once scrolling turns idle. Only LinearLayoutManager lists are
 * handled.
 */
package com.valrobex.fonts.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表上滑到最后一条时加载更多
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isSlidingUpward;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With 20 items, the load fires only when position 19 is completely visible.
            if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the last step's dy counts, so a final upward nudge stops the load.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
