package com.norvarix.premlive.ui.update;

import android.text.Editable;

import com.norvarix.premlive.base.view.wedgit.MonitorEditText;
import com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener.DefaultImpls;

/**
 * Passes each edit of the report text to ReportFragmentDialog.onInputChanged. The other callback
 * goes to DefaultImpls.
 */
public final class ReportTextWatcher implements MonitorEditText.TextChangedListener {
    public final ReportFragmentDialog dialog;

    public ReportTextWatcher(ReportFragmentDialog reportFragmentDialog) {
        this.dialog = reportFragmentDialog;
    }

    @Override // com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener
    public final void afterTextChanged(Editable editable) {
        ReportFragmentDialog.onInputChanged(this.dialog, editable);
    }

    @Override // com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        DefaultImpls.onTextChanged(this, charSequence, i, i2, i3);
    }
}
