/*
 * Bottom sheet that shows device images in a three-column grid and returns the one picked.
 * onAttach injects the image loader. onViewCreated builds the grid and adapter, then starts a
 * cursor loader over MediaStore's external images, newest by date taken first. Finished cursors
 * are swapped into the adapter, and a reset swaps in null. Picking a photo sends RESULT_OK with
 * its URI through ResultDispatcher and dismisses the sheet; tapping the title just dismisses it.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.ResultDispatcher;
import io.wondrous.sns.feed2.GridSpacingItemDecoration;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.ui.adapters.LocalPhotoAdapter;

import javax.inject.Inject;

/**
 * A simple fragment that hosts a grid view of images from the users local hardware.
 */
public class PhotoPickerFragment extends BaseBottomSheetDialogFragment2 implements LoaderManager.LoaderCallbacks<Cursor>, LocalPhotoAdapter.PhotoSelectionListener {

    /**
     * The class hash code is fixed for the process, so the id matches across initLoader, the
     * callbacks and destroyLoader.
     */
    private static final int LOADER_ID = PhotoPickerFragment.class.hashCode();

    private RecyclerView photoGrid;

    private LocalPhotoAdapter adapter;

    @Inject
    ImageLoader imageLoader;

    public static PhotoPickerFragment newInstance() {
        return new PhotoPickerFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so imageLoader is set before onViewCreated passes it to
        // the adapter.
        SnsLiveResolver.resolveSnsLive(context).inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the _ID and DATA columns are queried. Any other id is a programming error and
        // throws.
        if (id == LOADER_ID) {
            String[] planeProjection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA
            };
            Uri externalContent = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return new CursorLoader(getContext(), externalContent, planeProjection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        } else {
            throw new IllegalStateException("Unknown loader id: " + id);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_photo_picker, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is tied to the view: it is destroyed here, and the next onViewCreated starts
        // it again with initLoader.
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoGrid = view.findViewById(R.id.sns_photo_grid);

        photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoGrid.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.sns_photo_picker_grid_padding), 3));
        photoGrid.setAdapter(adapter = new LocalPhotoAdapter(imageLoader, this));

        getLoaderManager().initLoader(LOADER_ID, null, this);
        view.findViewById(R.id.sns_photo_select_title).setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Cursors are handed to the adapter only for this fragment's own loader id.
        if (loader.getId() == LOADER_ID) {
            adapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (loader.getId() == LOADER_ID) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onPhotoSelected(@NonNull Uri uri) {
        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, new Intent().setData(uri));
        dismiss();
    }
}
