/*
 * Holds one item of a featured feed as a flat set of fields, with a text title, remark and
 * content, two pictures with their pixel sizes, counts and a praise flag. Two int constants give
 * the values for type, which starts at NORMAL. Three string constants sit next to the free-form
 * which field, but the class does not check or use either set of constants itself.
 */
package com.norteto.data.response;

//接口精选实体类
public class ChoiceBean {
		/**
		 * Value given to type by default; MORE is the only other value defined here.
		 */
		public static final int NORMAL=0;
		public static final int MORE=1;
		/**
		 * Only declared here; no method of this class compares which or any other field against
		 * them.
		 */
		public static final String BEST="BEST";
		public static final String YULU="YULU";
		public static final String TALK="TALK";
	    private String title;
	    private String choice_cover_remark;
	    private String choice_content;
	    /**
	     * Each picture URL has its own width and height fields below; these stay 0 when no size is
	     * set.
	     */
	    private String cover_pic;
	    private String master_pic;
	    private int cover_pic_width;
	    private int cover_pic_height;
	    private int master_pic_width;
	    private int master_pic_height;
	    
	    /**
	     * Counts are held as strings, so callers must parse them before doing any arithmetic.
	     */
	    private String praisenums;
	    private String _browsenums;
	    /**
	     * Praise flag as an int; this class does not fix which values mean praised.
	     */
	    private int is_praise;
	    /**
	     * NORMAL is 0, the same as the int default, so the initializer only makes the starting
	     * value explicit.
	     */
	    private int type = NORMAL;
	    private int id;
	    /**
	     * Free text; setWhich accepts any string, including one outside the three constants above.
	     */
	    private String which;
	    
	    public String getTitle() {
	        return title;
	    }
	
	    public void setTitle(String title) {
	        this.title = title;
	    }
	
	    public String getChoice_cover_remark() {
	        return choice_cover_remark;
	    }
	
	    public void setChoice_cover_remark(String choice_cover_remark) {
	        this.choice_cover_remark = choice_cover_remark;
	    }
	
	    public String getChoice_content() {
	        return choice_content;
	    }
	
	    public void setChoice_content(String choice_content) {
	        this.choice_content = choice_content;
	    }
	
	    public String getCover_pic() {
	        return cover_pic;
	    }
	
	    public void setCover_pic(String cover_pic) {
	        this.cover_pic = cover_pic;
	    }
	
	    public String getMaster_pic() {
	        return master_pic;
	    }
	
	    public void setMaster_pic(String master_pic) {
	        this.master_pic = master_pic;
	    }

		public String getPraisenums() {
			return praisenums;
		}
	
		public void setPraisenums(String praisenums) {
			this.praisenums = praisenums;
		}
	
		public String get_browsenums() {
			return _browsenums;
		}
	
		public void set_browsenums(String _browsenums) {
			this._browsenums = _browsenums;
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
		public int getType() {
			return type;
		}
	
		public void setType(int type) {
			this.type = type;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getWhich() {
			return which;
		}

		public void setWhich(String which) {
			this.which = which;
		}
		

}
