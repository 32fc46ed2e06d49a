/*
 * Runs the main screen: a navigation drawer, a toolbar with home and notification controls, a
 * wallet overlay revealed from the notification control, and a container that shows HomeFragment.
 * onCreate sets up the toolbar, the drawer and the click handlers, and starts observing
 * RedeemPointViewModel.walletData before any wallet request is made. It also uses the stored
 * social-media links to show or hide their drawer rows. Each onResume refills the drawer profile
 * from the "user" entry in Paper storage and calls getWallet; the result comes back through the
 * observer and updates the amount, points and settle row. A shared click listener handles the
 * drawer, notification and overlay taps, and the logout confirmation returns through the
 * AlertDialogCallBacks methods.
 */
package com.bravitec.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.bravitec.R
import com.bravitec.databinding.ActivityMainBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.fragment.HomeFragment
import com.bravitec.listner.AlertDialogCallBacks
import com.bravitec.model.response.SocialMediaModel
import com.bravitec.model.response.UserModel
import com.bravitec.model.response.WalletModel
import com.bravitec.utility.Utility
import com.bravitec.viewmodel.RedeemPointViewModel
import de.hdodenhof.circleimageview.CircleImageView
import io.paperdb.Paper

// views that live inside the root's included layouts
private val View.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

/**
 * Looks the drawer's menu panel up by id on each access, so any view reached through it is found
 * again on every call.
 */
private val View.sideMenu: LinearLayout
    get() = findViewById(R.id.sideMenu)

/**
 * Implements AlertDialogCallBacks so that the logout dialog, opened with this activity as its
 * callback, can report the user's choice to onPositiveClick or onNegativeClick.
 */
class MainActivity : AppCompatActivity(), AlertDialogCallBacks {

    // Binding for activity_main. It is assigned first thing in onCreate, and every later view
    // lookup goes through its root.
    lateinit var mBinder: ActivityMainBinding
    private var toolbar: Toolbar? = null
    // Last point count received from walletData. It is shown in txtWalletPoint.
    private var REDEEM_POINTS: Long = 0
    // Last wallet amount received from walletData. A value above zero shows the toolbar badge and,
    // for enabled users, the settle row.
    private var AMOUNT: Long = 0
    // Set in onCreate and used with !! everywhere after that, so no wallet, logout or observer
    // call may happen before onCreate has run.
    var redeemPointViewModel: RedeemPointViewModel? = null

    // Read from Paper under "socialMedia" in onCreate. onCreate, the share action and each link
    // row use it with !!, so that entry must already be stored before this activity starts.
    var socialMediaModel:SocialMediaModel? = null

    // Native function supplied by the "keys" library. Its result is stored in Paper under "myKey1"
    // in onCreate.
    private external fun getNativeKey1(): String
    // Loads the native library when the instance is constructed, so getNativeKey1 is bound before
    // onCreate calls it.
    init {
        System.loadLibrary("keys")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and keeps the binding. It must come before every mBinder access
        // below.
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_main)
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        redeemPointViewModel = ViewModelProvider(this).get(RedeemPointViewModel::class.java)
        // Initialises the view model with this activity before any observer is attached or data is
        // requested.
        redeemPointViewModel!!.init(this)
        socialMediaModel = Paper.book().read("socialMedia")

        // Makes the toolbar from the included layout the support action bar, and hides its title.
        setSupportActionBar(mBinder.root.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinder.root.toolbar.setTitleTextColor(resources.getColor(R.color.colorToolbarTitle))
        mBinder.root.toolbar.setContentInsetStartWithNavigation(0)


        // Drawer toggle that ties the drawer to the action bar. Its overrides only call super, so
        // they behave like the defaults.
        val actionBarDrawerToggle = object : ActionBarDrawerToggle(this, mBinder.drawerLayout, toolbar,
            R.string.drawer_open, R.string.drawer_close) {
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
            }
        }

        // Hide the toggle's drawer indicator icon
        actionBarDrawerToggle.isDrawerIndicatorEnabled = false
        // Registers the toggle as a listener so it tracks the drawer's state, and syncState
        // matches it to that state now.
        mBinder.drawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()

        // Saves the native value in Paper so other code can read it under "myKey1".
        var keyVal = this.getNativeKey1()
        Paper.book().write("myKey1", keyVal)

