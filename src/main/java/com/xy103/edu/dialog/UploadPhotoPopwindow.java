/*
 * Offers a popup with camera, gallery and cancel choices that drive a TakePhoto instance. At
 * construction it picks a timestamped .jpg path under FileUtil.IMG_FILE_PATH, creates the folder
 * if absent, and applies compression and capture options to the TakePhoto. The type argument
 * selects cropping: 0 means no crop, while 1, 2 and 3 crop to 1:1, 4:3 and 16:9. Each choice
 * dismisses the popup right after handing off to TakePhoto.
 */
package com.xy103.edu.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;
import com.xy103.edu.R;
import com.xy103.edu.utils.FileUtil;

import java.io.File;

public class UploadPhotoPopwindow extends PopupWindow {

    private View mView;

    public UploadPhotoPopwindow(Activity context, TakePhoto takePhoto, int type) {
        super(context);
        initView(context, takePhoto, type);
    }

    private void initView(Activity context, TakePhoto takePhoto, int type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popupwindow_upload_photo_layout, null);
        TextView tv_camera = mView.findViewById(R.id.tv_camera);
        TextView tv_photo = mView.findViewById(R.id.tv_photo);
        TextView tv_cancel = mView.findViewById(R.id.tv_cancel);
        // The name uses the millisecond time at construction, so one popup instance reuses the
        // same path for every capture it starts.
        File file = new File(FileUtil.IMG_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg");
        // Only the parent folder is created here; the image file itself is not.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Both settings are applied once at construction, before any button can start a pick.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-zero type takes the crop path, including values outside 1 to 3.
                if (type != 0) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions(type));
                } else {
                    takePhoto.onPickFromCapture(imageUri);
                }
                dismiss();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type != 0) {
                    takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions(type));
                } else {
                    // The plain gallery pick is not given imageUri, so the prepared file is used
                    // only for camera capture or cropping.
                    takePhoto.onPickFromGallery();
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setContentView(mView);
        // 设置宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 压缩设置
     */
    private static void configCompress(TakePhoto takePhoto) {
        // 2 * 1024 * 1024 = 2,097,152, the max size handed to CompressConfig.
        int maxSize = 2 * 1024 * 1024;//最大image大小
        boolean showCompressDialog = false;//是否显示进度对话框
        boolean enableReserveRaw = true;//是否保留原始图片

        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).enableReserveRaw(enableReserveRaw).create();
        takePhoto.onEnableCompress(config, showCompressDialog);

    }

    /**
     * 拍照设置
     */
    private static void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private static CropOptions getCropOptions(int type) {
        CropOptions.Builder builder = new CropOptions.Builder();
        // A type with no case here, such as 4, sets no aspect ratio yet still returns crop
        // options.
        switch (type) {
            case 1:
                //正方形
                builder.setAspectX(1).setAspectY(1);
                break;
            case 2:
                //长方形
                builder.setAspectX(4).setAspectY(3);
                break;
            case 3:
                //宽屏
                builder.setAspectX(16).setAspectY(9);
                break;

        }
        // Set after the switch, so it holds for every type, matched or not.
        builder.setWithOwnCrop(false);
        return builder.create();
    }

}
