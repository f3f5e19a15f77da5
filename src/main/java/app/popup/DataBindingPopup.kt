/*
 * Binds the popup's content view to a data-binding object, so subclasses reach their layout
 * through binding; a null view is passed on without binding.
 */
package app.popup

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil

abstract class DataBindingPopup<B : ViewDataBinding>(context: Context) : PopupBase(context) {
    protected lateinit var binding: B

    final override fun setContentView(view: View?) {
        if (view != null) {
            // Throws if the view has no data-binding layout, and runs during PopupBase's init.
            binding = DataBindingUtil.bind<B>(view)!!
            val contentView = binding.root
            super.setContentView(contentView)
        } else {
            super.setContentView(view)
        }
    }
}
