// Stand-in for GalleryFinal's CoreConfig (not served by any registry): what GalleryFinal.init is given.
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * build returns the builder's one object, so setter calls after build still change it;
 * GalleryFinal's build makes a new config.
 */
public class CoreConfig {
    Context context;
    ImageLoader imageLoader;
    ThemeConfig themeConfig;
    FunctionConfig functionConfig;

    public static class Builder {
        private final CoreConfig config = new CoreConfig();

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            config.context = context;
            config.imageLoader = imageLoader;
            config.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return config;
        }
    }
}
