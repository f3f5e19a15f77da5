/*
 * Shows VideoChatItem lists in a multi-type adapter that picks a registered item provider for each
 * row by that item's type field.
 */
package chat.adapter

import android.content.Context
import call.signal.VideoChatItem
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.norvarix.premlive.video.view.adapter.provider.ChatTextItemProvider
import com.norvarix.premlive.video.view.adapter.provider.QuickGiftItemProvider

class ChatMultiAdapter(context: Context) : BaseProviderMultiAdapter<VideoChatItem>() {
    /**
     * Both providers are registered at construction; only the gift provider receives the context.
     */
    init {
        addItemProvider(ChatTextItemProvider())
        addItemProvider(QuickGiftItemProvider(context))
     }

      /**
       * A row's type comes straight from its item.
       */
      override fun getItemType(data: List<VideoChatItem>, position: Int): Int {
         return data[position].type
     }
}
