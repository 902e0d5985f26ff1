/*
 * Abstract RecyclerView holder that child rows of an expandable list extend.
 */
package com.landano.clock2go2020.view.expandableRecyclerView.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
