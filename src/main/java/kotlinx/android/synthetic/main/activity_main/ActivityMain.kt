package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvevik.vidoo.R

// Views of layout activity_main, looked up in the activity's window.

val Activity.bottomNav: BottomNavigationView get() = findViewById(R.id.bottomNav)
