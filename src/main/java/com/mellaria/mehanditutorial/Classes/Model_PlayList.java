/*
 * Holds one playlist's id, title and thumbnail address, set through setters and read by the
 * playlist adapter; each field is null until set.
 */
package com.mellaria.mehanditutorial.Classes;

public class Model_PlayList {

    private String pid, ptitle, pthumb;

    public String getPid() { return pid; }

    public void setPid(String pid) { this.pid = pid; }

    public String getPtitle() { return ptitle; }

    public void setPtitle(String ptitle) { this.ptitle = ptitle; }

    public String getPthumb() { return pthumb; }

    public void setPthumb(String pthumb) { this.pthumb = pthumb; }
}
