package com.landano.clock2go2020.notifications

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.notifications.data.Notification
import com.landano.clock2go2020.notifications.di.NotificationsInjection
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.adapter.GeneralViewHolder

/**
 * Lists notifications with multi-select delete. Tapping a row marks it read, hands its type back
 * to the calling activity, then backs out.
 */
class NotificationsFragment : BaseFragment<NotificationsViewModel>(R.layout.fragment_notifications) {
    private lateinit var adapter: NotificationsAdapter

    override fun initViewModel(savedInstanceState: Bundle?): NotificationsViewModel {
        val factory = NotificationsInjection.provideNotificationsDataSource(context!!)
            .let { NotificationsViewModel.NotificationsViewModelFactory(it) }
        return ViewModelProvider(this, factory)[NotificationsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // A row tap first records the result, then backs out, so the result is set before the
        // activity closes.
        adapter = NotificationsAdapter(mutableListOf()) { parent, _ ->
            NotificationViewHolder(layoutInflater, parent!!) {
                onNotificationClicked(it)
                activity?.onBackPressed()
            }
        }.apply {
            onCheckedItemsCountChangedListener = {
                onCheckedNotificationsCountChanged(it)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_notifications).adapter = adapter

        // Each emission replaces the whole list, so rows always match the latest query.
        viewModel.notificationsMutable.observe(viewLifecycleOwner) { notifications ->
            adapter.apply{
                cleanItems()
                add(notifications)
            }
        }
        viewModel.notificationsCount.observe(viewLifecycleOwner) {
            // Unchecking before disabling keeps select-all from staying ticked with nothing to
            // select. The change also fires its listener, which clears the checked set.
            if (it == 0L) requireView().findViewById<CheckBox>(R.id.cb_select_all).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_select_all).isEnabledWithAlpha(it > 0L)
        }

        viewModel.unreadNotificationsCount.observe(viewLifecycleOwner) {
            showUnreadNotificationsCount(it)
        }

        // Delete stays disabled until a checked count above zero is reported.
        requireView().findViewById<TextView>(R.id.tv_delete).isEnabledWithAlpha(false)
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // The ids are copied out synchronously inside deleteNotifications, so clearing the
            // checked set right after is fine.
            viewModel.deleteNotifications(adapter.checkedNotifications)
            adapter.uncheckAll()
        }
        requireView().findViewById<CheckBox>(R.id.cb_select_all).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) adapter.checkAll()
            else adapter.uncheckAll()
        }
    }

    fun onNotificationClicked(notification: Notification) {
        viewModel.markAsRead(notification.id)

        val intent = Intent()
        // The ordinal is sent, so reordering the enum constants changes what the receiver reads.
        intent.putExtra("notification_type_extra", notification.notificationType.ordinal)
        activity?.setResult(100, intent)
    }

    private fun showUnreadNotificationsCount(unreadNotificationsCount: Long) {
        val builder = SpannableStringBuilder(getString(R.string.you_have))

        // The spaces keep the count apart from the surrounding text and are bolded too. A count of
        // 3 gives " 3 ", with the span covering 0..3.
        SpannableString(" $unreadNotificationsCount ").also {
            it.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(it)
        }

        builder.append(getString(R.string.new_alerts));

        requireView().findViewById<TextView>(R.id.tv_notifications_title)
            .setText(builder, TextView.BufferType.SPANNABLE)
    }

    private fun onCheckedNotificationsCountChanged(newCount: Int) {
        requireView().findViewById<TextView>(R.id.tv_delete).isEnabledWithAlpha(newCount > 0)
    }

    companion object {
        fun newInstance() = NotificationsFragment()
    }

    inner class NotificationViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        val onViewHolderClickListener: (Notification) -> Unit
    ) : GeneralViewHolder<Notification>(
        layoutInflater,
        parent,
        R.layout.item_notification
    ) {
        private var notification: Notification? = null
        private val tvDate = itemView.findViewById<TextView>(com.landano.ok2go.R.id.tv_date)
        private val tvTime = itemView.findViewById<TextView>(com.landano.ok2go.R.id.tv_time)
        private val tvContent = itemView.findViewById<TextView>(com.landano.ok2go.R.id.tv_content)
        private val checkbox = itemView.findViewById<CheckBox>(com.landano.core.R.id.checkbox)

        override fun bind(item: Notification) {
            // Set before updateItemBackground, which dereferences it with !!.
            notification = item
            tvDate.text = DateHelper.formatDate("dd/MM/yy", item.date)
            tvTime.text = DateHelper.formatShortTime(item.time)
            tvContent.text = item.message

            // This listener is attached before isChecked is restored, so restoring the state fires
            // it for this item. Re-adding or re-removing from the set changes nothing, but the
            // count is reported again.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                updateItemBackground()

                if (isChecked) adapter.checkedNotifications.add(item)
                else adapter.checkedNotifications.remove(item)

                adapter.onCheckedItemsCountChangedListener?.invoke(adapter.checkedNotifications.size)
            }

            itemView.setOnClickListener {
                onViewHolderClickListener.invoke(item)
            }

            checkbox.isChecked = adapter.checkedNotifications.contains(item)
            updateItemBackground()
        }

        /**
         * Checked wins over read state. Unchecked rows show the unread look until marked read.
         */
        fun updateItemBackground() {
            if (checkbox.isChecked) {
                itemView.background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_item_notification_checked
                    )
            } else {
                if (!notification!!.isRead) {
                    itemView.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_item_notification_unread
                        )
                } else {
                    itemView.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_item_notification_unchecked
                        )
                }
            }
        }

    }
}
