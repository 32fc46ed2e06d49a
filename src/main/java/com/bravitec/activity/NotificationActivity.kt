/*
 * Lists notifications in a RecyclerView. NotificationAdapter and the LiveData observer share
 * arrNotification. Each answer sets currentPage and lastPage, replaces the list on page 1 and
 * appends it otherwise, and then switches between the list and the empty text. The adapter calls
 * back through RecyclerRowClick: loadMore asks for the page after currentPage, and rowClick opens
 * a notification's image in MediaViewActivity.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.adapter.NotificationAdapter
import com.bravitec.databinding.ActivityNotificationBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.NotificationList
import com.bravitec.model.response.NotificationResponse
import com.bravitec.viewmodel.NotificationViewModel

/**
 * The server's notifications, 20 a page; the next page loads when the last row binds. Opened from
 * a push (isFromNotification 1), back leads to the main screen.
 */
class NotificationActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivityNotificationBinding
    lateinit var adapter: NotificationAdapter
    var notificationViewModel: NotificationViewModel? = null

    private val arrNotification = ArrayList<NotificationList>()
    private var currentPage: Long = 1
    private var lastPage: Long = 1
    /**
     * Defaults to 0 when the extra is absent, and only onBackPressed reads it.
     */
    private var isFromNotification = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFromNotification = intent?.getIntExtra("isFromNotification", 0) ?: 0
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_notification)
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar), getString(R.string.str_title_notification))

        // The adapter holds this same list object, so rows change by editing arrNotification and
        // notifying.
        adapter = NotificationAdapter(this, arrNotification, this)
        mBinder.rvNotification.adapter = adapter

        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        notificationViewModel!!.init(this)
        notificationViewModel!!.getNotificationListData().observe(this, Observer<NotificationResponse> { response ->
            currentPage = response.currentPage
            lastPage = response.lastPage
            // A page number of 1 or lower starts the list afresh, so reloading page 1 does not
            // duplicate rows. Later pages append to the list.
            if (currentPage <= 1) arrNotification.clear()
            arrNotification.addAll(response.result)
            adapter.notifyDataSetChanged()
            // Either the list or the empty text is visible, never both.
            if (arrNotification.size > 0) {
                mBinder.txtNotificationEmpty.gone()
                mBinder.rvNotification.visible()
            } else {
                mBinder.txtNotificationEmpty.visible()
                mBinder.rvNotification.gone()
            }
        })
        // The first request asks for page 1, and later pages come only through loadMore.
        notificationViewModel!!.getNotificationList(1)
    }

    override fun rowClick(pos: Int, flag: Int) {
        // The picture of a push (row or image tap) opens full size.
        val image = arrNotification[pos].pushImage
        // Rows without an image, and flags other than 1 and 2, are ignored.
        if (!image.isNullOrEmpty() && (flag == 1 || flag == 2)) {
            val intent = Intent()
            intent.putExtra("link", image)
            intent.putExtra("title", getString(R.string.str_title_notification))
            changeActivity(MediaViewActivity::class.java, false, intent, 0)
        }
    }

    override fun loadMore(pos: Int) {
        // For example, on page 2 of 5, lastPage becomes 2, so further binds do nothing. The page 3
        // answer then sets currentPage to 3 and lastPage back to 5.
        if (currentPage < lastPage) {
            // Asked once per page: the next answer moves currentPage on.
            lastPage = currentPage
            notificationViewModel!!.getNotificationList(currentPage + 1)
        }
    }

    override fun onBackPressed() {
        if (isFromNotification == 1) {
            changeActivity(MainActivity::class.java, true)
        } else {
            super.onBackPressed()
        }
    }
}
