/*
 * Opens the share panel for three kinds of content, each built the same way: a fresh panel gets
 * its title, links, image and text, plus a copy-link entry that puts one link on the clipboard,
 * then it is shown and an analytics event is logged. The clipboard service is looked up once in
 * the constructor and reused by every copy-link entry.
 */
package com.norteto.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norteto.R;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class ShareHelper {
    private final Context context;
    private final ClipboardManager clipboard;

    @Inject
    public ShareHelper(Context context) {
        this.context = context;
        clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Every link, including the copied one, is the quote share page for the given id; the quote
     * text is both title and comment, under a fixed body text.
     */
    public void shareQuote(final int id, final String text, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(text);
        oks.setTitleUrl("http://app.example/h5/share/yulu?id=" + id);
        oks.setText("精选语录");
        oks.setImageUrl(imageUrl);
        oks.setUrl("http://app.example/h5/share/yulu?id=" + id);
        oks.setComment(text);
        oks.setSite(this.context.getString(R.string.app_name));
        oks.setSiteUrl("http://app.example/h5/share/yulu?id=" + id);
        // The extra panel entry uses the copy icon; its click runs later, so it reads the id
        // captured as a final parameter.
        oks.setCustomerLogo(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_copy), "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clipData = ClipData.newPlainText("text", "http://app.example/h5/share/yulu?id=" + id);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(context, "已经复制到剪切板～", Toast.LENGTH_SHORT).show();
            }
        });
        oks.show(this.context);
        // Recorded on every call right after the panel opens, whatever the user then picks.
        MobclickAgent.onEvent(this.context, "md_share_event");
    }

    /**
     * Only the title link uses the id; the image URL doubles as the link, the site link and the
     * copied text, and no body text is set.
     */
    public void shareBest(final int id, final String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(context.getString(R.string.app_name));
        oks.setTitleUrl("http://app.example/h5/share/best?id=" + id);
        oks.setImageUrl(imageUrl);
        oks.setUrl(imageUrl);
        oks.setSite(this.context.getString(R.string.app_name));
        oks.setSiteUrl(imageUrl);
        oks.setCustomerLogo(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_copy), "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clipData = ClipData.newPlainText("text", imageUrl);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(context, "已经复制到剪切板～", Toast.LENGTH_SHORT).show();
            }
        });
        oks.show(this.context);
        MobclickAgent.onEvent(this.context, "md_share_event");
    }

    /**
     * The id is appended directly after the question mark, so it forms the whole query string of
     * each link.
     */
    public void shareTalk(final String id, String imageUrl, String text, final String comment) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(text);
        oks.setTitleUrl("http://app.example/h5/share/talk?" + id);
        oks.setText(comment);
        // A null image URL falls back to a fixed default image so the panel always carries a
        // picture.
        if (imageUrl != null) {
            oks.setImageUrl(imageUrl);
        } else {
            oks.setImageUrl("http://static.example/images/2016-08-19/1471572468_8uRRdC.png");
        }
        oks.setUrl("http://app.example/h5/share/talk?" + id);
        oks.setComment(comment);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("http://app.example/h5/share/talk?" + id);
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_copy), "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clipData = ClipData.newPlainText("text", "http://app.example/h5/share/talk?" + id);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(context, "已经复制到剪切板～", Toast.LENGTH_SHORT).show();
            }
        });
        oks.show(context);
        MobclickAgent.onEvent(context, "md_share_event");
    }
}
