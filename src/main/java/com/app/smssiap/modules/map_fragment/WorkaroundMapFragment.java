/*
 * Extends the map fragment so a host can hear about touches on the map. onCreateView lays a
 * transparent frame over the map view. That frame's dispatchTouchEvent reports finger-down and
 * finger-up to the listener given to setListener, then passes the event on so the map still
 * handles it.
 */
package com.app.smssiap.modules.map_fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        void onTouch();
    }

    private WorkaroundMapFragment.OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Added as the last child, the wrapper is drawn on top and is offered each touch before
        // the map.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (layout != null) {
            ((ViewGroup) layout).addView(frameLayout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    public void setListener(WorkaroundMapFragment.OnTouchListener listener) {
        mListener = listener;
    }


    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // setListener needs to be called before the first touch reaches the map.
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // With no children and no click handling, the frame does not consume the event, so it
            // continues to the map below.
            return super.dispatchTouchEvent(event);
        }

    }

}
