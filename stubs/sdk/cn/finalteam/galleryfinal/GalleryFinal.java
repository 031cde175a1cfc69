// Stand-in for GalleryFinal (not served by any registry): the picker screen is a device's, so "picking" hands
// the callback the pictures in the device's Pictures folder, newest first, up to the number asked.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * The FunctionConfig is ignored here; the real library applies its switches to the picker.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        pick(requestCode, maxSize, callback);
    }

    private static void pick(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isFile() && type != null && type.startsWith("image/")) {
                images.add(file);
            }
        }
        if (images.isEmpty()) {
            callback.onHanlderFailure(requestCode, "相册中没有图片");
            return;
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<PhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < Math.min(maxSize, images.size()); i++) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoId(i);
            photo.setPhotoPath(images.get(i).getAbsolutePath());
            result.add(photo);
        }
        // Called before the open call returns, unlike the real library, which answers after its
        // picker screen closes.
        callback.onHanlderSuccess(requestCode, result);
    }
}
