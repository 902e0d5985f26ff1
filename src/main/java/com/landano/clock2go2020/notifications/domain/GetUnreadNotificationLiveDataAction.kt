/*
 * Exposes the local data source's notification count for the flag false as LiveData, so observers
 * get updates whenever the stored count changes.
 */
package com.landano.clock2go2020.notifications.domain

import androidx.lifecycle.LiveData
import com.landano.clock2go2020.base.UseCase
import com.landano.clock2go2020.notifications.data.local.NotificationsDataSource

class GetUnreadNotificationLiveDataAction(private val notificationsDataSource: NotificationsDataSource) :
    UseCase.LoaderUseCase<LiveData<Long>> {
    override fun load(): LiveData<Long> {
        return notificationsDataSource.getCount(false)
    }
}
