/*
 * Describes the response for one featured detail. It extends the shared base result with a single
 * result object that groups an id with three sections: a talk item, a quote-style yulu item and
 * yesterday's featured picture. Each section is its own nested bean of getters and setters, with
 * no logic and no links between them. The talk and yulu sections hold the same kinds of data that
 * ChoiceBean keeps in one flat object, but under prefixed names. Counts are strings and picture
 * sizes are ints, so a section with no size set reports 0 for width and height.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

public class DetailChoice extends BaseResult {

    /**
     * Stays null until it is set, so callers must check it before reading any section.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Any of the three sections may be null independently when that part was never set.
     */
    public static class ResultBean {
        /**
         * Defaults to 0 when unset, which cannot be told apart from a real id of 0.
         */
        private int choiceness_id;

        private ChoicenessTalkBean choiceness_talk;

        private ChoicenessYuluBean choiceness_yulu;

        private YesterdayChoicenessBean yesterday_choiceness;

        public int getChoiceness_id() {
            return choiceness_id;
        }

        public void setChoiceness_id(int choiceness_id) {
            this.choiceness_id = choiceness_id;
        }

        public YesterdayChoicenessBean getYesterday_choiceness() {
            return yesterday_choiceness;
        }

        public void setYesterday_choiceness(YesterdayChoicenessBean yesterday_choiceness) {
            this.yesterday_choiceness = yesterday_choiceness;
        }

        public ChoicenessYuluBean getChoiceness_yulu() {
            return choiceness_yulu;
        }

        public void setChoiceness_yulu(ChoicenessYuluBean choiceness_yulu) {
            this.choiceness_yulu = choiceness_yulu;
        }

        public ChoicenessTalkBean getChoiceness_talk() {
            return choiceness_talk;
        }

        public void setChoiceness_talk(ChoicenessTalkBean choiceness_talk) {
            this.choiceness_talk = choiceness_talk;
        }

        /**
         * A text post with a title, a cover remark, body content and one cover picture; unlike the
         * yulu section it has no second picture.
         */
        public static class ChoicenessTalkBean {
            private String choice_title;
            private String choice_cover_remark;
            private String choice_cover_pic;
            private String choice_content;

            /**
             * Praise and browse counts are strings, as in ChoiceBean, so parse them before any
             * numeric use.
             */
            private String choice_praisenums;
            private String choice_browsenums;
            /**
             * Int flag; the values that mean praised are not defined in this class.
             */
            private int is_praise;
            /**
             * Pixel size of choice_cover_pic; both stay 0 when the size was not set.
             */
            private int cover_pic_width;
            private int cover_pic_height;


            public String getChoice_title() {
                return choice_title;
            }

            public void setChoice_title(String choice_title) {
                this.choice_title = choice_title;
            }

            public String getChoice_cover_remark() {
                return choice_cover_remark;
            }

            public void setChoice_cover_remark(String choice_cover_remark) {
                this.choice_cover_remark = choice_cover_remark;
            }

            public String getChoice_cover_pic() {
                return choice_cover_pic;
            }

            public void setChoice_cover_pic(String choice_cover_pic) {
                this.choice_cover_pic = choice_cover_pic;
            }

            public String getChoice_content() {
                return choice_content;
            }

            public void setChoice_content(String choice_content) {
                this.choice_content = choice_content;
            }


            public String getChoice_praisenums() {
                return choice_praisenums;
            }

            public void setChoice_praisenums(String choice_praisenums) {
                this.choice_praisenums = choice_praisenums;
            }

            public String getChoice_browsenums() {
                return choice_browsenums;
            }

            public void setChoice_browsenums(String choice_browsenums) {
                this.choice_browsenums = choice_browsenums;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getCover_pic_width() {
                return cover_pic_width;
            }

            public void setCover_pic_width(int cover_pic_width) {
                this.cover_pic_width = cover_pic_width;
            }

            public int getCover_pic_height() {
                return cover_pic_height;
            }

            public void setCover_pic_height(int cover_pic_height) {
                this.cover_pic_height = cover_pic_height;
            }
        }

        /**
         * A quote-style item with a title and two pictures, a cover and a master, each with its
         * own size; it has no body content or remark.
         */
        public static class ChoicenessYuluBean {
            private String yulu_title;
            private String yulu_cover_pic;
            private String yulu_master_pic;
            /**
             * Counts are strings, like the other sections.
             */
            private String yulu_praisenums;
            private String yulu_browsenums;
            private int is_praise;
            /**
             * Size of yulu_cover_pic; the master_pic fields below belong to yulu_master_pic
             * instead.
             */
            private int cover_pic_width;
            private int cover_pic_height;
            /**
             * Size of yulu_master_pic; both stay 0 if unset, like the cover fields.
             */
            private int master_pic_width;
            private int master_pic_height;


            public String getYulu_title() {
                return yulu_title;
            }

            public void setYulu_title(String yulu_title) {
                this.yulu_title = yulu_title;
            }

            public String getYulu_cover_pic() {
                return yulu_cover_pic;
            }

            public void setYulu_cover_pic(String yulu_cover_pic) {
                this.yulu_cover_pic = yulu_cover_pic;
            }

            public String getYulu_master_pic() {
                return yulu_master_pic;
            }

            public void setYulu_master_pic(String yulu_master_pic) {
                this.yulu_master_pic = yulu_master_pic;
            }

            public String getYulu_praisenums() {
                return yulu_praisenums;
            }

            public void setYulu_praisenums(String yulu_praisenums) {
                this.yulu_praisenums = yulu_praisenums;
            }

            public String getYulu_browsenums() {
                return yulu_browsenums;
            }

            public void setYulu_browsenums(String yulu_browsenums) {
                this.yulu_browsenums = yulu_browsenums;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getCover_pic_width() {
                return cover_pic_width;
            }

            public void setCover_pic_width(int cover_pic_width) {
                this.cover_pic_width = cover_pic_width;
            }

            public int getCover_pic_height() {
                return cover_pic_height;
            }

            public void setCover_pic_height(int cover_pic_height) {
                this.cover_pic_height = cover_pic_height;
            }

            public int getMaster_pic_width() {
                return master_pic_width;
            }

            public void setMaster_pic_width(int master_pic_width) {
                this.master_pic_width = master_pic_width;
            }

            public int getMaster_pic_height() {
                return master_pic_height;
            }

            public void setMaster_pic_height(int master_pic_height) {
                this.master_pic_height = master_pic_height;
            }
        }

        /**
         * Yesterday's featured picture: one picture, its praise count and praise flag, and its
         * size, with no title or text.
         */
        public static class YesterdayChoicenessBean {
            private String ywdchoice_pic;
            /**
             * Count kept as a string, like the other praise counts.
             */
            private String ysdchoice_praisenums;
            private int is_praise;
            /**
             * Pixel size of ywdchoice_pic; both stay 0 when unset.
             */
            private int pic_width;
            private int pic_height;


            public String getYwdchoice_pic() {
                return ywdchoice_pic;
            }

            public void setYwdchoice_pic(String ywdchoice_pic) {
                this.ywdchoice_pic = ywdchoice_pic;
            }

            public String getYsdchoice_praisenums() {
                return ysdchoice_praisenums;
            }

            public void setYsdchoice_praisenums(String ysdchoice_praisenums) {
                this.ysdchoice_praisenums = ysdchoice_praisenums;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getPic_width() {
                return pic_width;
            }

            public void setPic_width(int pic_width) {
                this.pic_width = pic_width;
            }

            public int getPic_height() {
                return pic_height;
            }

            public void setPic_height(int pic_height) {
                this.pic_height = pic_height;
            }
        }
    }
}
