/*
 * Shows an emoji grid of seven columns above a back button and hands taps on either to one
 * registered EmojiMenuListener. The constructor inflates the layout and wires the adapter and
 * click handlers, so callers only need to supply emojis through setEmojiList and register a
 * listener. Taps that arrive before registration are dropped. saveHeightDelayed stores the grid's
 * height in MmkvStore under a fixed key two seconds after it is called.
 */
package com.norvarix.premlive.base.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.utils.UiUtils
import adapter.EmojiAdapter
import app.binding3.EmojiPanelBinding
import logging.MmkvStore

/**
 * Emoji layout
 *
 */
class EmojiLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private lateinit var binding: EmojiPanelBinding
    private var menuListener: EmojiMenuListener? = null
    private var emojiAdapter: EmojiAdapter? = null

    init {
        initViews()
    }

    private fun initViews() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.base_panel_emoji_layout, this, true
        )
        emojiAdapter = EmojiAdapter(R.layout.base_emoji_item_layout)
        // Seven columns per row, so fifteen emojis take two full rows plus one emoji on a third.
        binding.list.layoutManager = GridLayoutManager(context, 7)
        binding.list.adapter = emojiAdapter
        emojiAdapter?.setOnItemClickListener { adapter, view, position ->
            onEmojiItemClick(adapter, view, position)
        }
        binding.backButton.setOnClickListener { onDeleteButtonClicked(it) }
    }

    private fun onEmojiItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val emojicon = emojiAdapter?.getItem(position) as ChatEmojicon
        menuListener?.onEmojiClicked(emojicon)
    }

    private fun onDeleteButtonClicked(v: View) {
        menuListener?.onDeleteClicked()
    }

    /**
     * Stores the current height of the emoji panel.
     */
    private fun saveEmojiHeight() {
        MmkvStore.putInt2("extra_emoji_height", binding.list.height)
    }

    fun setEmojiList(emojiIconList: List<ChatEmojicon>) {
        // When the check fails the adapter is left untouched, so an empty list keeps the emojis
        // that were shown before.
        if (UiUtils.isListNotEmpty(emojiIconList)) {
            emojiAdapter?.setList(emojiIconList)
        }
    }

    fun setEmojiMenuListener(listener: EmojiMenuListener) {
        menuListener = listener
    }

    fun saveHeightDelayed() {
        // A view's height is 0 until it has been laid out, so the two-second wait gives layout
        // time to run before the value is read.
        binding.list.postDelayed(Runnable { this.saveEmojiHeight() }, 2000L)
    }

    interface EmojiMenuListener {
        fun onEmojiClicked(emoji: ChatEmojicon)
        fun onDeleteClicked()
    }
}
