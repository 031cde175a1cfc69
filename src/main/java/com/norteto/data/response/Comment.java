/*
 * Response that holds one comment entry, reusing the comment type nested in DetailTalk.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

public class Comment extends BaseResult {

    private DetailTalk.ResultBean.CommentinfoBean commentinfo;

    public DetailTalk.ResultBean.CommentinfoBean getCommentinfo() {
        return commentinfo;
    }
}
