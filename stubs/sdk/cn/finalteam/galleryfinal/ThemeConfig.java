// Stand-in for GalleryFinal's ThemeConfig (not served by any registry): the picker's colours and icons, kept as given.
package cn.finalteam.galleryfinal;

/**
 * A colour or icon that is never set stays 0 here, while GalleryFinal's builder starts from its
 * default theme; build returns the builder's own object, not a new one.
 */
public class ThemeConfig {
    int titleBarTextColor, titleBarBgColor, titleBarIconColor, checkNornalColor, checkSelectedColor,
            fabNornalColor, fabPressedColor, iconBack, iconCamera, iconCrop, iconRotate;

    public static class Builder {
        private final ThemeConfig config = new ThemeConfig();

        public Builder setTitleBarTextColor(int value) {
            config.titleBarTextColor = value;
            return this;
        }

        public Builder setTitleBarBgColor(int value) {
            config.titleBarBgColor = value;
            return this;
        }

        public Builder setTitleBarIconColor(int value) {
            config.titleBarIconColor = value;
            return this;
        }

        public Builder setCheckNornalColor(int value) {
            config.checkNornalColor = value;
            return this;
        }

        public Builder setCheckSelectedColor(int value) {
            config.checkSelectedColor = value;
            return this;
        }

        public Builder setFabNornalColor(int value) {
            config.fabNornalColor = value;
            return this;
        }

        public Builder setFabPressedColor(int value) {
            config.fabPressedColor = value;
            return this;
        }

        public Builder setIconBack(int value) {
            config.iconBack = value;
            return this;
        }

        public Builder setIconCamera(int value) {
            config.iconCamera = value;
            return this;
        }

        public Builder setIconCrop(int value) {
            config.iconCrop = value;
            return this;
        }

        public Builder setIconRotate(int value) {
            config.iconRotate = value;
            return this;
        }

        public ThemeConfig build() {
            return config;
        }
    }
}
