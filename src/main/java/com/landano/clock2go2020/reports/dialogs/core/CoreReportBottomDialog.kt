package com.landano.clock2go2020.reports.dialogs.core

import com.landano.clock2go2020.view.baseDialog.BottomDialog

/**
 * Base for the report dialogs
 **/
abstract class CoreReportBottomDialog : BottomDialog() {

    /**
     * will respond if given parameters valid to close dialog with RESULT_OK
     **/
    abstract fun isValid(): Boolean

}
