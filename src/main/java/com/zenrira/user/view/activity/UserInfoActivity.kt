/*
 * Shows the signed-in user's profile, lets the user change avatar and gender on this screen, and
 * opens UserInfoEditActivity to edit nickname, invitation and bio. The on-screen fields are
 * refilled from mUserInfo only when UserManager.liveDataUserInfoChange emits or an avatar upload
 * fails, so an accepted change appears only after this activity saves the updated UserInfo through
 * UserManager. An avatar change runs a camera and storage permission check, a Matisse crop, an
 * immediate local preview and then an upload. A gender change runs a bottom sheet and
 * model.updateUserInfo, and canUpdate blocks a second request until the first one answers.
 */
package com.zenrira.user.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.log.LogProxy
import com.zenrira.user.R
import com.zenrira.user.account.UserManager
import com.zenrira.user.click.throttleClicks
import com.zenrira.user.repo.bean.UserInfo
import com.zenrira.user.viewmodel.UserInfoEditVM
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import kotlinx.android.synthetic.main.user_activity_user_info.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * With RuntimePermissions, PermissionsDispatcher provides startSelectImageWithPermission and
 * onCameraPermissionsResult, which are used below, and routes results to the four annotated
 * methods.
 */
@RuntimePermissions
class UserInfoActivity : BaseActivity<UserInfoEditVM>() {
    /**
     * Cached copy of the signed-in user; every use after initLayout dereferences it with !!, so it
     * must be set by then.
     */
    private var mUserInfo: UserInfo? = null
    /**
     * Local path of the last cropped avatar file, kept so it can be deleted when a newer pick or a
     * successful upload replaces it; blank means there is none.
     */
    private var mSelectedAvatar=""
    /**
     * Gender being requested, where 1 is male and 0 is female; it is copied into mUserInfo only
     * after the save succeeds.
     */
    private var mSelectedGender=-1


    /**
     * False while a gender save is pending; the success and error observers both set it back to
     * true.
     */
    private var canUpdate=true
    override fun getLayoutResource(): Int {
        return R.layout.user_activity_user_info
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // UserManager must already hold a user at this point, because its gender is read on the
        // next line.
        mUserInfo=UserManager.getUserInfo()
        mSelectedGender=mUserInfo!!.gender
        initView()
        addObserver()
    }

    override fun showAppBarShadow(): Boolean {
        return true
    }

    private fun initView() {
        throttleClicks(clAvatar,this,{
            // The current time in milliseconds is added to the name, so each pick crops into a new
            // cache file, such as user_temp_avatar<millis>.jpg.
            this@UserInfoActivity.startSelectImageWithPermission("user_temp_avatar${System.currentTimeMillis()}.jpg")
        })

        throttleClicks(clNickname,this,{
            UserInfoEditActivity.start(this,rule=UserInfoEditActivity.EDIT_TYPE_NAME)
        })

        throttleClicks(clGender,this,{
            showSelectedGender()
        })

        throttleClicks(clInvitation,this,{
            UserInfoEditActivity.start(this,rule=UserInfoEditActivity.EDIT_TYPE_INVITATION)
        })

        throttleClicks(clBio,this,{
            UserInfoEditActivity.start(this,rule=UserInfoEditActivity.EDIT_TYPE_BIO)
        })
    }

    private fun addObserver(){
        UserManager.liveDataUserInfoChange.observe(this,android.arch.lifecycle.Observer {
            if (it!=null){
                LogProxy.instant().info("更新 -------- ")
                mUserInfo=it
                updateUserInfo()
            }
        })

        // In this class only gender changes go through this save, so a success commits the pending
        // mSelectedGender and stores the whole UserInfo.
        model.liveDataSaveResult.success.observe(this,android.arch.lifecycle.Observer {
            canUpdate=true
            mUserInfo!!.gender=mSelectedGender
            UserManager.saveUserInfo(this@UserInfoActivity,mUserInfo!!)
        })

        model.liveDataSaveResult.error.observe(this,android.arch.lifecycle.Observer {
            canUpdate=true
        })

        model.liveDataUpdateAvatar.success.observe(this,android.arch.lifecycle.Observer {
            // A blank URL is ignored; otherwise the cropped temp file is no longer needed and the
            // returned URL becomes the stored avatar.
            if (!it.isNullOrBlank()){
                if (mSelectedAvatar.isNotBlank()){
                    UserManager.deleteFile(mSelectedAvatar)
                }
                mUserInfo!!.avatar=it!!
                UserManager.saveUserInfo(this@UserInfoActivity,mUserInfo!!)
            }
        })

        // A failed upload puts the saved avatar back on screen; the default error handling tells
        // the user why.
        model.liveDataUpdateAvatar.error.observe(this,android.arch.lifecycle.Observer {
            updateUserInfo()
        })
    }

    private fun updateUserInfo(){
        val userInfo=mUserInfo!!
        ImageLoaderProxy.instant().loadImage(this,ivAvatar,userInfo.avatar, R.drawable.user_ic_avatar_place_holder, isCircle = true)
        tvNickname.text=userInfo.username

        // Only 1 and 0 have labels; any other value, such as the initial -1, shows an empty field.
        tvGender.text=when(userInfo.gender){
            1-> getString(R.string.user_male)
            0-> getString(R.string.user_female)
            else -> ""
        }

        val bio=userInfo.bio
        // An empty bio shows a prompt label in place of the text.
        tvBio.text=if (bio.isEmpty()){
            getString(R.string.user_bio_less_label)
        }else{
            bio
        }

        // A user with no inviter gives null here, which clears the field.
        tvInvitation.text=userInfo.invitationUserInfo?.username
    }

