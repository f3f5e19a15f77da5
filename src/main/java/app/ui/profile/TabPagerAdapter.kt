/*
 * Serves a fixed list of fragments to a pager and resumes only the visible one.
 */
package app.ui.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Returning POSITION_NONE marks every page as changed each time notifyDataSetChanged runs.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

}
