package com.landano.clock2go2020.view.baseDialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.bottomDialog.REQUEST_CAMERA
import com.landano.clock2go2020.main.bottomDialog.dayOff.FileViewHolder
import com.landano.clock2go2020.main.bottomDialog.logout.ChooseCommentDialog
import com.landano.clock2go2020.main.bottomDialog.openCamera
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter

/**
 * A bottom dialog that takes a comment and photos before a clock-in or clock-out. The comment is
 * asked for when isCommentNeeded is not null, and taken from the company's comment list when it
 * is true; photos are asked for when isPhotoFeatureActive. The content layout may lack any of
 * et_comment, btn_choose_comment, btn_add_photo, group_photo, rv_files and tv_comment_error.
 */
abstract class EnterDialog : BottomDialog(), TextWatcher {

    companion object {
        private const val REQUEST_COMMENT = 5556
    }

    private val attachedFiles: MutableList<String> = mutableListOf()
    private var filesAdapter: DefaultGeneralAdapter<String>? = null
    private var photoPath: String? = null

    protected abstract fun isCommentNeeded(): Boolean?
    protected abstract fun isPhotoFeatureActive(): Boolean
    protected abstract fun getMustPictureText(): String
    protected abstract fun handleOkButtonState()

    /** True for a clock-in, whose comment list is appCommentListOnEntry, false for a clock-out. */
    open val isEnterFlow: Boolean
        get() = true

    protected val needCommentFromList: Boolean?
        get() = isCommentNeeded()

    fun getFiles(): List<String> = attachedFiles.toList()

    fun getComment(): String? = view?.findViewById<EditText>(R.id.et_comment)?.text?.toString()?.takeIf { it.isNotBlank() }

    fun isOkButtonEnabled(): Boolean =
            (needCommentFromList == null || getComment() != null) && (!isPhotoFeatureActive() || attachedFiles.isNotEmpty())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val needComment = needCommentFromList
        view.findViewById<EditText>(R.id.et_comment)?.let {
            it.setVisibility(needComment != null)
            it.addTextChangedListener(this)
        }
        view.findViewById<View>(R.id.btn_choose_comment)?.let {
            it.setVisibility(needComment == true)
            it.setOnClickListener { showCommentList() }
        }
        view.findViewById<View>(R.id.tv_comment_error)?.setVisibility(needComment != null)
        view.findViewById<View>(R.id.group_photo)?.setVisibility(isPhotoFeatureActive())
        view.findViewById<View>(R.id.btn_add_photo)?.setOnClickListener { photoPath = openCamera(this, activity) ?: photoPath }
        view.findViewById<RecyclerView>(R.id.rv_files)?.let { recyclerView ->
            filesAdapter = DefaultGeneralAdapter(attachedFiles, { parent, _ ->
                FileViewHolder(layoutInflater, parent) { _, item ->
                    filesAdapter?.remove(attachedFiles.indexOf(item))
                    handleOkButtonState()
                }
            })
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = filesAdapter
        }
    }

    private fun showCommentList() {
        val settings = SessionManager.company.value?.settings
        val comments = (if (isEnterFlow) settings?.appCommentListOnEntry else settings?.appCommentListOnExit).orEmpty()
        showDialog(ChooseCommentDialog.newInstance(ArrayList(comments.map { it.toString() })), "comments", REQUEST_COMMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_COMMENT -> data?.getStringExtra(ChooseCommentDialog.TAG_COMMENT)?.let {
                view?.findViewById<EditText>(R.id.et_comment)?.setText(it)
            }
            REQUEST_CAMERA -> photoPath?.let {
                photoPath = null
                filesAdapter?.add(it) ?: attachedFiles.add(it)
                handleOkButtonState()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view?.findViewById<View>(R.id.tv_comment_error)?.setVisibility(needCommentFromList != null && s.isNullOrBlank())
        handleOkButtonState()
    }
}
