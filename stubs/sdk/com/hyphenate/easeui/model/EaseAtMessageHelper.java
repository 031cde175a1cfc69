// Stand-in for EaseUI's EaseAtMessageHelper (the Hyphenate chat SDK's UI module, not served by any registry):
// remembers the rooms and groups whose messages @-mention the logged-in user (attribute "em_at_list" naming the
// user, or "ALL").
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();
    private final Set<String> atMeConversations = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public synchronized void parseMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            String atList = message.getStringAttribute("em_at_list", null);
            if (message.getChatType() != EMMessage.ChatType.Chat && atList != null
                    && (atList.equals("ALL") || atList.contains(EMClient.getInstance().getCurrentUser()))) {
                atMeConversations.add(message.conversationId());
            }
        }
    }

    public synchronized boolean hasAtMeMsg(String conversationId) {
        return atMeConversations.contains(conversationId);
    }
}
