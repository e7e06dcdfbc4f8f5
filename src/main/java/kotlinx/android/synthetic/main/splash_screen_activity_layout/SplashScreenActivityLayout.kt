package kotlinx.android.synthetic.main.splash_screen_activity_layout

import android.app.Activity
import android.view.View
import com.norvevik.vidoo.R

// Views of layout splash_screen_activity_layout, looked up in the activity's window.

val Activity.progress: View get() = findViewById(R.id.progress)
