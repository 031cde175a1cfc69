// Stand-in for EaseUI's EaseVoiceRecorderView (the Hyphenate chat SDK's UI module, not served by any registry):
// the microphone is a device's, so this view records nothing and never reports a recording.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class EaseVoiceRecorderView extends View {

    public EaseVoiceRecorderView(Context context) {
        super(context);
        // Shown only while recording; left in the layout it would take the message list's height.
        setVisibility(GONE);
    }

    /** Takes the press-to-speak touches; nothing is recorded. */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        // The callback is never called in this stub, unlike EaseUI's view, which records from the
        // press and calls it with the file path and length when the press ends.
        return true;
    }

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
