/*
 * Dialog fragment that inflates fragment_dialog, binds its close button and two option frames
 * through ButterKnife, and on a tap opens LoginActivity with an "action" extra of "chat" or "talk"
 * before dismissing itself. The bindings made in onCreateView are released in onDestroyView.
 */
package com.norteto.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norteto.R;
import com.norteto.ui.login.LoginActivity;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Introduce Dialog
 *
 */
public class IntroduceDialog extends AppCompatDialogFragment {

    /**
     * Holds the binding from onCreateView; onDestroyView unbinds it so the fields do not keep
     * views from a destroyed layout.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.fl_chat)
    AutoFrameLayout mFlChat;
    @BindView(R.id.fl_talk)
    AutoFrameLayout mFlTalk;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close,
            R.id.fl_chat,
            R.id.fl_talk})
    public void onClick(View v) {
        // The close button matches no case, so it only reaches dismiss below.
        switch (v.getId()) {
            case R.id.fl_chat:
                openChat();
                break;
            case R.id.fl_talk:
                openTalk();
                break;
        }
        // Runs for every bound click, so the dialog also closes after either option has started
        // its activity.
        dismiss();
    }

    private void openTalk() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.putExtra("action", "talk");
        startActivity(loginIntent);
    }

    /**
     * Differs from openTalk only in the action string put into the intent.
     */
    private void openChat() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.putExtra("action", "chat");
        startActivity(loginIntent);
    }

    public static IntroduceDialog newInstance() {
        return new IntroduceDialog();
    }
}
