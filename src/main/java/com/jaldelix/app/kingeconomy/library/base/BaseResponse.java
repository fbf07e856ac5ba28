/*
 * Generic server envelope filled in by Gson; T is the type of each endpoint's data.
 */
package com.jaldelix.app.kingeconomy.library.base;

/**
 * The envelope of every answer: {"code":"200","msg":"...","data":...}.
 */
public class BaseResponse<T> {

    /**
     * A string, compared as text with ErrorCodeConstant.SUCCESS by ResponseTransformer.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
