/*
 * Shows a transparent-themed confirmation screen after a purchase and closes it by itself three
 * seconds after creation; callers open it through the companion start helper from any Activity.
 */
package com.norvevik.vidoo.iap

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.norvevik.vidoo.base.BaseActivity
import java.util.concurrent.TimeUnit

class SuccessPurchaseActivity : BaseActivity() {
    override fun getThemeResId(): Int {
        return R.style.AppTheme_Transparent
    }

    override fun getLayoutResId() = R.layout.success_purchase_activity_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                finish()
            }

        }, TimeUnit.SECONDS.toMillis(3))
    }

    /**
     * Back presses are swallowed, so the screen closes only through the timed finish.
     */
    override fun onBackPressed() {
        // do nothing
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SuccessPurchaseActivity::class.java))
        }
    }
}
