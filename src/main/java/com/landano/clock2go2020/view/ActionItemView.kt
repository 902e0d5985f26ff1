/*
 * Gives an image view a background shape chosen by the kind of clock action it stands for, so
 * callers only need to pass an ActionType once the view is inflated.
 */
package com.landano.clock2go2020.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType

@SuppressLint("AppCompatCustomView")
class ActionItemView(context: Context?, attrs: AttributeSet) : ImageView(context, attrs) {

    /**
     * Starts and re-entries share the login shape, ends and exits share the logout shape, and
     * EVENT_START plus any type not listed here fall back to the event shape.
     */
    fun setActionType(actionType: ActionType) {
        when (actionType) {
            ActionType.WORK_START,
            ActionType.RE_ENTER_FROM_SERVICE -> setBackgroundResource(R.drawable.shape_item_login)
            ActionType.WORK_END,
            ActionType.EXIT_TO_SERVICE -> setBackgroundResource(R.drawable.shape_item_logout)
            ActionType.START_BREAK -> setBackgroundResource(R.drawable.shape_item_start_break)
            ActionType.END_BREAK -> setBackgroundResource(R.drawable.shape_item_end_break)
            ActionType.EVENT_START -> setBackgroundResource(R.drawable.shape_item_event)
            ActionType.EVENT_ENTRY -> setBackgroundResource(R.drawable.shape_item_login)
            ActionType.EVENT_EXIT -> setBackgroundResource(R.drawable.shape_item_logout)
            else -> setBackgroundResource(R.drawable.shape_item_event)
        }
    }

}
