// Stand-in for the Hyphenate chat SDK's EMFileMessageBody (not served by any registry): a file kept at a local
// path, with the remote URL and secret the server gives it.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    /**
     * Sending uploads nothing here, so remoteUrl and secret stay null unless set, unlike after an
     * SDK send.
     */
    String fileName, localUrl, remoteUrl, secret;

    EMFileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getPath();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
