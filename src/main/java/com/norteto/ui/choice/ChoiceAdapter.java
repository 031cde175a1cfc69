/*
 * Renders each choice entry into an item layout. The copy text is colored by weekday, and
 * year-and-month, day and week labels are added, all derived from the entry's creation time
 * through TimeUtil. convert receives untyped items from the base adapter and casts them, so the
 * data list must hold only ChoicenessinfoBean objects.
 */
package com.norteto.ui.choice;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.norteto.R;
import com.norteto.data.response.AllChoice;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.List;
import java.util.Locale;

public class ChoiceAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    private Context context;

    public ChoiceAdapter(int layoutResId, List<AllChoice.ResultBean.ChoicenessinfoBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object item) {
        bindChoice(helper, (AllChoice.ResultBean.ChoicenessinfoBean) item);
    }

    /**
     * Maps 1 to the sunday color through 7 to the saturday color. Any other value, such as 0 or 8,
     * also falls back to saturday.
     */
    private int getWeekdayColor(int whichDay) {
        if (whichDay == 1) {
            return ContextCompat.getColor(context, R.color.sunday);
        } else if (whichDay == 2) {
            return ContextCompat.getColor(context, R.color.monday);
        } else if (whichDay == 3) {
            return ContextCompat.getColor(context, R.color.tuesday);
        } else if (whichDay == 4) {
            return ContextCompat.getColor(context, R.color.wednesday);
        } else if (whichDay == 5) {
            return ContextCompat.getColor(context, R.color.thursday);
        } else if (whichDay == 6) {
            return ContextCompat.getColor(context, R.color.friday);
        } else if (whichDay == 7) {
            return ContextCompat.getColor(context, R.color.saturday);
        }
        return ContextCompat.getColor(context, R.color.saturday);
    }

    protected void bindChoice(com.chad.library.adapter.base.BaseViewHolder helper, AllChoice.ResultBean.ChoicenessinfoBean item) {
        // The creation time arrives as a string, and a non-numeric value makes parseLong throw
        // NumberFormatException, so the row fails to bind.
        long createtime = Long.parseLong(item.getCreatetime());
        // The month-year label is the year number, a space and then the month string, formatted
        // with a fixed locale so the digits don't follow the device locale.
        helper.setTextColor(R.id.tv_content, getWeekdayColor(TimeUtil.getWeekDay(createtime)))
                .setText(R.id.tv_content, item.getChoiceness_copywriter())
                .setText(R.id.tv_month_year, String.format(Locale.CHINA,
                        "%d %s", TimeUtil.getYear(createtime),
                        TimeUtil.getMonth(TimeUtil.getMonth(createtime))))
                .setText(R.id.tv_date, String.valueOf(TimeUtil.getWhichDay(createtime)))
                .setText(R.id.tv_week, TimeUtil.getWhichDay(TimeUtil.getWeekDay(createtime)));

    }


}
