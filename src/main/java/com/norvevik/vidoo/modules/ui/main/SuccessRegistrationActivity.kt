/*
 * Transparent screen opened over the main screen after registration that closes itself after three
 * seconds and ignores the back button.
 */
package com.norvevik.vidoo.modules.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.norvevik.vidoo.R
import com.norvevik.vidoo.base.BaseActivity
import java.util.concurrent.TimeUnit

class SuccessRegistrationActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SuccessRegistrationActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.success_registration_activity_layout

    override fun getThemeResId(): Int = R.style.AppTheme_Transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Handler built this way uses the creating thread's looper, the main thread here, so
        // finish runs on the UI thread after 3000 ms.
        Handler().postDelayed({
            finish()
        }, TimeUnit.SECONDS.toMillis(3))
    }

    /**
     * Back is swallowed, so the delayed finish is the only way this screen closes itself.
     */
    override fun onBackPressed() {
        //disabled on purpose
    }
}
