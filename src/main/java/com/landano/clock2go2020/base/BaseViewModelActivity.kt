/*
 * Base activity that creates its view model through the subclass's initViewModel in onCreate, then
 * routes three one-shot events to the screen. A close event runs back handling, a closeFlow event
 * finishes the activity, and showUnknownError shows a long toast.
 */
package com.landano.clock2go2020.base

import android.os.Bundle
import android.widget.Toast
import com.landano.clock2go2020.R

abstract class BaseViewModelActivity<T : BaseViewModel> : BaseActivity() {

    protected abstract fun initViewModel(savedInstanceState: Bundle?): T
    protected lateinit var viewModel: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel is lateinit, so subclasses must not read it before super.onCreate has run.
        viewModel = initViewModel(savedInstanceState)

        viewModel.close.observe(
            this,
            EventObserver {
                onBackPressed()
            }
        )

        viewModel.closeFlow.observe(
            this,
            EventObserver {
                finish()
            }
        )

        viewModel.showUnknownError.observe(
            this,
            EventObserver {
                Toast.makeText(this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
            }
        )
    }
}
