/*
 * Mutable pair of an id and a list of OkHttp MultipartBody.Part file parts. setFile stores the
 * caller's list reference unchanged, and null is accepted.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

import okhttp3.MultipartBody;

public class UploadBean {
    private String id;
    private List<MultipartBody.Part> file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MultipartBody.Part> getFile() {
        return file;
    }

    public void setFile(List<MultipartBody.Part> file) {
        this.file = file;
    }
}
