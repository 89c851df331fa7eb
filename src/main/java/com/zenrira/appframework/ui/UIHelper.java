package com.zenrira.appframework.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrira.appframework.ui.state.IStateView;

/**
 * 统一初始化UI交互的辅助类
 * <p>
 * Builds the page: a state view holding the data view and the empty, error and loading views
 * (switched by setState), wrapped in a pull-to-refresh layout when the config enables refresh,
 * and in a root FrameLayout when the config asks for one.
 */
public class UIHelper {

    private final Context mContext;
    private final IStateView mStateViewImpl;
    private final IFwConfig mConfig;

    private StateView mStateView;
    /**
     * Always created; it is put into the page only when refresh is enabled.
     */
    private SmartRefreshLayout mRefreshLayout;
    private FrameLayout mRootFrameLayout;

    public UIHelper(Context context, IStateView stateView, IFwConfig config) {
        mContext = context;
        mStateViewImpl = stateView;
        mConfig = config;
    }

    /**
     * 创建页面的根视图
     */
    public View initView() {
        mStateView = new StateView(mContext, mStateViewImpl);
        View content = mStateView;

        mRefreshLayout = new SmartRefreshLayout(mContext);
        if (mConfig.isRefreshEnable()) {
            mRefreshLayout.addView(mStateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    mConfig.onRefresh();
                }
            });
            content = mRefreshLayout;
        }

        if (mConfig.isAddRootFrameLayout()) {
            mRootFrameLayout = new FrameLayout(mContext);
            mRootFrameLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content = mRootFrameLayout;
        }

        if (mConfig.getRootViewBackgroundColor() != 0) {
            content.setBackgroundColor(mConfig.getRootViewBackgroundColor());
        }
        return content;
    }

    /**
     * 切换状态, 进入 LOADING 时加载数据
     */
    public void setState(IStateView.ViewState state) {
        mStateView.setState(state);
        if (state == IStateView.ViewState.LOADING) {
            mStateViewImpl.onLoadData();
        }
    }

    /**
     * 结束下拉刷新
     */
    public void resetRefreshStatus() {
        mRefreshLayout.finishRefresh();
    }

    public StateView getStateView() {
        return mStateView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * null unless the config asks for a root layout
     */
    public FrameLayout getRootFrameLayout() {
        return mRootFrameLayout;
    }

    /**
     * Holds the data view and, once first shown, the empty, error and loading views; only the
     * view of the current state is visible.
     */
    public static class StateView extends FrameLayout {

        private final IStateView mStateViewImpl;
        private final View mDataView;
        /**
         * Holds the data view and is shown or hidden by the state, so that the data view keeps the
         * visibility the page gives it (e.g. a widget that hides itself when it has no data).
         */
        private final FrameLayout mDataHolder;
        private IStateView.ViewState mState = IStateView.ViewState.SUCCESS;

        public StateView(Context context, IStateView stateView) {
            super(context);
            mStateViewImpl = stateView;
            mDataView = stateView.getDataView();
            // A fragment keeps its data view when its view is created again (e.g. a pager page
            // detached and attached): it leaves the old state view first.
            if (mDataView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mDataView.getParent()).removeView(mDataView);
            }
            mDataHolder = new FrameLayout(context);
            mDataHolder.addView(mDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mDataHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public View getDataView() {
            return mDataView;
        }

        public IStateView.ViewState getState() {
            return mState;
        }

        public void setState(IStateView.ViewState state) {
            mState = state;
            View shown = null;
            if (state == IStateView.ViewState.EMPTY) {
                shown = mStateViewImpl.getEmptyView();
            } else if (state == IStateView.ViewState.ERROR) {
                shown = mStateViewImpl.getErrorView();
            } else if (state == IStateView.ViewState.LOADING) {
                shown = mStateViewImpl.getLoadingView();
            }
            if (shown == null) {
                shown = mDataHolder;
            }
            if (shown.getParent() != this) {
                // A state view the page made for an earlier view of it is still in that one's state view.
                if (shown.getParent() instanceof ViewGroup) {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
                addView(shown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setVisibility(child == shown ? VISIBLE : GONE);
            }
        }
    }
}
