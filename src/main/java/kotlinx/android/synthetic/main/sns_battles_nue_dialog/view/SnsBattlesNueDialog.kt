package kotlinx.android.synthetic.main.sns_battles_nue_dialog.view

import android.view.View
import io.wondrous.sns.R

// Views of layout sns_battles_nue_dialog, looked up in a view of that layout.

val View.sns_battle_nue_okay_btn: View get() = findViewById(R.id.sns_battle_nue_okay_btn)
