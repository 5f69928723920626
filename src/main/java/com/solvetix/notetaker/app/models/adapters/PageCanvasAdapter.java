/*
 * Supplies a ViewPager with one fragment per page of the parent activity's current document.
 * getItem passes only the page index, under the key "page". Each fragment's onCreateView reads
 * that index and connects its PageCanvas to the parent activity and to its ZoomView.
 * setParentActivity must be called before the pager asks for the count or builds any view, since
 * both read parentActivity.
 */
package com.solvetix.notetaker.app.models.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.PageCanvas;
import com.solvetix.notetaker.app.components.ZoomView;
import com.solvetix.notetaker.app.views.CanvasActivity;

/**
 * Der Page Canvas adapter.
 * Nutzt eine FragmentPagerAdapter
 *
 * @see android.support.v4.app.FragmentStatePagerAdapter
 */
public class PageCanvasAdapter extends FragmentStatePagerAdapter {
    /**
     * the Parent actitivy.
     */
    CanvasActivity parentActivity;

    /**
     * the layoutInflater.
     */
    LayoutInflater inflater =
            (LayoutInflater) BiCApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    /**
     * Constructor des Page Canvas adapters.
     * @param fm -
     */
    public PageCanvasAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count is read fresh from the current document on every call, so adding or removing a
        // page and then calling notifyDataSetChanged changes the number of pages.
        return parentActivity.getCurrentDocument().getPages().size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PageCanvasFragment();
        Bundle bundle = new Bundle();
        // The index travels in the fragment arguments and is read back in onCreateView; position 2
        // makes the canvas show page 2.
        bundle.putInt("page", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Always returns POSITION_NONE, so the pager recreates every page
     * when the data set changes.
     * @return -2
     */
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }

    public void setParentActivity(CanvasActivity parentActivity) {
        this.parentActivity = parentActivity;
    }


    /**
     * A Page Canvas Fragment for the page Adapter!
     * Erbt von Fragment.
     */
    public class PageCanvasFragment extends Fragment {



            @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View pageView = inflater.inflate(R.layout.document_page, null);

            PageCanvas pageCanvas = (PageCanvas) pageView.findViewById(R.id.canvas);
            // The parent activity receives delete, text edit, note edit and undo/redo callbacks
            // from this canvas.
            pageCanvas.setParentActivity(parentActivity);
            pageCanvas.setOnDeleteObjectListener(parentActivity);
            pageCanvas.setOnEditTextListener(parentActivity);
            pageCanvas.setOnEditNoteListener(parentActivity);
            pageCanvas.setCurrentPage(getArguments().getInt("page"));

            pageCanvas.getUndoRedoManager().setOnUndoRedoListener(parentActivity);

            ZoomView zv = (ZoomView) pageView.findViewById(R.id.canvas_zoom);
            // The canvas and its zoom view are linked both ways: the canvas holds its zoom view,
            // and the zoom view reports to the canvas.
            pageCanvas.setParentZoomView(zv);

            zv.setListener(pageCanvas);

            return pageView;
        }
    }
}
