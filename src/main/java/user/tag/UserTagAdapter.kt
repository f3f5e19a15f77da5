/*
 * List adapter that binds each tag option to a data-bound row, with load-more support from the
 * adapter library.
 */
package user.tag

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.data.model.user.OptionBean
import com.norvarix.premlive.user.R
import databinding.UserTagItemBinding

class UserTagAdapter : BaseQuickAdapter<OptionBean, BaseDataBindingHolder<ViewDataBinding>>(R.layout.user_item_user_tag2), LoadMoreModule 
{

    // The option is set only when the holder's binding is the tag item binding; any other binding,
    // or a null one, leaves the row unbound.
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: OptionBean)
    {
        val dataBinding = holder.dataBinding
        if(dataBinding is UserTagItemBinding)
        {
            dataBinding.setOption(item)
        }
    }

}
