/*
 * Read-only group of an id, a name, an int sort and a list of VideoModelBean. sort reads 0 when
 * never set, and videoList reads null.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class HotTopicBean {
    private String id;
    private String name;
    private int sort;
    private List<VideoModelBean> videoList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public List<VideoModelBean> getVideoList() {
        return videoList;
    }
}
