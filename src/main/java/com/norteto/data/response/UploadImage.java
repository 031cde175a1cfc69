/*
 * Wraps an image-upload reply as data, which holds file, which holds ori. Each level can be null,
 * so reading the picture's URL takes a null check at data and again at file before calling getOri.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

/**
 * data.file.ori is the URL of the uploaded picture. Callers set response -1 for "nothing uploaded".
 */
public class UploadImage extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FileBean file;

        public FileBean getFile() {
            return file;
        }

        public static class FileBean {
            private String ori;

            public String getOri() {
                return ori;
            }
        }
    }
}
