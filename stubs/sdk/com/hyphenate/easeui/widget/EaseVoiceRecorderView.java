// Stand-in for EaseUI's EaseVoiceRecorderView (the Hyphenate chat SDK's UI module, not served by any registry):
// the microphone is a device's, so this view records nothing and never reports a recording.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class EaseVoiceRecorderView extends View {

    public EaseVoiceRecorderView(Context context) {
        super(context);
    }

    /** Takes the press-to-speak touches; nothing is recorded. */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        return true;
    }

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
