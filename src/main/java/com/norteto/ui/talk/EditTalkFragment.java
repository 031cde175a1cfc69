/*
 * Writes and publishes a talk. topicId and newTopic come from the arguments set by newInstance.
 * The presenter is attached in initPresenter and detached in onDestroy; it picks photos and
 * publishes. Its results come back through showSelectedPhotos and Success. The photos list is
 * shared with PhotoAdapter by reference, so every change is made in place and followed by
 * notifyDataSetChanged.
 */
package com.norteto.ui.talk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Writes a talk (title, content, photos) for one topic. Once published it sends "editTalk" so the
 * talk list reloads, and "refresh" as well when the topic was just created, so the topics reload.
 */
public class EditTalkFragment extends BaseFragment
        implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, EditTalkContract.EditTalkView {

    @BindView(R.id.et_title) EditText mEtTitle;
    @BindView(R.id.et_content) EditText mEtContent;
    @BindView(R.id.rv_photo) RecyclerView mRvPhoto;
    @Inject EditTalkPresenter presenter;
    PhotoAdapter adapter;
    /**
     * The picked photos, always followed by the add-photo item.
     */
    List<PhotoInfo> photos;
    String topicId;
    boolean newTopic;

    public static EditTalkFragment newInstance(String topicId, boolean newTopic) {
        // The values go into the arguments Bundle rather than fields, so they survive the fragment
        // being recreated; initData reads them back.
        Bundle args = new Bundle();
        args.putString("topic_id", topicId);
        args.putBoolean("new_topic", newTopic);
        EditTalkFragment fragment = new EditTalkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutRes() {
        return R.layout.fragment_edit_talk;
    }

    @Override public void initViews() {
        setHasOptionsMenu(true);
        // The list starts with only the add item, so an empty selection still shows one cell in
        // the four-column grid.
        photos = new ArrayList<>();
        photos.add(addPhotoItem());
        adapter = new PhotoAdapter(R.layout.item_photo, photos);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        mRvPhoto.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        mRvPhoto.setAdapter(adapter);
    }

    /** PhotoAdapter shows an item with id -1 as the add button, its path holding the drawable. */
    private PhotoInfo addPhotoItem() {
        PhotoInfo add = new PhotoInfo();
        add.setPhotoId(-1);
        // The path field holds a drawable resource id written as decimal text, not a file path.
        add.setPhotoPath(String.valueOf(R.drawable.ic_add_photo));
        return add;
    }

    @Override public void initDagger() {
        mFragmentComponent.injectEditTalkFragment(this);
    }

    @Override public void initData() {
        // Relies on the instance having been built by newInstance; otherwise getArguments returns
        // null.
        topicId = getArguments().getString("topic_id");
        newTopic = getArguments().getBoolean("new_topic");
    }

    @Override public void initToolbar() {
    }

    @Override public void initPresenter() {
        presenter.attachView(this);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_talk, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_publish) {
            // The list handed to publishTalk still ends with the add item, whose photo id is -1.
            presenter.publishTalk(mEtContent.getText().toString(), mEtTitle.getText().toString(), topicId, photos);
        }
        // The super call's result is returned for every item, including publish.
        return super.onOptionsItemSelected(item);
    }

    @Override public void showSelectedPhotos(List<PhotoInfo> photoList) {
        // The list is cleared and refilled in place because the adapter holds this same list. The
        // picked list replaces the earlier selection entirely, and the add item is then appended
        // at the end again.
        photos.clear();
        photos.addAll(photoList);
        photos.add(addPhotoItem());
        adapter.notifyDataSetChanged();
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a picture opens the picker only for the add item; tapping a real photo does
        // nothing. Any close tap removes that position: with [a, b, add], closing position 1
        // leaves [a, add].
        if (view.getId() == R.id.iv_pic && photos.get(position).getPhotoId() == -1) {
            presenter.pickPhotos();
        } else if (view.getId() == R.id.iv_close) {
            photos.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After publishing, a new topic's screen closes; otherwise this goes back to the talk list.
     */
    @Override public void Success(BaseResult result) {
        showToast(result.getMessage());
        // The keyboard is hidden before the screen is left, whichever way it is left.
        hideSoftInput();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(_mActivity);
        broadcastManager.sendBroadcast(new Intent("editTalk"));
        if (newTopic) {
            broadcastManager.sendBroadcast(new Intent("refresh"));
            _mActivity.finish();
        } else {
            pop();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initPresenter.
        presenter.detachView();
    }
}
