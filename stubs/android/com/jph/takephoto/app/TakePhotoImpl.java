// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhotoImpl (library not served here): only the members the app calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks through the platform intents: ACTION_IMAGE_CAPTURE for the camera, ACTION_PICK (or
 * ACTION_GET_CONTENT) for the gallery, then com.android.camera.action.CROP when a crop was asked
 * for and an app offers it, else the picked file as it is. The file is then turned upright and
 * compressed to the configured size, and handed to the listener from onActivityResult.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_CAPTURE = 1001;
    private static final int PICK_FROM_GALLERY = 1002;
    private static final int CROP = 1003;

    private Activity activity;
    private TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private CropOptions cropOptions;
    // Where a cropped result goes, as given by the caller (a file Uri).
    private Uri outPutUri;
    // Where the camera writes.
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
            takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable("takePhotoOptions");
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            captureUri = savedInstanceState.getParcelable("captureUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
        outState.putSerializable("takePhotoOptions", takePhotoOptions);
        outState.putParcelable("outPutUri", outPutUri);
        outState.putParcelable("captureUri", captureUri);
    }

    /**
     * The showCompressDialog flag is ignored in this stub, while the TakePhoto library shows a
     * progress dialog during compression when it is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.cropOptions = null;
        this.outPutUri = outPutUri;
        this.captureUri = outPutUri;
        capture();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        this.captureUri = Uri.fromFile(new File(workDir(), "capture_" + System.currentTimeMillis() + ".jpg"));
        capture();
    }

    @Override
    public void onPickFromGallery() {
        this.cropOptions = null;
        this.outPutUri = null;
        pickFromGallery();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        pickFromGallery();
    }

    private void capture() {
        File file = new File(captureUri.getPath());
        if (file.getParentFile() != null && !file.getParentFile().exists()) file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri shared = shareUri(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared);
        intent.setClipData(ClipData.newRawUri("output", shared));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, PICK_FROM_CAPTURE);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        start(intent, PICK_FROM_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), "没有可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_FROM_GALLERY && requestCode != CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            switch (requestCode) {
                case PICK_FROM_CAPTURE: {
                    File file = new File(captureUri.getPath());
                    if (cropOptions == null || !crop(shareUri(file))) {
                        finish(file);
                    }
                    break;
                }
                case PICK_FROM_GALLERY: {
                    Uri picked = data == null ? null : data.getData();
                    if (picked == null) {
                        listener.takeFail(new TResult(null), "没有选择图片");
                    } else if (cropOptions == null || !crop(picked)) {
                        finish(toFile(picked));
                    }
                    break;
                }
                default:
                    finish(new File(outPutUri.getPath()));
                    break;
            }
        } catch (Exception e) {
            listener.takeFail(new TResult(null), e.toString());
        }
    }

    /**
     * Starts the system crop into outPutUri; false when no app offers it.
     */
    private boolean crop(Uri input) {
        File out = new File(outPutUri.getPath());
        if (out.getParentFile() != null && !out.getParentFile().exists()) out.getParentFile().mkdirs();
        Uri shared = shareUri(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared);
        intent.setClipData(ClipData.newRawUri("output", shared));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        start(intent, CROP);
        return true;
    }

    /**
     * Turns the picture upright when asked, compresses it to the configured size, and reports it.
     */
    private void finish(File raw) throws Exception {
        if (!raw.exists()) {
            listener.takeFail(new TResult(new TImage(raw.getPath(), null)), "图片不存在");
            return;
        }
        int degree = takePhotoOptions != null && takePhotoOptions.isCorrectImage() ? exifDegree(raw.getPath()) : 0;
        String path = raw.getPath();
        if (degree != 0 || (compressConfig != null && raw.length() > compressConfig.getMaxSize())) {
            path = compress(raw, degree);
        }
        listener.takeSuccess(new TResult(new TImage(raw.getPath(), path)));
    }

    private String compress(File raw, int degree) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(raw.getPath());
        if (bitmap == null) {
            return raw.getPath();
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int maxSize = compressConfig != null ? compressConfig.getMaxSize() : Integer.MAX_VALUE;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= maxSize || bitmap.getWidth() <= 1 || bitmap.getHeight() <= 1) break;
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
        }
        boolean reserveRaw = compressConfig == null || compressConfig.isEnableReserveRaw();
        File target = reserveRaw ? new File(raw.getParentFile(), "compress_" + raw.getName()) : raw;
        OutputStream out = new FileOutputStream(target);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return target.getPath();
    }

    private static int exifDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A file for a picked Uri: the file itself for file Uris, else a copy of its content in the
     * work folder, named with the extension of its MIME type.
     */
    private File toFile(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(workDir(), "pick_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private File workDir() {
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(base, "takephoto");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * A Uri another app may write to: a FileProvider Uri on API 24 and up when the app declares
     * the provider "<package>.fileprovider", else a file Uri.
     */
    private Uri shareUri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (RuntimeException e) {
                // No provider declared, or the file lies outside its paths.
            }
        }
        return Uri.fromFile(file);
    }
}
