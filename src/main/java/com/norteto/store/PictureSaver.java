/*
 * Saves pictures into a fixed folder on external storage and registers them with the system
 * gallery. promptSave asks the user first, then writes either an in-memory bitmap or the bytes
 * downloaded from a URL. Both paths name the file pic plus the current time in milliseconds with a
 * .png ending, and show a success toast only after the write finished.
 */
package com.norteto.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import okio.Okio;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norteto.api.ApiService;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class PictureSaver {

    private final ApiService apiService;

    private final Activity activity;
    /**
     * Created in the constructor if missing; every saved file lands directly in it.
     */
    private final File saveDir;

    @Inject
    public PictureSaver(Activity activity, ApiService apiService) {
        this.activity = activity;
        this.apiService = apiService;
        saveDir = new File(Environment.getExternalStorageDirectory() + "/EveryTime/");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    /**
     * A non-null bitmap wins and the URL is then ignored; only a null bitmap triggers a download,
     * so the URL may be null whenever a bitmap is passed.
     */
    public void promptSave(final Bitmap bitmap, final String url) {
        final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("要把图片保存到本地吗？")
                .setContentText("")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        if (bitmap != null) {
                            saveBitmap(bitmap);
                        } else {
                            saveFromUrl(url);
                        }
                    }
                });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Downloads the URL through the API service and streams the response into a new file; API
     * errors show their message as a toast and nothing is written.
     */
    public void saveFromUrl(final String url) {
        apiService.fetchUrl(url)
                .compose(SchedulerTransformer.<ResponseBody>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        saveBody(body);
                    }

                    @Override
                    public void handleApiError(ApiException e) {
                        Toast.makeText(activity, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Streams the body straight to disk, so the file holds exactly the downloaded
                    // bytes even though the name always ends in .png.
                    public void saveBody(ResponseBody body) {
                        okio.BufferedSource source = null;
                        okio.BufferedSink sink = null;
                        File dest = null;
                        try {
                            source = Okio.buffer(Okio.source(body.byteStream()));
                            dest = new File(saveDir, "pic" + System.currentTimeMillis() + ".png");
                            sink = Okio.buffer(Okio.sink(dest));
                            sink.writeAll(source);
                            sink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            dest = null;
                        } finally {
                            Util.closeQuietly(sink);
                            // The body is closed on success and failure alike, releasing the
                            // response whatever happened to the file.
                            body.close();
                            // Announced only when the file was written (a failed write clears dest)
                            if (dest != null) {
                                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                                // The gallery entry is decoded from the saved file, titled
                                // EveryTime plus a random number below 100, and given a fixed
                                // description.
                                MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                        BitmapFactory.decodeFile(dest.getPath()), "EveryTime" + Math.random() * 100, "每当照片");
                            }
                        }
                    }
                });
    }

    /**
     * Re-encodes the bitmap as PNG in memory, then copies those bytes to a new file; PNG is
     * lossless, so the quality of 100 has no effect.
     */
    public void saveBitmap(Bitmap bitmap) {
        okio.BufferedSink sink = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            okio.BufferedSource source = Okio.buffer(Okio.source(new ByteArrayInputStream(bitmapBytes)));
            sink = Okio.buffer(Okio.sink(new File(saveDir, "pic" + System.currentTimeMillis() + ".png")));
            sink.writeAll(source);
            sink.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed write the method returns here, so neither the gallery entry nor the
            // toast appears.
            return;
        } finally {
            Util.closeQuietly(sink);
        }
        // Unlike the download path, the gallery gets the in-memory bitmap rather than a copy
        // decoded from the saved file.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                bitmap, "EveryTime" + Math.random() * 100, "每当照片");
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
    }

}
