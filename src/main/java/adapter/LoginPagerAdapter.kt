/*
 * createFragment hands back the list's existing instances instead of new ones, so positions map
 * straight to list indices and the count follows the list size.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the sign-in pager: one page per fragment in [fragments], in list order.
 */
class LoginPagerAdapter(fragment: Fragment, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
