/*
 * List adapter that adds bulk check and uncheck on top of the general adapter. It keeps the
 * checked items in a set and reports the new count through an optional listener.
 */
package com.landano.clock2go2020.notifications

import android.view.ViewGroup
import com.landano.clock2go2020.notifications.data.Notification
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.adapter.GeneralViewHolder

class NotificationsAdapter(
    items: MutableList<Notification>,
    viewHolderProvider: (parent: ViewGroup, viewType: Int) -> GeneralViewHolder<Notification>
) : DefaultGeneralAdapter<Notification>(items, viewHolderProvider) {

  /**
   * Being a set, this holds only distinct items, so the count can be lower than the list size.
   */
  val checkedNotifications: MutableSet<Notification> = mutableSetOf()
  var onCheckedItemsCountChangedListener: ((count: Int) -> Unit)? = null

  fun checkAll() {
    checkedNotifications.clear()
    checkedNotifications.addAll(items)
    // Rebinds every row after the set changes, then reports the count, for example 5 for five
    // distinct items.
    notifyDataSetChanged()
    onCheckedItemsCountChangedListener?.invoke(checkedNotifications.size)
  }

  fun uncheckAll() {
    checkedNotifications.clear()
    notifyDataSetChanged()
    // After clearing, this always reports 0.
    onCheckedItemsCountChangedListener?.invoke(checkedNotifications.size)
  }
}
