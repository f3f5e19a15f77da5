/*
 * Wraps a single-item request in a loading dialog. The dialog is shown in onStart and dismissed on
 * the first result or error, and it is only touched on the main thread.
 */
package app.net;

import com.norvarix.premlive.base.interfaces.LoadingDialogController;
import com.norvarix.premlive.base.utils.UiUtils;

public class LoadingSubscriber<T> extends ApiSubscriber<T> {
    private LoadingDialogController loadingView;

    public LoadingSubscriber(LoadingDialogController view, ResultCallback callback) {
        super(callback);
        this.loadingView = view;
    }

    @Override
    public void onError(Throwable e) {

        if (loadingView != null && UiUtils.isMainThread()) {
            loadingView.dismissLoadingDialog();
        }
        super.onError(e);
    }

    @Override
    public void onNext(T result) {
        if (loadingView != null && UiUtils.isMainThread()) {
            loadingView.dismissLoadingDialog();
        }
        // Calls deliverResult directly after dismissing the dialog, skipping ApiSubscriber.onNext.
        super.deliverResult(result);
    }

    @Override
    public void onStart() {
        // Requests exactly one item, whatever getRetryCount() returns.
        request(1L);
        if (loadingView != null && UiUtils.isMainThread()) {
            // The dialog is shown after request(1L), with no message.
            loadingView.showLoadingDialog(null);
        }
    }
}