        //set Home button Click here
        mBinder.root.toolbar.findViewById<LinearLayout>(R.id.llHome).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mBinder.llAnimationTop.visibility == View.VISIBLE) {
                    exitReveal()
                } else
                    setDrawerOpened(true)
            }
        })

        // show the home fragment
        loadFragment(HomeFragment())


        /*************COMMULATIVE WALLET GET CALL********************/
        redeemPointViewModel!!.walletData.observe(this,
            Observer<WalletModel> {
                // Both values are converted to Long, and the amount decides all of the visibility
                // logic below.
                REDEEM_POINTS = it.point.toLong()
                AMOUNT = it.amount.toLong()
                mBinder.txtWalletAmount.setText(AMOUNT.toString())

                if (AMOUNT > 0){
                    mBinder.root.toolbar.findViewById<TextView>(R.id.strAmountWalletToolbar).setText(AMOUNT.toString())
                    mBinder.root.toolbar.findViewById<TextView>(R.id.strAmountWalletToolbar).visible()
                }else{
                    mBinder.root.toolbar.findViewById<TextView>(R.id.strAmountWalletToolbar).gone()
                    mBinder.llViewSettlePaytm.gone()
                    mBinder.llSpace1.gone()
                    mBinder.llViewHistory.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                }

                mBinder.txtWalletPoint.setText(REDEEM_POINTS.toString())

                // Expects a UserModel stored under "user". This block decides the final state of
                // the settle row, after the amount branch above.
                var usr = Paper.book().read<Any>("user") as UserModel
                // The settle row shows only when the user's paytmEnabled flag is 1 and the amount
                // is positive. Otherwise the history row is centred alone. Example: flag 1 with
                // amount 0 hides the row.
                if (usr.paytmEnabled == 1 && AMOUNT > 0) {
                    mBinder.llViewSettlePaytm.visible()
                    mBinder.llSpace1.visible()
                    // With the settle row present, history moves to the left so the two rows sit
                    // side by side with llSpace1 between them.
                    mBinder.llViewHistory.gravity = Gravity.LEFT
                } else {
                    mBinder.llViewSettlePaytm.gone()
                    mBinder.llSpace1.gone()
                    mBinder.llViewHistory.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                }
            })

        // Builds the drawer's version label from a string resource plus a fixed suffix written in
        // the code.
        mBinder.root.sideMenu.findViewById<TextView>(R.id.txtVersion).text = getString(R.string.str_version) + " 1.2.7"


        /**********************************************************/

        //init views of activity
        mBinder.root.sideMenu.findViewById<CardView>(R.id.cardLogout).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<ImageView>(R.id.imgEditProfile).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llDashboard).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llMyAppointment).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llRedeemHistory).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llKnowledgeArea).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llSettings).setOnClickListener(clickListner)
        mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llNotifications).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llShareApp).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llReportAnIssue).setOnClickListener(clickListner)
        mBinder.llAnimationTop.setOnClickListener(clickListner)
        mBinder.txtViewHistory.setOnClickListener(clickListner)
        mBinder.txtViewSettlePaytm.setOnClickListener(clickListner)

        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkFacebook).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkInsta).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkYouTube).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkTwitter).setOnClickListener(clickListner)
        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkLinkedIn).setOnClickListener(clickListner)

        mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llProfiling).setOnClickListener(clickListner)
        // The profiling row is visible only when "isParent" is stored as 1. A missing entry reads
        // as 0, so the row is hidden.
        var parent = Paper.book().read<Int>("isParent", 0)
        if(parent != 1){
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llProfiling).gone()

        }else{
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llProfiling).visible()

        }


        //hide links of social media that are empty

        if(!socialMediaModel!!.facebook.isNullOrEmpty()){
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkFacebook).visible()
        }else{
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkFacebook).gone()

        }
        if(!socialMediaModel!!.instagram.isNullOrEmpty()){
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkInsta).visible()
        }else{
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkInsta).gone()
        }
        if(!socialMediaModel!!.twitter.isNullOrEmpty()){
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkTwitter).visible()
        }else{
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkTwitter).gone()
        }
        if(!socialMediaModel!!.youtube.isNullOrEmpty()){
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkYouTube).visible()
        }else{
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkYouTube).gone()
        }
        if(!socialMediaModel!!.linkedin.isNullOrEmpty()){
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkLinkedIn).visible()
        }else{
            mBinder.root.sideMenu.findViewById<LinearLayout>(R.id.llLinkLinkedIn).gone()
        }

    }

