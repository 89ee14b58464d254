package com.brivinor.enty;

/**
 * Pairs a pic string with its pic_text string, with plain accessors and no checks.
 */
public class PBean {
    private String pic;
    private String pic_text;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_text() {
        return pic_text;
    }

    public void setPic_text(String pic_text) {
        this.pic_text = pic_text;
    }
}
