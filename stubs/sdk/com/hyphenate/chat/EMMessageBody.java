// Stand-in for the Hyphenate chat SDK's EMMessageBody (not served by any registry): the base of the bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
