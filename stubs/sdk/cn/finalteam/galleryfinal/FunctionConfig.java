// Stand-in for GalleryFinal's FunctionConfig (not served by any registry): the picker's switches, kept as given.
package cn.finalteam.galleryfinal;

/**
 * build returns the builder's one object, so setter calls after build still change it;
 * GalleryFinal's build makes a new config.
 */
public class FunctionConfig {
    boolean editPhoto, crop, rotate, camera, cropSquare, preview;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableEdit(boolean enable) {
            config.editPhoto = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.crop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.rotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            config.camera = enable;
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            config.cropSquare = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.preview = enable;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
