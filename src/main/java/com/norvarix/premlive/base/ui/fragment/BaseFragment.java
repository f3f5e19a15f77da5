/*
 * Base fragment that ties each view model's loading flag to a loading dialog owned by the host
 * activity, and tears down Rx subscriptions when the fragment is destroyed. The three view-model
 * accessors differ only in scope: the activity's store, the application's cache manager, or this
 * fragment's store. Each one observes the model's boolean LiveData and calls showLoadingDialog or
 * dismissLoadingDialog. Those calls reach the dialog only when the host is a BaseSuperActivity,
 * and otherwise do nothing. For tracking, the referrer is read from the host activity's intent,
 * and no extra parameters are added.
 */
package com.norvarix.premlive.base.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.interfaces.LoadingDialogController;
import com.norvarix.premlive.base.support.track.ITrackNode;
import com.norvarix.premlive.base.support.track.TrackParams;
import com.norvarix.premlive.base.ui.activity.BaseSuperActivity;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.base.viewModel.BaseViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import com.kingja.loadsir.core.LoadService;
import logging.LogUtils;
import track.IntentNavigatorKt;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 基础 Fragment 封装
 */
public class BaseFragment extends Fragment implements LoadingDialogController, ITrackNode {

    private final String TAG = "TEST_TAG_FRAGMENT";

    /**
     * 所有发送的事件请求 统一处理 处理非正常退出的Fragment 清空请求
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    protected LoadService loadService;
    /**
     * Holds the activity- and application-scoped models obtained here; it is set to null in
     * onDestroy, so those two accessors must not be called after that.
     */
    private List<BaseViewModel> viewModelList = new ArrayList<>();