    private fun showSelectedGender(){
        val dialog=BottomSheetDialog(this)
        val view=LayoutInflater.from(this).inflate(R.layout.user_dialog_gender,null)

        val tvMale=view.findViewById<AppCompatTextView>(R.id.tvMale)
        tvMale.setOnClickListener {
            // Picking the gender that is already saved only closes the sheet and sends no request.
            if (1!=mUserInfo!!.gender){
                // While an earlier save is pending, a toast is shown and the sheet stays open so
                // the user can wait.
                if(!canUpdate){
                    toast(R.string.user_updating)
                    return@setOnClickListener
                }
                canUpdate=false
                mSelectedGender=1
                // Only the gender argument is set, passed as a string; the other arguments are
                // null or false.
                model.updateUserInfo(null,null,null,"1",false)
            }
            dialog.dismiss()
        }

        val tvFemale=view.findViewById<AppCompatTextView>(R.id.tvFemale)
        tvFemale.setOnClickListener {
            if (mUserInfo!!.gender!=0){
                if(!canUpdate){
                    toast(R.string.user_updating)
                    return@setOnClickListener
                }
                canUpdate=false
                mSelectedGender=0
                model.updateUserInfo(null,null,null,"0",false)
            }
            dialog.dismiss()
        }

        val tvCancel=view.findViewById<AppCompatTextView>(R.id.tvCancel)
        tvCancel.setOnClickListener(DismissClickListener(dialog))

        dialog.setContentView(view)

        // make the bottom sheet container transparent so the dialog layout's own background shows
        val parent = view.parent as ViewGroup?
        parent?.setBackgroundResource(android.R.color.transparent)
        dialog.show()
    }

    companion object {
        private const val REQUEST_CODE_CHOOSE = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the crop started with REQUEST_CODE_CHOOSE is handled; a
        // cancelled pick leaves the avatar unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainResult(data)
            // Only the first returned item is used.
            val temp = list[0]

            LogProxy.instant().info("uri -- $temp")
            // The picked image is previewed before the upload finishes; if the upload fails, the
            // error observer restores the saved avatar.
            ImageLoaderProxy.instant().loadImage(this,ivAvatar,temp.toString())

            // Deletes the temp file from an earlier pick before mSelectedAvatar is overwritten
            // with the new path.
            if (mSelectedAvatar.isNotBlank()){
                UserManager.deleteFile(mSelectedAvatar)
            }

            mSelectedAvatar=Matisse.obtainPathResult(data)[0]
            model.uploadAvatar(mSelectedAvatar,mUserInfo!!.userId)
        }
    }


    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun startSelectImage(avatarName:String){
        // The crop output goes into the app's private cache directory.
        val tempImportPath=cacheDir.absolutePath+File.separator
        LogProxy.instant().info("imageName -- $avatarName")
        val file=File(tempImportPath,avatarName)
        Matisse.startCrop(this,REQUEST_CODE_CHOOSE,file,
                CaptureStrategy(true,BaseApp.instance().getProviderAuthorities()))
    }

    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForCamera(request: PermissionRequest) {
        alert {
            // If the camera is already granted, storage must be the missing permission, so the
            // message depends on that check.
            setMessage(if (PermissionUtils.hasSelfPermissions(ctx, Manifest.permission.CAMERA)) getString(R.string.user_upload_image_need_storage_permission) else getString(R.string.user_upload_image_need_camera_permission))

            positiveButton(R.string.user_btn_ok) {
                // Proceeding asks the system for the permissions again; cancelling leads to the
                // denied handler.
                request.proceed()
            }
            negativeButton(R.string.user_btn_cancel) {
                request.cancel()
            }
        }.show()

    }

    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForCamera() {
        // Picks the toast with the same rule as the rationale: camera granted means storage was
        // the one refused.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)){
            toast(R.string.user_upload_image_deny_permission_storage)
        }else{
            toast(R.string.user_upload_image_deny_permission_camera)
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForCamera() {
        alert {
            setMessage(if (PermissionUtils.hasSelfPermissions(ctx, Manifest.permission.CAMERA)) getString(R.string.user_upload_image_never_ask_storage) else getString(R.string.user_upload_image_never_ask_camera))
            positiveButton(R.string.user_btn_ok) {
                val intent = Intent()
                // Opens this app's details page in system settings, the only place left to grant a
                // permission after never-ask-again.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", ctx.packageName, null)
                startActivity(intent)
            }
            // Cancel only closes the dialog.
            negativeButton(R.string.user_btn_cancel, NoOpDialogAction.Instance)
        }.show()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
                requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionsDispatcher, which calls startSelectImage or one of the
        // handlers above.
        onCameraPermissionsResult(requestCode, grantResults)
    }
}

/**
 * Single shared dialog action that does nothing when invoked; its private constructor leaves
 * Instance as the only object.
 */
private class NoOpDialogAction private constructor() :(DialogInterface)->Unit{
    companion object {
        val Instance = NoOpDialogAction()
    }


    override fun invoke(p1: DialogInterface) {
        onCancel(p1)
    }

    fun onCancel(it: DialogInterface) { }
}

/**
 * Click listener that closes the given bottom sheet and does nothing else.
 */
private class DismissClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener{
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
