/*
 * Shows a dialog whose title, message and two button labels come from the arguments Bundle that
 * newInstance fills. A press dismisses the dialog and then tells the listener found in onAttach
 * which button it was. Without such a listener the buttons only close the dialog. The listener is
 * dropped in onDetach, so the dialog keeps no reference to its host once detached.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;

/**
 * Two-button dialog. The left button reports 0 and the right one 1 to the host; either closes it.
 */
public class CommonFragment extends DialogFragment {

    /**
     * These are the keys of the arguments Bundle. newInstance writes them and onCreateView reads
     * them, so both sides must use the same constants.
     */
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";

    private OnFragmentInteractionListener mListener;

    public CommonFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle rather than fields so they survive when the system recreates the
     * fragment through the empty constructor.
     */
    public static CommonFragment newInstance(String title, String content, String leftBtn, String rightBtn) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        args.putString(LEFT, leftBtn);
        args.putString(RIGHT, rightBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        // This is null unless the fragment was made through newInstance, and in that case the
        // calls below throw NullPointerException.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString(CONTENT));
        Button btnLeft = view.findViewById(R.id.btn_left);
        Button btnRight = view.findViewById(R.id.btn_right);
        btnLeft.setText(args.getString(LEFT));
        btnRight.setText(args.getString(RIGHT));
        btnLeft.setOnClickListener(v -> onButtonPressed(0));
        btnRight.setOnClickListener(v -> onButtonPressed(1));
        return view;
    }

    private void onButtonPressed(int type) {
        dismiss();
        if (mListener != null) {
            mListener.onCallback(type);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that listens takes precedence over the host activity.
        if (getParentFragment() instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onCallback(int type);
    }
}
