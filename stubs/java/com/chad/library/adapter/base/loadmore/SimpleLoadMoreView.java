// Replacement for BaseRecyclerViewAdapterHelper 2.x's default load-more row (com.chad.library),
// written for this project: the adapter uses it until the caller sets its own LoadMoreView. Its
// views are built in code, since this replacement brings no layout resources.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a 40dp row in code that stacks the loading, failure and end views, each with a generated
 * id that LoadMoreView.convert shows or hides.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View onCreateView(ViewGroup parent) {
        Context context = parent.getContext();
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(loadingId);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        loading.addView(progress, new LinearLayout.LayoutParams(height / 2, height / 2));
        TextView loadingText = new TextView(context);
        loadingText.setText("Loading...");
        loading.addView(loadingText);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        root.addView(text(context, failId, "Load failed, tap to retry"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(text(context, endId, "No more data"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }

    private static TextView text(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateView is overridden and inflates nothing. The library's version
        // returns its bundled layout resource.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
