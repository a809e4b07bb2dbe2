package com.mivaro.maa.entity;

/**
 * One timed request kept in the test_result table: the method, the path, how long it took (kept as
 * text, as the column is TEXT) and the kind of test it belongs to.
 */
public class TestRecord {

    private String method;
    private String path;
    private String cost_time;
    private int type;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCost_time() {
        return cost_time;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    public int getType() {
        return type;
    }
}
