/*
 * Connects the phone input box to its login fragment, so the fragment can react once each edit has
 * been applied.
 */
package com.norvarix.premlive.ui.login;

import android.text.Editable;

import com.norvarix.premlive.base.view.wedgit.MonitorEditText;
import com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener.DefaultImpls;

/**
 * Passes each edit of the phone field to LoginPhoneFragment.onTextChanged. The other callback goes
 * to DefaultImpls.
 */
public final class PhoneTextWatcher implements MonitorEditText.TextChangedListener {
    /**
     * Assigned once in the constructor, so every callback targets this same fragment.
     */
    public final LoginPhoneFragment fragment;

    public PhoneTextWatcher(LoginPhoneFragment loginPhoneFragment) {
        this.fragment = loginPhoneFragment;
    }

    @Override // com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener
    public final void afterTextChanged(Editable editable) {
        // Fires after the Editable holds the new text, and the static helper takes the fragment as
        // its first argument.
        LoginPhoneFragment.onTextChanged(this.fragment, editable);
    }

    @Override // com.norvarix.premlive.base.view.wedgit.MonitorEditText.TextChangedListener
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The four-argument callback keeps the interface's default behaviour, so nothing
        // login-specific happens here.
        DefaultImpls.onTextChanged(this, charSequence, i, i2, i3);
    }
}
