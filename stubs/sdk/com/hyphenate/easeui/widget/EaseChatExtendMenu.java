// Stand-in for EaseUI's EaseChatExtendMenu (the Hyphenate chat SDK's UI module, not served by any registry): a row
// of items (icon above name), each reporting its id to its listener when clicked.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseChatExtendMenu extends LinearLayout {

    public EaseChatExtendMenu(Context context) {
        super(context);
    }

    public void registerMenuItem(String name, int drawableRes, final int itemId,
                                 final EaseChatExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setPadding(24, 8, 24, 8);
        item.setOnClickListener(v -> listener.onClick(itemId, v));
        addView(item);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
