/*
 * A dialog filled from five string arguments written by newInstance: customer name, phone, project
 * name, QR image URL and sign status. onCreateView puts the texts in place, turns the status into
 * one of two labels, and loads the QR image with Glide. The close button dismisses the dialog and
 * then reports 0 to the host. A host that does not implement the listener is accepted and simply
 * gets no report.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;

/**
 * Visit QR dialog: the customer, the project and the QR image the server made (loaded from its
 * url) for the site to scan. The hosts check the boarding time before showing it.
 */
public class QrCodeFragment extends DialogFragment {

    private static final String CLIENT_NAME = "clientName";
    private static final String PHONE = "phone";
    private static final String PROJECT_NAME = "projectName";
    private static final String QR_URL = "qrUrl";
    private static final String SIGN_STATUS = "signStatus";

    private OnFragmentInteractionListener mListener;

    public QrCodeFragment() {
        // Required empty public constructor
    }

    public static QrCodeFragment newInstance(String clientName, String phone, String projectName, String qrUrl, String signStatus) {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle args = new Bundle();
        args.putString(CLIENT_NAME, clientName);
        args.putString(PHONE, phone);
        args.putString(PROJECT_NAME, projectName);
        args.putString(QR_URL, qrUrl);
        args.putString(SIGN_STATUS, signStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_code, container, false);
        // Arguments are read without a null check, so the dialog must be created through
        // newInstance.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_client_name)).setText(args.getString(CLIENT_NAME));
        ((TextView) view.findViewById(R.id.tv_phone)).setText(args.getString(PHONE));
        ((TextView) view.findViewById(R.id.tv_project_name)).setText(args.getString(PROJECT_NAME));
        // Sign status "2" is a signed project.
        ((TextView) view.findViewById(R.id.tv_sign_status)).setText("2".equals(args.getString(SIGN_STATUS)) ? "已签约" : "未签约");
        // GlideApp.with(this) ties the image load to this fragment's lifecycle.
        GlideApp.with(this).load(args.getString(QR_URL)).into((ImageView) view.findViewById(R.id.iv_qr_code));
        view.findViewById(R.id.btn_close).setOnClickListener(v -> {
            // Dismisses first, then tells the host; the host is told only while it is still
            // attached.
            dismiss();
            if (mListener != null) {
                mListener.onFragmentInteraction(0);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Unlike PhotoFragment and PublicNoticeFragment, a host without the interface is not
            // rejected; mListener just stays null.
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int type);
    }
}
