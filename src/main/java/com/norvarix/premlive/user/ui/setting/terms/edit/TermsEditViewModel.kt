/*
 * Declares TermsEditViewModel, which adds no members of its own to BaseViewModel.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import com.norvarix.premlive.base.viewModel.BaseViewModel

class TermsEditViewModel : BaseViewModel()
