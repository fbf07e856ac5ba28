/*
 * Lets the user choose up to nine images, either by taking a camera photo into a cache file or by
 * picking from the gallery with Matisse. A tap on any grid cell opens a shared popup. Its buttons
 * check permissions and then start the camera with code 103 or the picker with code 104; when a
 * permission is missing they request it under the same code. mUriList and mPath are passed to
 * UploadAdapter, and the URI list's size limits further selections. The host activity must
 * implement OnFragmentInteractionListener, and the fragment has no presenter.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.UploadAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Use the {@link UploadFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 上传图片的页面
 */
public class UploadFragment extends BaseFragment {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.frame_upload)
    FrameLayout frameUpload;
    @BindView(R.id.gv_upload)
    NestGridView gvUpload;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    Unbinder unbinder;
    /**
     * Images and their file paths, passed to UploadAdapter; the URI list's size is checked against
     * MAX_SIZE before each camera or picker launch.
     */
    private List<Uri> mUriList = new ArrayList<>();
    private List<String> mPath = new ArrayList<>();
    private UploadAdapter mUploadAdapter;
    /**
     * Target of the pending camera shot, set just before the camera starts, because the camera
     * writes the image to this URI instead of returning it.
     */
    private Uri mTempUri;
    private String mTempPath;
    /**
     * Cap of 9 images; the toast text repeats the number, so the two must change together.
     */
    private static int MAX_SIZE = 9;//最大上传数量，用于限定数量
    /**
     * Built on the first grid tap and reused afterwards, so the button listeners are wired only
     * once.
     */
    private CommonPopupWindow popupWindow;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public UploadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UploadFragment.
     */
    public static UploadFragment newInstance(String param1, String param2) {
        UploadFragment fragment = new UploadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upload, container, false);
        // Binding must come first, because gvUpload is null until then; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mUploadAdapter = new UploadAdapter(getActivity(), mUriList, mPath);
        gvUpload.setAdapter(mUploadAdapter);
        gvUpload.setOnItemClickListener((parent, view1, position, id) -> {
            // Created lazily on the first tap only.
            if (popupWindow == null) {
                popupWindow = new CommonPopupWindow.Builder(getActivity())
                        .setView(R.layout.popup_camera_common)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .setViewOnclickListener((view2, layoutResId) -> {
                            Button take_photo = view2.findViewById(R.id.tv_take_picture);
                            Button pick_photo = view2.findViewById(R.id.tv_pick_picture);
                            Button cancel = view2.findViewById(R.id.tv_cancel);
                            cancel.setOnClickListener(v -> popupWindow.dismiss());
                            take_photo.setOnClickListener(v -> {
                                // Dismissed before the permission check, so the popup is gone
                                // whether the camera or a permission dialog comes next.
                                popupWindow.dismiss();

                                //拍照
                                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    //有权限
                                    takeCamera(103);
                                } else {
                                    //没有权限
                                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(getActivity(),
                                            103,
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .setRationale("需要获取相机权限")
                                            .setPositiveButtonText("允许")
                                            .setNegativeButtonText("拒绝")
                                            .build());
                                }
                            });
                            pick_photo.setOnClickListener(v -> {
                                popupWindow.dismiss();

                                // The gallery path needs only read-storage; its request code 104
                                // matches the one pickPicture receives.
                                if (EasyPermissions.hasPermissions(
                                        getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    pickPicture(104);
                                } else {
                                    //没有权限
                                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(getActivity(),
                                            104,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .setRationale("需要获取相册权限")
                                            .setPositiveButtonText("允许")
                                            .setNegativeButtonText("拒绝")
                                            .build());
                                }
                            });
                        })
                        .setOutsideTouchable(true)
                        .create();

            }
            // Shown centered over the grid on every tap, whichever cell was tapped.
            popupWindow.showAtLocation(gvUpload, Gravity.CENTER, 0, 0);
        });
        return view;
    }

    /**
     * Forwards a URI to the host while attached; after onDetach it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.OnPictureUpload(uri);
        }
    }

    /**
     * 相机
     *
     * @param requestCode 请求码
     */
    private void takeCamera(int requestCode) {

        // Cap guard: with 9 URIs already held, 9 - 9 = 0 < 1, so the camera never starts.
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(getActivity(), "最多只能上传9张图片");

            return;
        }


        // The name is the request code followed by a random UUID, e.g. "103" + uuid + ".jpg", in
        // the app's external cache dir, so shots never overwrite each other.
        File file = new File(getActivity().getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg");

        // The authority must match a FileProvider declared for this app with the
        // ".provider.CameraProvider" suffix; a content URI lets the camera app write into the
        // file.
        mTempUri = FileProvider.getUriForFile(getActivity(), getContext().getPackageName() + ".provider.CameraProvider", file);
        // The plain path is kept alongside the URI for code that needs a file path rather than a
        // content URI.
        mTempPath = file.getPath();

        Logger.e("开始启动相机");

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        // The captured image comes back through the activity result for this request code.
        startActivityForResult(takePictureIntent, requestCode);
    }

    /**
     * 选择图片
     */
    private void pickPicture(int requestCode) {
        // The same cap guard as the camera path.
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
            return;
        }

        // The picker allows only the remaining slots: with 7 images held, maxSelectable is 9 - 7 =
        // 2. Because it is started from the activity, its result goes to the activity.
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .countable(true)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(MAX_SIZE - mUriList.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(requestCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host activity does not implement the
        // listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, so the base class gets no presenter for this fragment.
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment no longer calls into the activity.
        mListener = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives one image URI per onButtonPressed call.
         */
        void OnPictureUpload(Uri uri);
    }
}
