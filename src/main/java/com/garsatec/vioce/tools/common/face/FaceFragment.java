/*
 * Shows one page of face icons as a 7-column grid built in code. Each cell shows the drawable
 * resource at that position, and taps are reported as a 1-based index. The page needs the faces,
 * context and faceListener passed to the constructor. A page rebuilt without them removes itself
 * in onCreate and shows nothing.
 */
package com.garsatec.vioce.tools.common.face;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.garsatec.vioce.interfaces.FaceListener;

import java.util.List;

/**
 * 表情面板的一页：7 列表情网格，点第 n 个（从 1 开始）回调 faceListener.Listener(n)
 */
public class FaceFragment extends Fragment {

    private Context context;
    /**
     * Drawable resource ids, one per cell, in display order. A null value marks a page rebuilt by
     * the system.
     */
    private List<Integer> faces;
    private FaceListener faceListener;

    /**
     * For the system, when it rebuilds the screen: such a page has no faces and no listener, so it
     * takes itself out, and FaceUtils.FaceShow builds the panel's pages anew.
     */
    public FaceFragment() {
    }

    public FaceFragment(Context context, List<Integer> faces, FaceListener faceListener) {
        this.context = context;
        this.faces = faces;
        this.faceListener = faceListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the page here keeps a rebuilt empty page from staying in the fragment manager.
        if (faces == null)
            getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The removal commit runs later, so this step can still be reached for such a page;
        // returning null gives it no view.
        if (faces == null)
            return null;
        // Sizes are dp times density. With density 2.0 a cell is 72 px high and the gap 16 px; the
        // cast truncates, so density 1.5 gives 54 and 12.
        final int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setVerticalSpacing(gap);
        gridView.setPadding(gap, gap, gap, gap);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return faces.size();
            }

            @Override
            public Object getItem(int position) {
                return faces.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells can be reused because the layout params, scale type and image are
                // set again on every call.
                ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
                imageView.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(faces.get(position));
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are 0-based, but the listener gets them 1-based, so the third face
                // reports 3. The value 0 is what MTagHandler sends for a tap on a face inside
                // text.
                faceListener.Listener(position + 1);
            }
        });
        return gridView;
    }
}