    /**
     * Observes with getViewLifecycleOwner, so it is only valid while the view exists, after
     * onCreateView and before onDestroyView. Each call adds another observer and list entry, even
     * for a class already requested.
     */
    public <VM extends BaseViewModel> VM activityViewModel(Class<VM> viewModelClass) {
        BaseViewModel baseViewModel = new ViewModelProvider(requireActivity()).get(viewModelClass);
        baseViewModel.getLiveData().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();
            }
        });
        // Listed until onDestroy; the activity's store releases the shared model, not this fragment.
        viewModelList.add(baseViewModel);
        // The cast holds because the provider returns an instance of viewModelClass.
        return (VM) baseViewModel;
    }

    /**
     * Observes with the fragment itself as owner, so unlike the other accessors it can be called
     * before the view exists, for example in onCreate.
     */
    public <VM extends BaseViewModel> VM applicationViewModel(Class<VM> viewModelClass) {
        if (!(requireActivity().getApplication() instanceof BaseApplication)) {
            throw new NullPointerException("Application does not inherit from BaseApplication");
        }
        BaseViewModel baseViewModel = ((BaseApplication) requireActivity().getApplication()).createCacheManager().get(viewModelClass);
        // The observer is bound to this fragment's lifecycle, so it is removed when this fragment
        // is destroyed.
        baseViewModel.getLiveData().observe(this, loading -> {
            if (loading) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();
            }
        });
        viewModelList.add(baseViewModel);
        return (VM) baseViewModel;
    }

    /**
     * Has the same view-lifecycle precondition as activityViewModel.
     */
    public <VM extends BaseViewModel> VM fragmentViewModel(Class<VM> viewModelClass) {
        // Scoped to this fragment, so this fragment's own store releases it; it is not added to
        // viewModelList.
        BaseViewModel baseViewModel = new ViewModelProvider(this).get(viewModelClass);
        baseViewModel.getLiveData().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();
            }
        });
        return (VM) baseViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.printWarn(TAG, "onCreate=" + this.getClass().getName(), true);
        super.onCreate(savedInstanceState);
        // Fills this fragment's ARouter-annotated fields from its arguments, so subclasses can
        // read them once super.onCreate returns.
        ARouter.getInstance().inject(this);//注册
    }

    public void showToast(String msg){
        ToastUtils.showToast(msg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Keeps the default Fragment view; subclasses supply their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 来源节点从宿主 Activity 的 Intent 中解析。
     *
     * @return <code>ITrackNode</code>
     */
    @Nullable
    @Override
    public ITrackNode referrerTrackNode() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        Activity activity = requireActivity();
        // Every fragment in the same activity therefore reports the same referrer node.
        return IntentNavigatorKt.getTrackNode(activity.getIntent());
    }

    /**
     * 默认不添加埋点参数
     *
     * @param params <code>TrackParams</code>
     */
    @Override
    public void fillTrackParams(@NonNull TrackParams params) {

    }

    /**
     * 创建对应VDB (自行指定布局)
     *
     * @param layoutId 布局ID
     * @param <T>      对应VDB
     * @return 返回VDB
     */
    public <T extends ViewDataBinding> T createViewDataBinding(int layoutId) {
        // Inflating with no parent means the root's XML layout params are not resolved; the caller
        // must attach the returned root view itself. getActivity must be non-null.
        return DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                layoutId,
                null,
                false);
    }
    
    /**
     * 创建对应VDB (自行指定布局)
     *
     * @param layoutId 布局ID
     * @param viewGroup 指定布局容器
     * @param <T>      对应VDB
     * @return 返回VDB
     */
    public <T extends ViewDataBinding> T createViewDataBinding(int layoutId, ViewGroup viewGroup) {
        // The parent only supplies layout params because attachToParent is false; the caller still
        // adds the root view.
        return DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                layoutId,
                viewGroup,
                false);
    }

    /**
     * 显示等待弹窗
     */
    public void showLoadingDialog() {
        // If the host is not a BaseSuperActivity, nothing is shown.
        if (getActivity() instanceof BaseSuperActivity) {
            ((BaseSuperActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * 显示等待弹窗
     */
    @Override
    public void showLoadingDialog(boolean isCancel, @NonNull String title, @Nullable DialogInterface.OnDismissListener dismissListener) {
        // Only the dismiss listener is forwarded; the cancel flag and title have no effect here.
        showLoadingDialog(dismissListener);
    }

    /**
     * 显示等待弹窗
     */
    @Override
    public void showLoadingDialog(DialogInterface.OnDismissListener dismissListener) {
        if (getActivity() instanceof BaseSuperActivity) {
            ((BaseSuperActivity) getActivity()).showLoadingDialog(dismissListener);
        }
    }

    /**
     * 隐藏等待弹窗
     */
    @Override
    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseSuperActivity) {
            ((BaseSuperActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();   
        /**
         * 界面销毁时移除所有订阅事件
         */
        if (disposable != null) {
            // clear disposes every held subscription but keeps the composite usable, unlike
            // dispose.
            disposable.clear();
        }
        // Closes any dialog a model's loading flag may have left open on this fragment's behalf.
        dismissLoadingDialog();
        // The listed models are activity- or application-scoped and shared with other holders, so
        // only the references are dropped; their own store releases them.
        viewModelList.clear();
        viewModelList = null;
        LogUtils.printWarn(TAG, "onDestroy=" + this.getClass().getName(), true);
    }

    /**
     * startActivity
     *
     * @param targetActivity 要跳转的目标Activity
     */
    public void startActivity(Class targetActivity) {
        Intent intent = new Intent(getContext(), targetActivity);
        startActivity(intent);
    }

    /**
     * @param targetActivity 要跳转的目标Activity
     * @param serializable   携带的数据值 (Serializable)
     */
    public void startActivity(Class targetActivity, Serializable serializable) {
        Intent intent = new Intent(getContext(), targetActivity);
        // The target activity must read the value with the same "extra_key_object" key.
        intent.putExtra("extra_key_object", serializable);
        startActivity(intent);
    }
}
