package com.norvarix.premlive.base.view.recyclerview

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * RecyclerView adapter over a list of [T] whose rows are view bindings: each view type is
 * registered with the binding's inflate function, and subclasses fill a row in [convert].
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding> :
    RecyclerView.Adapter<BaseBindingAdapter.BindingHolder<VB>>() {

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private val inflaters = SparseArray<(LayoutInflater, ViewGroup, Boolean) -> VB>()

    val data: MutableList<T> = mutableListOf()

    fun addItemType(viewType: Int, inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) {
        inflaters.put(viewType, inflate)
    }

    /** Replaces the rows; null leaves the list empty. */
    fun setData(list: List<T>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    abstract fun convert(position: Int, binding: VB, bean: T)

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        val inflate = inflaters[viewType] ?: error("No binding registered for view type $viewType")
        return BindingHolder(inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        convert(position, holder.binding, data[position])
    }
}
