/*
 * Adds nothing to BaseResult, so it carries only the inherited fields.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

public class SmsResult extends BaseResult {
}
