// Stand-in for esafirm's android-image-picker (com.github.esafirm.android-image-picker:imagepicker, not served by the registry): the device's gallery (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE) answer through activity results; the picked image is copied to a local file.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.esafirm.imagepicker.model.Image
import java.io.File

/**
 * Gallery picker: the options of the original are accepted; one image is picked.
 */
class ImagePicker private constructor(private val activity: Activity) {

    fun folderMode(folderMode: Boolean) = this
    fun toolbarFolderTitle(title: String) = this
    fun toolbarImageTitle(title: String) = this
    fun toolbarArrowColor(color: Int) = this
    fun includeVideo(includeVideo: Boolean) = this
    fun single() = this
    fun limit(count: Int) = this
    fun showCamera(showCamera: Boolean) = this
    fun imageDirectory(directory: String) = this
    fun theme(theme: Int) = this
    fun enableLog(enableLog: Boolean) = this

    fun start() {
        launch(activity, Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE))
    }

    class CameraOnly {
        fun start(activity: Activity) {
            launch(activity, Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        }
    }

    companion object {
        const val RC_IMAGE_PICKER = 553
        // A result may also name the picked file directly under this extra
        const val EXTRA_PATH = "path"

        private var appContext: Context? = null

        fun create(activity: Activity) = ImagePicker(activity)

        fun cameraOnly() = CameraOnly()

        fun shouldHandle(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null
        }

        /**
         * The picked image: the result's "path" extra, its data Uri (a file, or content copied to
         * a local file), or the camera's thumbnail in the "data" extra saved to a local file.
         */
        fun getImages(data: Intent?): List<Image> {
            val images = ArrayList<Image>()
            if (data == null) return images
            @Suppress("DEPRECATION")
            val path = data.getStringExtra(EXTRA_PATH)
                ?: data.data?.let { pathOf(it) }
                ?: (data.extras?.get("data") as? Bitmap)?.let { save(it) }
            if (!path.isNullOrEmpty()) images.add(Image(path))
            return images
        }

        private fun launch(activity: Activity, intent: Intent) {
            appContext = activity.applicationContext
            try {
                activity.startActivityForResult(intent, RC_IMAGE_PICKER)
            } catch (e: ActivityNotFoundException) {
                Log.e("ImagePicker", e.toString())
            }
        }

        private fun pathOf(uri: Uri): String? {
            if (uri.scheme == null || uri.scheme == "file") return uri.path
            val context = appContext ?: return null
            return try {
                val file = File(context.cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.absolutePath
            } catch (e: Exception) {
                Log.e("ImagePicker", e.toString())
                null
            }
        }

        private fun save(bitmap: Bitmap): String? {
            val context = appContext ?: return null
            val file = File(context.cacheDir, "camera_" + System.currentTimeMillis() + ".jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file.absolutePath
        }
    }
}
