// Stand-in for the Hyphenate chat SDK's EMImageMessageBody (not served by any registry).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    String thumbnailUrl, thumbnailSecret;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    @Override
    public String toString() {
        return "[图片]" + fileName;
    }
}