//set click litsner on views
    private val clickListner = object : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.txtViewHistory -> {
                    exitReveal()
                    changeActivity(this@MainActivity, WalletHistoryActivity::class.java, false)
                }
                R.id.txtViewSettlePaytm -> {
                    exitReveal()
                    changeActivity(this@MainActivity, PaymentWithdrawActivity::class.java, false)
                }
                // The toolbar notification control toggles the wallet overlay, using its
                // visibility as the current state.
                R.id.llNotification -> {

                    if (mBinder.llAnimationTop.visibility == View.VISIBLE) {
                        exitReveal()
                    } else {
                        enterReveal()
                    }
                }
                // A tap on the visible overlay itself closes it.
                R.id.llAnimationTop -> {
                    if (mBinder.llAnimationTop.visibility == View.VISIBLE) {
                        exitReveal()
                    }
                }
                R.id.llMyAppointment -> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, MyAppointmentActivity::class.java, false)
                }
                R.id.llRedeemHistory -> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, RedeemHistoryListActivity::class.java, false)
                }
                // Dashboard only closes the drawer, because HomeFragment is already the content
                // shown.
                R.id.llDashboard -> {
                    mBinder.drawerLayout.closeDrawers()
                }
                // Shares a plain-text message: the app name, the stored shareApp text and a store
                // link, each separated by a blank line. It goes through a chooser so the user can
                // pick the target app.
                R.id.llShareApp -> {
                    mBinder.drawerLayout.closeDrawers()
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            this@MainActivity.resources.getString(R.string.app_name)
                        )
                        val shareMessage = this@MainActivity.resources.getString(R.string.app_name) + "\n\n" + socialMediaModel!!.shareApp + "\n\n" +
                                "https://play.google.com/store/apps/details?id=com.bravitec\n"
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                        startActivity(Intent.createChooser(intent, "choose one"))
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
                R.id.imgEditProfile -> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, EditProfileActivity::class.java, false)

                }
                R.id.llSettings -> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, SettingActivity::class.java, false)
                }
                // The link rows all work the same way: they close the drawer, parse the stored
                // link and open it with ACTION_VIEW. Any exception, such as no app being able to
                // handle the link, is caught.
                R.id.llLinkFacebook -> {
                    mBinder.drawerLayout.closeDrawers()
                    try {
                        val uri = Uri.parse(socialMediaModel!!.facebook)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
                R.id.llLinkInsta -> {
                    mBinder.drawerLayout.closeDrawers()
                    try {
                        val uri = Uri.parse(socialMediaModel!!.instagram)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
                R.id.llLinkYouTube -> {
                    mBinder.drawerLayout.closeDrawers()
                    try {
                        val uri = Uri.parse(socialMediaModel!!.youtube)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
                R.id.llLinkTwitter -> {
                    mBinder.drawerLayout.closeDrawers()
                    try {
                        val uri = Uri.parse(socialMediaModel!!.twitter)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
                R.id.llLinkLinkedIn -> {
                    mBinder.drawerLayout.closeDrawers()
                    try {
                        val uri = Uri.parse(socialMediaModel!!.linkedin)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }


                R.id.llProfiling -> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, ProfilingActivity::class.java, false)
                }




                R.id.llKnowledgeArea-> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, KnowledgeAresActivity::class.java, false)
                }


                R.id.llNotifications -> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, NotificationActivity::class.java, false)
                }

                R.id.llReportAnIssue -> {
                    mBinder.drawerLayout.closeDrawers()
                    changeActivity(this@MainActivity, ReportIssueActivity::class.java, false)
                }

                // Opens a yes/no confirmation with this activity as its callback. Choosing yes
                // runs onPositiveClick and logs the user out; choosing no runs onNegativeClick,
                // which does nothing.
                R.id.cardLogout -> {
                    val warning = getString(R.string.str_alert_logout)
                    val yes = resources.getString(R.string.str_yes)
                    val no = resources.getString(R.string.str_no)

                    Utility.myAlertDialog(
                        this@MainActivity,
                        0,
                        warning, yes, no, this@MainActivity
                    )

                }


            }
        }
    }

    // Runs on every return to this screen, so profile or wallet changes made on other screens
    // appear here. The profile part sits in a try block, so a failure there is logged and the
    // wallet refresh still runs.
    public override fun onResume() {
        super.onResume()

        try {
            /*********************************Profile Details************************************/
            var usr = Paper.book().read<Any>("user") as UserModel
            if (usr != null) {
                mBinder.root.sideMenu.findViewById<TextView>(R.id.txtNavUserName).text =
                    usr.firstName + " " + usr.lastName
            }

            // Loads the profile image with Glide, showing the placeholder while it loads and if
            // loading fails. With no URL, the placeholder is set directly.
            if (usr != null && !usr.profileImageUrl.isNullOrEmpty()) {
                Glide.with(this).load(usr.profileImageUrl)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder).into(mBinder.root.sideMenu.findViewById<CircleImageView>(R.id.imgProfile))
            } else {
                mBinder.root.sideMenu.findViewById<CircleImageView>(R.id.imgProfile)
                    .setImageResource(R.drawable.ic_place_holder)
            }

            if (usr != null) {

                // The address line is made visible first and then filled in. Example: city
                // "Springfield" and pin "12345" give "Springfield, 12345". If only one of them is
                // present, that one is shown alone; if both are empty, the line is hidden.
                mBinder.root.sideMenu.findViewById<TextView>(R.id.txtNavAddress).visible()
                if (!usr.city.isNullOrEmpty() && !usr.pinCode.isNullOrEmpty()) {
                    mBinder.root.sideMenu.findViewById<TextView>(R.id.txtNavAddress).text =
                        usr.city + ", " + usr.pinCode

                } else if (usr.city.isNullOrEmpty() && !usr.pinCode.isNullOrEmpty()) {
                    mBinder.root.sideMenu.findViewById<TextView>(R.id.txtNavAddress).text =
                        usr.pinCode
                } else if (!usr.city.isNullOrEmpty() && usr.pinCode.isNullOrEmpty()) {
                    mBinder.root.sideMenu.findViewById<TextView>(R.id.txtNavAddress).text =
                        usr.city
                } else {
                    mBinder.root.sideMenu.findViewById<TextView>(R.id.txtNavAddress).gone()
                }
            }

        } catch (e: Exception) {
            Log.e("error", e.localizedMessage)
        }

        // Asks for fresh wallet data. The answer reaches the UI only through the walletData
        // observer set up in onCreate.
        redeemPointViewModel!!.getWallet(true)

    }


    override fun onPause() {
        super.onPause()

    }

    // Opens or closes the start-side drawer. It returns early when the drawer is already in the
    // requested state, so nothing is triggered twice.
    fun setDrawerOpened(open: Boolean) {
        if (open == mBinder.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            return
        }
        if (open) {
            mBinder.drawerLayout.openDrawer(GravityCompat.START)
        } else {
            mBinder.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }



    // Puts the given fragment into the container in place of whatever is there, and records the
    // transaction on the back stack.
    private fun loadFragment(fragment: Fragment) {

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()

    }

    // Back always ends this activity directly, without first popping the fragment back stack.
    override fun onBackPressed() {

        finish()
    }


    override fun onNegativeClick() {

    }

    // Logs out through the view model and Utility, then starts LoginActivity with CLEAR_TASK and
    // NEW_TASK so that back cannot return to the screens that were left behind. The pos argument
    // is not used.
    override fun onPositiveClick(pos: Int) {
        redeemPointViewModel!!.logout()
        Utility.logOut(this)
        var intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()

    }

    // Shows the wallet overlay with a circular reveal that grows from radius 0 to the overlay's
    // diagonal. Example: 1080x600 gives hypot ≈ 1235, enough to cover every corner.
    private fun enterReveal() {
        // previously invisible view

        val finalRadius = Math.hypot(
            mBinder.llAnimationTop.width.toDouble(),
            mBinder.llAnimationTop.height.toDouble()
        ).toInt()

        // create the animator for this view (the start radius is zero)
        var cxf = mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).x + mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).width / 2
        // The reveal centre sits at the notification control's horizontal middle (width / 2 uses
        // integer division) and 56 pixels below its bottom edge. Example: x 900, width 96, y 0 and
        // height 112 give the point (948, 168).
        var cyf = mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).y + mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).height + 56
        val anim = ViewAnimationUtils.createCircularReveal(mBinder.llAnimationTop, cxf.toInt(), cyf.toInt(), 0f, finalRadius.toFloat())

        // make the view visible and start the animation
        mBinder.llAnimationTop.visibility = View.VISIBLE
        // The reveal runs for 700 ms.
        anim.duration = 700
        anim.start()
    }

    // Hides the overlay by shrinking a circle from the overlay's diagonal down to 0, around the
    // same centre that enterReveal uses, so the overlay closes toward the point it opened from.
    private fun exitReveal() {
        // previously visible view

        // get the center for the clipping circle
        var cxf = mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).x + mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).width / 2
        var cyf = mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).y + mBinder.root.toolbar.findViewById<RelativeLayout>(R.id.llNotification).height + 56


        // get the initial radius for the clipping circle
        val initialRadius = Math.hypot(
            mBinder.llAnimationTop.width.toDouble(),
            mBinder.llAnimationTop.height.toDouble()
        ).toInt()

        // create the animation (the final radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(
            mBinder.llAnimationTop,
            cxf.toInt(),
            cyf.toInt(),
            initialRadius.toFloat(),
            0f
        )

        // make the view invisible when the animation is done
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Visibility is set only after the animation ends, so the overlay stays drawn
                // while the circle shrinks. INVISIBLE keeps it laid out, so its width and height
                // are still available for the next enterReveal.
                mBinder.llAnimationTop.visibility = View.INVISIBLE
            }
        })

        // start the animation
        anim.start()
    }

}
