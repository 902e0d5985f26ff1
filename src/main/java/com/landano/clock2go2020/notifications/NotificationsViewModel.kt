package com.landano.clock2go2020.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.notifications.data.Notification
import com.landano.clock2go2020.notifications.data.local.NotificationsDataSource
import com.landano.core.extensions.applyIoScheduler
import io.reactivex.rxkotlin.subscribeBy

/**
 * Exposes the data source's live queries. Writes run on the io scheduler and are held in
 * compositeDisposable.
 */
class NotificationsViewModel(
    private val notificationsDataSource: NotificationsDataSource
) : BaseViewModel() {

    val notificationsMutable: LiveData<List<Notification>> = notificationsDataSource.getAll()
    val unreadNotificationsCount: LiveData<Long> = notificationsDataSource.getCount(isRead = false)
    val notificationsCount: LiveData<Long> = notificationsDataSource.getCount()

    fun deleteNotifications(notifications: Set<Notification>) {
        // The DAO keeps the ids it is given, so it gets every listed id but the checked ones. Ids
        // are taken before the async delete, so the caller may clear the set afterwards.
        notificationsMutable.value.orEmpty().map { it.id }.minus(notifications.map { it.id }).also {
            compositeDisposable.add(
                notificationsDataSource.delete(it)
                    .applyIoScheduler()
                    .subscribeBy(
                        onComplete = {}
                    )
            )
        }
    }

    fun markAsRead(notificationId: String) {
        compositeDisposable.add(
            notificationsDataSource.updateRead(notificationId, isRead = true)
                .applyIoScheduler()
                .subscribeBy(
                    onComplete = {}
                )
        )
    }

    class NotificationsViewModelFactory(
        private val notificationsDataSource: NotificationsDataSource
    ) : ViewModelProvider.Factory {
        /**
         * Always builds NotificationsViewModel whatever class is asked for, so use this factory
         * only for that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return NotificationsViewModel(notificationsDataSource) as T
        }
    }
}
