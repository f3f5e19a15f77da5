/*
 * Shows a user's photos as a full-size ViewPager2 of fragments with a horizontal strip of
 * thumbnails under it, and keeps the two selections in step. Tapping a thumbnail jumps the pager
 * without animation. A page change moves the thumbnail highlight with a payload-only rebind and
 * scrolls the strip to that thumbnail. Each page fragment gets a completion callback; when the
 * current page reports completion, the pager advances, wrapping from the last page back to the
 * first. setPhotos needs a FragmentActivity context, and an empty list leaves the previous content
 * in place.
 */
package com.norvarix.premlive.user.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import click.singleClick
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.user.R
import databinding.PhotoTabItemBinding
import databinding.ViewInfoPhotosBinding
import app.gift.media.isMp4

class InfoPhotoListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Both sides get 4dp, so neighbouring thumbnails end up 8dp apart.
            outRect.left = 4.dpToPxInt()
            outRect.right = 4.dpToPxInt()
        }
    }

    class PhotoPagerAdapter(
        private val data: List<PhotoBean>,
        fragmentActivity: FragmentActivity,
        private val pageCompleteListener: (Int) -> Unit,
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = data.count()

        override fun createFragment(position: Int): Fragment {
            val bean = data[position]
            // Each fragment receives the shared listener along with its own position, so it can
            // report which page finished.
            return UserPhotoFragment.newInstance(bean, pageCompleteListener, position)
        }
    }

    class ThumbViewHolder(val binding: PhotoTabItemBinding) : RecyclerView.ViewHolder(binding.root)

    class PhotoThumbAdapter : RecyclerView.Adapter<ThumbViewHolder>() {

        private val items = mutableListOf<PhotoBean>()

        companion object {
            private const val PAYLOAD_SELECT = "PAYLOAD_SELECT"
        }

        /**
         * Assigning this rebinds both the old and the new row with PAYLOAD_SELECT, so only the
         * highlight is redrawn. For example, moving from 2 to 5 refreshes rows 2 and 5.
         */
        var selectedPosition: Int = 0
            set(value) {
                val old = field
                field = value
                notifyItemChanged(old, PAYLOAD_SELECT)
                notifyItemChanged(field, PAYLOAD_SELECT)
            }

        var clickListener: ((Int) -> Unit)? = null

        override fun getItemCount(): Int = items.count()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
            val binding = PhotoTabItemBinding.inflate(LayoutInflater.from(parent.context))
            return ThumbViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
            // A photo whose image is null skips both branches, so a recycled holder keeps the
            // picture and video icon it showed last.
            items[position].image?.let { media ->
                if (media.isMp4()) {
                    holder.binding.iconVideo.visibility = View.VISIBLE
                    ImageUtils.loadObject(
                        holder.binding.img,
                        media.url ?: "",
                        R.drawable.base_bg_image_default
                    )
                } else {
                    holder.binding.iconVideo.visibility = View.GONE
                    ImageUtils.loadWithSize(holder.binding.img, media.url, R.drawable.base_bg_image_default)
                }
            }
            holder.binding.viewBg.isSelected = selectedPosition == position
            // The lambda captures the position it was bound with. It moves the highlight before
            // telling the listener, so the strip updates even when the pager is already on that
            // page.
            holder.binding.root.singleClick {
                selectedPosition = position
                clickListener?.invoke(position)
            }
        }

        override fun onBindViewHolder(holder: ThumbViewHolder, position: Int, payloads: MutableList<Any>) {
            // A non-empty payload list means only the selection changed, so the image load is
            // skipped.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                for (payload in payloads) {
                    if (PAYLOAD_SELECT == payload) {
                        holder.binding.viewBg.isSelected = selectedPosition == position
                    }
                }
            }
        }

        fun setItems(list: List<PhotoBean>) {
            items.clear()
            items += list
            notifyDataSetChanged()
        }
    }

    private lateinit var binding: ViewInfoPhotosBinding
    private val photoAdapter = PhotoThumbAdapter()

    init {
        initView()
    }

    private fun initView() {
        binding = ViewInfoPhotosBinding.inflate(LayoutInflater.from(context), this, true)
        photoAdapter.clickListener = { position ->
            if (binding.viewPager.currentItem != position) {
                binding.viewPager.setCurrentItem(position, false)
            }
        }
        binding.tabList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.tabList.addItemDecoration(SpacingDecoration())
        binding.tabList.adapter = photoAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                photoAdapter.selectedPosition = position
                // The strip scrolls so the highlighted thumbnail stays visible when pages change
                // by swiping or by auto-advance.
                binding.tabList.scrollToPosition(position)
            }
        })
    }

    fun setPhotos(data: List<PhotoBean>) {
        if (data.isNotEmpty()) {
            // The cast throws if the view was inflated with a context that is not a
            // FragmentActivity.
            binding.viewPager.adapter = PhotoPagerAdapter(data, context as FragmentActivity) { position ->
                if (binding.viewPager.currentItem == position) {
                    val nextItem = position.inc()
                    binding.viewPager.setCurrentItem(if (nextItem >= binding.viewPager.adapter!!.itemCount) 0 else nextItem)
                }
            }
            // The thumbnails are reset after the pager adapter is replaced. selectedPosition keeps
            // its old value until the pager's page callback assigns a new one.
            photoAdapter.setItems(data)
        }
    }

    fun setCurrentPage(position: Int) {
        // Jumps without animation; onPageSelected still updates the thumbnail highlight.
        binding.viewPager.setCurrentItem(position, false)
    }
}
