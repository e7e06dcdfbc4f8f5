/*
 * Turns a tap on a photo row into a file URI. The holder's current position selects a cursor row,
 * and column 1 of that row is read as a file path. A non-empty path goes to the adapter's
 * selection listener.
 */
package io.wondrous.sns.ui.adapters;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

class CursorItemClickListener implements View.OnClickListener {
    final LocalPhotoAdapter adapter;
    final LocalPhotoAdapter.PhotoViewHolder holder;

    CursorItemClickListener(LocalPhotoAdapter adapter, LocalPhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        Cursor cursor = adapter.getCursor();
        // moveToPosition returns false for NO_POSITION (-1) or an out-of-range row, so a stale
        // holder's tap is dropped.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        String path = cursor.getString(1);
        if (!TextUtils.isEmpty(path)) {
            adapter.selectionListener.onPhotoSelected(Uri.fromFile(new File(path)));
        }
    }
}
