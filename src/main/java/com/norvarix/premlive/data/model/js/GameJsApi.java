/*
 * Adds two page-callable methods to the JavaScript bridge that show or hide the panel view passed
 * in at construction. Bridge calls arrive on a WebView background thread, so both post the
 * visibility change to the main thread.
 */
package com.norvarix.premlive.data.model.js;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.norvarix.premlive.base.ui.activity.BaseSuperActivity;
import com.norvarix.premlive.base.ui.dialog.BaseDialog;
import com.norvarix.premlive.base.utils.UiUtils;

public class GameJsApi extends JsApi {

	private final View view;

	public GameJsApi(BaseSuperActivity activity, View gameOpera) {
		super(activity);
		this.view = gameOpera;
	}

	public GameJsApi(BaseDialog dialog, View gameOpera) {
		super(dialog);
		this.view = gameOpera;
	}

	@JavascriptInterface
	public void openGameOperaPanel() {
		UiUtils.runOnMainThread(() -> {
			this.view.setVisibility(View.VISIBLE);
		});
	}

	@JavascriptInterface
	public void closeGameOperaPanel() {
		UiUtils.runOnMainThread(() -> {
			// GONE rather than INVISIBLE, so the hidden panel also gives up its layout space.
			this.view.setVisibility(View.GONE);
		});
	}

}
