/*
 * Connects the country search box to its selection dialog, so the dialog can react once each edit
 * has been applied.
 */
package com.norvarix.premlive.ui.login;

import android.text.Editable;

import com.norvarix.premlive.base.view.wedgit.MonitorEditText;
import com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener.DefaultImpls;

/**
 * Passes each edit of the country search box to SelectCountryDialog.forwardTextChanged. The other
 * callback goes to DefaultImpls.
 */
public final class SelectCountryTextWatcher implements MonitorEditText.TextChangedListener {
    /**
     * Assigned once in the constructor, so every callback targets this same dialog.
     */
    public final SelectCountryDialog dialog;

    public SelectCountryTextWatcher(SelectCountryDialog selectCountryDialog) {
        this.dialog = selectCountryDialog;
    }

    @Override // com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener
    public final void afterTextChanged(Editable editable) {
        // Fires after the Editable holds the new text, and the static helper takes the dialog as
        // its first argument.
        SelectCountryDialog.forwardTextChanged(this.dialog, editable);
    }

    @Override // com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The four-argument callback keeps the interface's default behaviour, so nothing
        // search-specific happens here.
        DefaultImpls.onTextChanged(this, charSequence, i, i2, i3);
    }
}
