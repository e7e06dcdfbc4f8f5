/*
 * Sets up a viewers header decoration by hand, with its labels taken from an inflated and laid-out
 * header row. It then pins the header, turns selection on, and sends a down event at the centre of
 * each label through the RecyclerView. Recording callbacks show which action each tap ran, and in
 * what order.
 */
package io.wondrous.sns.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.R;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * While selecting viewers, a tap on the pinned header's cancel label ends the selection and a tap
 * on its select-all label selects all.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderTouchListenerTest {

    @Test
    public void eachLabelOnThePinnedHeaderRunsItsOwnAction() {
        // The theme wrapper lets the header layout inflate with the app theme's attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar);
        List<String> calls = new ArrayList<>();
        RecyclerView list = new RecyclerView(context);
        // The callbacks record each action by name; position 0 is the only header.
        ViewersHeaderDecoration header = new ViewersHeaderDecoration(100, false, new ViewersHeaderDecoration.ViewersHeaderCallbacks() {
            @Override public void onSelectViewersClicked() { calls.add("select viewers"); }
            @Override public void onSelectAllClicked() { calls.add("select all"); }
            @Override public void onCancelSelection() { calls.add("cancel"); }
            @Override public boolean isHeaderPosition(int position) { return position == 0; }
            @Override public boolean isHeader(int position) { return position == 0; }
            @Override public CharSequence getHeaderTitle(int position) { return "Viewers"; }
        }, list);
        // The decoration's label fields are filled straight from this row, so the taps are checked
        // against these views' bounds.
        View row = LayoutInflater.from(context).inflate(LayoutRes.sns_viewers_header_broadcaster_end, null);
        header.selectAllLabel = row.findViewById(ViewIds.sns_lbl_select_all);
        header.cancelLabel = row.findViewById(ViewIds.sns_lbl_cancel);
        header.selectViewersButton = row.findViewById(ViewIds.sns_btn_select_viewers);
        // Both labels are made visible for the taps.
        header.selectAllLabel.setVisibility(View.VISIBLE);
        header.cancelLabel.setVisibility(View.VISIBLE);
        // An exact 1000×200 measure and layout gives the labels real bounds. The row sits at 0,0,
        // so label coordinates match the list's.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 200);
        // The header is pinned and selection is on before any tap.
        header.headerStuck = true;
        header.setSelecting(true);

        tap(list, header.cancelLabel);
        tap(list, header.selectAllLabel);
        // The first tap ran only cancel and the second only select all; select viewers never ran.
        assertEquals("[cancel, select all]", calls.toString());
    }

    private static void tap(RecyclerView list, View label) {
        // Only ACTION_DOWN is sent, at the label's centre; the test expects each action to run on
        // the down event alone.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                label.getLeft() + label.getWidth() / 2f, label.getTop() + label.getHeight() / 2f, 0);
        list.dispatchTouchEvent(down);
        // The event is returned to the pool once it has been dispatched.
        down.recycle();
    }
}
