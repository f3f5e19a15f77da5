/*
 * Holds the inflated photo item binding so PhotoAdapter can reach its views.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import androidx.recyclerview.widget.RecyclerView

import databinding.CallShowPhotoItemBinding as TermsPhotoItemBinding

class PhotoViewHolder(val binding: TermsPhotoItemBinding) : RecyclerView.ViewHolder(binding.root)
