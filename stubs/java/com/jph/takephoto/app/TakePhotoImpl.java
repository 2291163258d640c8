// Stand-in for TakePhoto's TakePhotoImpl: starts the system gallery (ACTION_PICK) or camera (ACTION_IMAGE_CAPTURE)
// for a result and copies the picked image to the output uri's file, or to a file of its own when none is given.
// No cropping or compressing is done: the copy is both the original and the compressed path.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK = 1001;
    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap contextWrap, TakeResultListener listener) {
        this.contextWrap = contextWrap;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // the camera answers with a small bitmap in the extras: no file uri leaves the app
        pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), outPutUri);
    }

    @Override
    public void onPickFromGallery() {
        pick(new Intent(Intent.ACTION_PICK).setType("image/*"), null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // The crop options are ignored, so the photo is reported uncropped, unlike TakePhoto,
        // which crops it before reporting it.
        onPickFromCapture(outPutUri);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // Again no crop is done: the picked image is only copied to outPutUri's file.
        pick(new Intent(Intent.ACTION_PICK).setType("image/*"), outPutUri);
    }

    /**
     * An empty body: nothing is compressed, while TakePhoto compresses each picked image by the
     * given config.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    private void pick(Intent intent, Uri outPutUri) {
        this.outPutUri = outPutUri;
        contextWrap.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Activity activity = contextWrap.getActivity();
        File file = outPutUri != null ? new File(outPutUri.getPath())
                : new File(activity.getExternalCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        TResult result = TResult.of(TImage.of(file.getPath()));
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                Uri picked = data == null ? null : data.getData();
                if (picked != null) {
                    try (InputStream in = "file".equals(picked.getScheme()) ? new FileInputStream(picked.getPath())
                            : activity.getContentResolver().openInputStream(picked)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                } else {
                    Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                    if (bitmap == null) throw new IOException("no picture in the answer");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (Exception e) {
            listener.takeFail(result, e.toString());
            return;
        }
        listener.takeSuccess(result);
    }
}
