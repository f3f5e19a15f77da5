/*
 * Drives paged loading for a BaseQuickAdapter in a RecyclerView. build attaches the adapter, the
 * optional pull-to-refresh layout and the load-more module; after that, reaching the list end
 * calls listener.onLoadMore and refresh calls listener.onRefresh. Callers request data with
 * getPage, nextPage or getLastId, then pass results to handlePageResult, handleList or
 * handleResultAndCheckEmpty, and failures to onLoadError. A page value of 0 or 1 counts as the
 * first page, whose data replaces the list; later pages append. Empty and error layouts are
 * inflated once, and tapping either one refreshes.
 */
package com.norvarix.premlive.base.view.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.norvarix.lib.core.net.model.ResponseResult;
import com.norvarix.premlive.base.R;

import java.util.ArrayList;
import java.util.List;

import app.codes.KeyUtil;
import refresh.RefreshLayout;
import paging.LoadListener;

public class RecyclerLoadHelper<T> {

    
    private BaseQuickAdapter<T, BaseDataBindingHolder<ViewDataBinding>> adapter;
    
    private int pageSize = 20;
    
    /**
     * 0 means reset or not yet loaded; getPage reports it as 1.
     */
    private int page = 0;

    // 分页游标，取自上一次返回的 last_id
    private String lastId = "";
    
    private boolean hasNextPage;
    
    /**
     * Created lazily by getLoadMoreView unless setLoadMoreView2 supplies one before build.
     */
    private SessionCredentialHolder loadMoreView;
    
    /**
     * 0 selects the library default layout in getEmptyLayoutId and getErrorLayoutId.
     */
    private int emptyLayoutId;
    
    private int errorLayoutId;
    
    
    private boolean autoLoad;
    
    private ViewGroup parent;
    
    private RefreshLayout refreshLayout;
    
    private boolean canRefresh;
    
    private String loadingText;
    
    private RecyclerView recyclerView;

    private LoadListener listener;
 
