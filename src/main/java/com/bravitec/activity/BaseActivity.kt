/*
 * Shared base of the shown activities. It offers a Toolbar setup that installs the bar as the
 * action bar, and a full-screen dialog for previewing images. In that dialog, the image shown
 * large and the ImagesAdapter list below it trade places through a local variable and a mutable
 * copy of the list.
 */
package com.bravitec.activity

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.adapter.ImagesAdapter
import com.bravitec.databinding.DialogImagePreviewSliderBinding
import com.bravitec.listner.RecyclerRowClick

open class BaseActivity : AppCompatActivity() {

    /**
     * Toolbar with the title and a back arrow that goes back.
     */
    fun setUpToolbarWithBackText(toolbar: Toolbar, title: String) {
        setUpToolbarWithBackArrow(toolbar, title, true)
    }

    /**
     * When showBack is false, no navigation listener is attached and the up arrow is hidden.
     */
    fun setUpToolbarWithBackArrow(toolbar: Toolbar, title: String, showBack: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
        // The arrow calls onBackPressed, so subclasses that override it, such as
        // NotificationActivity and OrderSummaryActivity, change what the toolbar arrow does too.
        if (showBack) toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The tapped image [pos] of [images] large, the others in a row below; a tap on one of them
     * swaps it with the large one.
     */
    fun openImagePreviewDialog(images: List<String>, pos: Int) {
        val binding = DataBindingUtil.inflate<DialogImagePreviewSliderBinding>(
                LayoutInflater.from(this), R.layout.dialog_image_preview_slider, null, false)
        val dialog = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // pos must be a valid index of images, or this throws.
        var shown = images[pos]
        // A mutable copy without the large image. For example, images [a, b, c] with pos 1 give
        // shown b and others [a, c].
        val others = ArrayList(images.filterIndexed { i, _ -> i != pos })
        fun showPreview() = Glide.with(this).load(shown)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .into(binding.imgPreview)
        binding.rvImages.adapter = ImagesAdapter(this, others, false, object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {
                // The also idiom swaps the two values: with b shown and others [a, c], tapping row
                // 0 leaves shown a and others [b, c].
                others[pos] = shown.also { shown = others[pos] }
                // Only the swapped row is redrawn, and showPreview then loads the new large image.
                binding.rvImages.adapter!!.notifyItemChanged(pos)
                showPreview()
            }

            override fun loadMore(pos: Int) {
            }
        })
        binding.imgClose.setOnClickListener { dialog.dismiss() }
        showPreview()
        dialog.show()
    }
}
