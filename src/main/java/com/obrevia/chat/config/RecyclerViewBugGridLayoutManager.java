/*
 * A grid layout manager whose layout pass logs and swallows an IndexOutOfBoundsException thrown by
 * RecyclerView instead of letting it crash the app. All other behaviour is GridLayoutManager's.
 */
package com.obrevia.chat.config;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives RecyclerView's "Inconsistency detected" crash, as
 * RecyclerViewBugLayoutManager does for lists.
 */
public class RecyclerViewBugGridLayoutManager extends GridLayoutManager {

    public RecyclerViewBugGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Uses the same log tag as RecyclerViewBugLayoutManager, so one log filter shows both.
            Log.e("RecyclerViewBug", "onLayoutChildren", e);
        }
    }
}
