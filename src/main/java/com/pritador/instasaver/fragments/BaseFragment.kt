/*
 * Shared base for the app's fragments, giving subclasses access to the host BaseActivity's session
 * store, preferences and fetch downloader. It also offers helpers for a progress dialog, native
 * and rewarded ads, and copying a downloaded file into the shared pictures or movies collection.
 * The view passed to onViewCreated is kept so subclasses can reuse it, and the remove-ads state is
 * refreshed on every resume. The selection, download and back hooks do nothing here; subclasses
 * override them, and a parent such as UserDetailFragment calls them on its current page.
 */
package com.pritador.instasaver.fragments

import android.AdManager
import android.KeyValueStore
import android.RewardedAdListener
import android.RunnableTask
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.mango.storysaver.instant.R
import com.pritador.instasaver.BaseActivity
import com.pritador.instasaver.utils.InstagramApi
import com.pritador.instasaver.utils.RemoveAdsManager
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

open class BaseFragment : Fragment(){
    private var rootView : View? = null

    /**
     * Returns the host's sessionStore only while the fragment is added, otherwise null; the
     * unchecked cast throws if the host is not a BaseActivity.
     */
    val activityUtils: InstagramApi?
        get() {
        return if (isAdded
        )
            (activity as BaseActivity).sessionStore
        else null
    }

    /**
     * Like activityUtils, but it first calls restoreSession on the host, so the returned store
     * reflects the reloaded session.
     */
    fun refreshActivityUtils(): InstagramApi? {
        if (isAdded
        ) {
            with(activity as BaseActivity) {
                restoreSession()
                return sessionStore
            }
        } else return null
    }

    /**
     * Same attachment rule as activityUtils: null when detached, and a non-BaseActivity host
     * makes the cast throw.
     */
    val activityDelegate: KeyValueStore?
        get() {
        return if (isAdded
        )
            (activity as BaseActivity).preferences
        else null
    }

    /**
     * Defaults to not selecting; UserDetailFragment reads this to choose between the close and
     * back icons and to decide what its nav button does.
     */
    open fun isSelectionMode(): Boolean {
        return false
    }

    open fun onDownloadStart() {

    }

    open fun onNavBack(){

    }

    /**
     * Copies a downloaded file into the movies collection under a StorySaver relative path. An
     * empty path or a zero-length file is skipped without a message, and File.length also returns
     * 0 for a missing file. Only FileNotFoundException is caught, and the returned Uri is only
     * logged.
     */
    fun saveVideoToGallery(filePath: String) {
        if(filePath.length > 0){
            val downloadedFile = File(filePath)
            Log.d("Download video size = ", downloadedFile.length().toString())
            if(downloadedFile.length() > 0){
                try {
                    val inputStream = FileInputStream(downloadedFile)
                    // The name is built from the current milliseconds, so two saves within the
                    // same millisecond get the same name.
                    val name = "Video_" + System.currentTimeMillis() + ".mp4"
                    val uri = com.androidx.MediaSaver.buildRelativePath(
                        Environment.DIRECTORY_MOVIES,
                        "StorySaver"
                    )
                    val imageCopy = com.androidx.MediaSaver.saveVideo(
                        requireContext().contentResolver,
                        inputStream,
                        uri,
                        name,
                        0,
                        0,
                        0,
                        0L,
                        0L
                    )
                    if(imageCopy != null && imageCopy.toString().isNotEmpty()) {
                        Log.d("Downloads iamgeCopy ", imageCopy.toString())
                    }
                } catch (e: FileNotFoundException){
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Shows a dialog with the progress layout that the user cannot cancel, and returns it; the
     * caller must dismiss it. requireContext throws if the fragment is not attached.
     */
    fun showProgressDialog(): AlertDialog{
        val builder = AlertDialog.Builder(requireContext())
        val inflater = getLayoutInflater();
        val v = inflater.inflate(R.layout.fragment_progress_dialog, null)
        builder.setView(v)
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun loadAd(adContainer: ViewGroup){
            // The native ad is requested only while a host activity exists, so calling this while
            // detached does nothing.
            val act = activity
            if(act != null)
                AdManager.getInstance().showNativeAd(adContainer, act)
    }

    /**
     * This is set in onViewCreated and is not cleared in onDestroyView. MediaPageFragment returns
     * it from onCreateView instead of inflating a new layout.
     */
    fun getRootView() : View? {
        return rootView
    }

    /**
     * A dialog can be shown from this fragment only while it is attached.
     */
    fun canNavigate(): Boolean {
        return isAdded
    }

    /**
     * Unlike activityUtils, this uses an is check, so a detached fragment or a host of another
     * type gives null instead of throwing.
     */
    val fetchManager : com.tonyodev.fetch2.Fetch?
        get() {
        if(activity is BaseActivity){
            return (activity as BaseActivity).fetch
        } else return null
    }

    /**
     * The callback runs at once when ads are removed. Otherwise it runs after a rewarded ad
     * succeeds or, if that fails, after an interstitial ad is shown in its place.
     */
    fun showRewardedAd(onUserEarned: () -> Unit){
        if(RemoveAdsManager.getInstance().isRemoveAds){
            onUserEarned()
            return
        }
        AdManager.getInstance().showRewardedAd(object : RewardedAdListener{
            override fun onSuccess() {
                onUserEarned()
            }

            override fun onFailure() {
                AdManager.getInstance().showInterstitialAd(object : RunnableTask{
                    override fun run() {
                        onUserEarned()
                    }
                })
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the isRemoveAds check in showRewardedAd uses state
        // refreshed at the last resume.
        RemoveAdsManager.getInstance().refreshRemoveAds()
    }

    /**
     * The image counterpart of saveVideoToGallery. It writes a Photo_ .jpg named by the current
     * milliseconds into the pictures collection, with the same skips for an empty path or an empty
     * file.
     */
    fun saveImageToGallery(filePath: String) {
        if(filePath.length > 0){
            val downloadedFile = File(filePath)
            Log.d("Download img size = ", downloadedFile.length().toString())
            if(downloadedFile.length() > 0){
                try {
                    val inputStream = FileInputStream(downloadedFile)
                    val name = "Photo_" + System.currentTimeMillis() + ".jpg"
                    val uri = com.androidx.MediaSaver.buildRelativePath(
                        Environment.DIRECTORY_PICTURES,
                        "StorySaver"
                    )
                    val imageCopy = com.androidx.MediaSaver.saveImage(
                        requireContext().contentResolver,
                        inputStream,
                        uri,
                        name,
                        0,
                        0,
                        0
                    )
                    if(imageCopy != null && imageCopy.toString().isNotEmpty()) {
                        Log.d("Downloads iamgeCopy ", imageCopy.toString())
                    }

                } catch (e: FileNotFoundException){
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