    /**
     * Without a parent, refreshLayout stays null, so refreshing comes only from refresh() or a tap
     * on the empty or error view.
     */
    public RecyclerLoadHelper(RecyclerView recyclerView, BaseQuickAdapter<T, BaseDataBindingHolder<ViewDataBinding>> adapter, LoadListener listener) {
        this.canRefresh = true;
        this.loadingText = " ";
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }
    


    
    public RecyclerLoadHelper(ViewGroup parent, RecyclerView recyclerView, BaseQuickAdapter<T, BaseDataBindingHolder<ViewDataBinding>> adapter, LoadListener listener) {
        this.canRefresh = true;
        this.loadingText = " ";
        this.refreshLayout = new RefreshLayout(parent);
        this.parent = parent;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    private void onEmptyClick(View view) {
        refresh();
    }

    private void setupLoadMore() {
        if (this.adapter != null) {
            this.adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                notifyLoadMore();
            });


            this.adapter.getLoadMoreModule().setAutoLoadMore(true);

            this.adapter.getLoadMoreModule().setEnableLoadMoreEndClick(false);

            // With this off, load-more does not fire when the first page does not fill the screen.
            this.adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

            // Reads the view during build, so setLoadMoreView2 only takes effect if called before
            // build.
            this.adapter.getLoadMoreModule().setLoadMoreView(this.getLoadMoreView());

        }
    }

    private void onErrorClick(View view) {
        refresh();
    }

    private void notifyLoadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void initRefreshLayout() {
        if (this.refreshLayout != null) {
            this.refreshLayout.init();
            this.bindRefreshListener();
        }
    }

    private void setup() {
        this.recyclerView.setAdapter(this.adapter);
        this.initRefreshLayout();
        this.setupLoadMore();
    }



    private int getEmptyLayoutId() {
        // For example, an unset emptyLayoutId of 0 yields include_layout_empty.
        return this.emptyLayoutId == 0 ? R.layout.include_layout_empty : this.emptyLayoutId;
    }

    private int getErrorLayoutId() {
        return this.errorLayoutId == 0 ? R.layout.include_layout_error : this.errorLayoutId;
    }

    public void resetPaging() {
        this.lastId = "";
        this.page = 0;
    }

    
    public void setPage(int pageP) {
        this.page = pageP;
    }

    /**
     * 重新加载数据
     */
    public void refresh() {
        this.canRefresh = false;
        // Resetting paging makes isFirstPage true, so the next result replaces the list rather
        // than appending.
        this.resetPaging();
        if (this.adapter != null) {
            // Load-more stays disabled until finishLoading re-enables it, so no page request
            // overlaps the refresh.
            this.adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        if (this.listener != null) {
            this.listener.onRefresh();
        }
    }

    private View emptyView;
    
    private View errorView;

    public View getEmptyView() {
        if (this.emptyView == null) {
            // Inflated with recyclerView only for layout params (not attached) and cached, so the
            // click listener is set once.
            this.emptyView = LayoutInflater.from(this.recyclerView.getContext()).inflate(this.getEmptyLayoutId(), this.recyclerView, false);
            this.emptyView.setOnClickListener(view -> RecyclerLoadHelper.this.onEmptyClick(view));
        }
        return this.emptyView;
    }

    public SessionCredentialHolder getLoadMoreView() {
        if (this.loadMoreView == null) {
            this.loadMoreView = new SessionCredentialHolder(this.autoLoad);
            this.loadMoreView.setLoadingText(this.loadingText, 0);
        }
        return this.loadMoreView;
    }

    // 下一次加载更多的标志
    public String getLastId() {
        return this.lastId;
    }


    public RecyclerLoadHelper<T> setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public void bindRefreshListener() {
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshListener(this::refresh);
        }
    }

    /**
     * Stops the spinners, marks load-more failed, optionally rolls the page back, and then chooses
     * which placeholder to show.
     */
    public void handleLoadError(int errorCode, boolean autoRestorePage) {

        // 关闭刷新控件
        this.finishLoading();

        // 失败
        if (this.adapter != null) {
            this.adapter.getLoadMoreModule().loadMoreFail();
        }
        // 加载失败回复页数
        if (autoRestorePage) {
            // Undoes the nextPage increment made before the request: page 3 becomes 2, so a retry
            // asks for 3 again.
            this.decrementPage();
        }

        // 相应错误处理
        if (KeyUtil.isKeyCode101(errorCode)) {
            this.showEmptyView();
        } else {
            this.updateEmptyState();
        }
    }

    //返回page
    public int getPage() {
        return this.page == 0 ? 1 : this.page;
    }

    // 页数减一，不小于 0
    public void decrementPage() {
        // The else branch also lifts a negative page, for example one from setPage(-2), back to 0.
        if (this.page > 0) {
            this.page--;
        } else {
            this.page = 0;
        }
    }

    public RecyclerLoadHelper<T> setLoadMoreView2(SessionCredentialHolder loadMoreViewP) {
        this.loadMoreView = loadMoreViewP;
        return this;
    }

    public RecyclerLoadHelper<T> build() {
        this.setup();
        return this;
    }

    public List<T> getData() {
        // Without an adapter the caller gets a fresh empty list rather than null.
        return this.adapter != null ? this.adapter.getData() : new ArrayList();
    }

    // 当没有数据的时候，更新空布局
    public void updateEmptyState() {
        // Skipped when a header exists, so the header stays visible instead of being replaced by
        // the empty layout.
        if (this.adapter.getItemCount() == 0 && !this.adapter.hasHeaderLayout()) {
            this.adapter.setEmptyView(this.getEmptyView());
        }

    }

    public View getErrorView() {
        if (this.errorView == null) {
            this.errorView = LayoutInflater.from(this.recyclerView.getContext()).inflate(this.getErrorLayoutId(), this.recyclerView, false);
            this.errorView.setOnClickListener(view -> RecyclerLoadHelper.this.onErrorClick(view));
        }
        return this.errorView;
    }

    public void finishLoading() {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }

        if (this.adapter != null) {
            // Re-enables the load-more that refresh disabled; every result and error handler calls
            // this first.
            this.adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    // 下一页
    public int nextPage() {
        // From 0 this returns 1, which is still the first page; from 1 it returns 2, whose data is
        // appended.
        return ++this.page;
    }

    public void handlePageResult(ResponseResult.Result<T> response) {
        // 关闭刷新控件
        this.finishLoading();

        // A null response only stops loading, leaving the list, lastId and hasNextPage unchanged.
        if (response == null) {
            return;
        }
        if (this.isFirstPage()) {
            this.adapter.setList(response.getList());
        } else {
            this.adapter.addData(response.getList());
        }

        // hasNextPage picks complete, which allows another load-more, or end, which shows the
        // no-more footer.
        if (response.isHasNextPage()) {
            this.adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            this.adapter.getLoadMoreModule().loadMoreEnd();
        }

        // 下一页相关数据
        this.hasNextPage = response.isHasNextPage();
        // A null cursor is stored as an empty string, so getLastId never returns null.
        if (response.lastId == null) {
            this.lastId = "";
        } else {
            this.lastId = response.lastId;
        }
    }

    public void handleResultAndCheckEmpty(ResponseResult.Result<T> response) {
        this.handlePageResult(response);
        this.updateEmptyState();
    }


    // 没有数据时显示错误布局
    public void showEmptyView() {
        // Unlike updateEmptyState, this ignores headers and uses the error layout.
        if ((this.adapter.getItemCount() == 0)) {
            this.adapter.setEmptyView(this.getErrorView());
        }
    }

    public void handleList(List<T> list, boolean noMoreData) {

        // 关闭刷新控件
        this.finishLoading();

        if (this.isFirstPage()) {
            this.adapter.setList(list);
            // Called only for the first page, after the list is replaced; listener is not
            // null-checked here.
            this.listener.onFirstPageFinish();
        } else {
            this.adapter.addData(list);
        }

        if (noMoreData) {
            this.adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            this.adapter.getLoadMoreModule().loadMoreComplete();
        }
        this.updateEmptyState();
    }

    public int getPageSize() {
        return this.pageSize;
    }

    //判断是否是第一页
    public boolean isFirstPage() {
        return this.page == 0 || this.page == 1;
    }

    /**
     * Always restores the page, so a failed nextPage request can be retried with the same number.
     */
    public void onLoadError(int errorCode) {
        this.handleLoadError(errorCode, true);
    }
}
