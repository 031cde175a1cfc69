/*
 * Carries the id of a newly created topic on top of the shared BaseResult fields.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

public class CreateTopicResult extends BaseResult {

    private String topic_id;

    public String getTopic_id() {
        return topic_id;
    }
}
