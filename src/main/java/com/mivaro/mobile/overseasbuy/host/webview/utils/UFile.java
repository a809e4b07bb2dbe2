/*
 * Describes one file part of a multipart upload: the form field name, file name, content type and
 * raw bytes that UploadUtils.uploadFile writes into the request.
 */
package com.mivaro.mobile.overseasbuy.host.webview.utils;

/**
 * 待上传的文件：表单字段名、文件名、类型及内容
 */
public class UFile {

    private String formName;
    private String fileName;
    /**
     * Default used when no type is set; UploadUtils sends it as the Content-Type header of this
     * part.
     */
    private String contentType = "application/octet-stream";
    /**
     * Written into the request as it is, with no encoding; null gives a part with headers and an
     * empty body.
     */
    private byte[] data;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
