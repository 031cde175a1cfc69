package com.norteto.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import c.m;

import cn.pedant.SweetAlert.c_2;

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

public class PictureSaver {

    private final ApiService apiService;

    private final Activity activity;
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

    public void promptSave(final Bitmap bitmap, final String url) {
        final c_2 dialog = new c_2(activity, 0)
                .a("要把图片保存到本地吗？")
                .b("")
                .d("确定")
                .c("取消")
                .a(new c_2.a_2() {
                    @Override
                    public void onClick(c_2 sweetAlertDialog) {
                        sweetAlertDialog.a();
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

                    public void saveBody(ResponseBody body) {
                        c.e source = null;
                        File dest = null;
                        try {
                            source = m.a(m.a(body.byteStream()));
                            dest = new File(saveDir, "pic" + System.currentTimeMillis() + ".png");
                            c.d_2 sink = m.a(m.b(dest));
                            sink.a(source);
                            sink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Once the file was created it is announced, even if writing it failed
                            if (dest != null) {
                                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                                MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                        BitmapFactory.decodeFile(dest.getPath()), "EveryTime" + Math.random() * 100, "每当照片");
                            }
                        }
                    }
                });
    }

    public void saveBitmap(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            c.e source = m.a(m.a(new ByteArrayInputStream(bitmapBytes)));
            c.d_2 sink = m.a(m.b(new File(saveDir, "pic" + System.currentTimeMillis() + ".png")));
            sink.a(source);
            sink.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                bitmap, "EveryTime" + Math.random() * 100, "每当照片");
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
    }

}
