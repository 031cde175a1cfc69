// Stand-in for EaseUI's EaseCustomChatRowProvider (the Hyphenate chat SDK's UI module, not served by any
// registry): the app only returns null for it, so it declares nothing.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
