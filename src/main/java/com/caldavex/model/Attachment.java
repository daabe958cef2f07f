package com.caldavex.model;

import com.caldavex.common.AppPreferences;

import java.util.Date;

/**
 * Holds file content in memory as well as a path; neither is required, so either may be null.
 */
public final class Attachment {
    private int order;
    private Date date;
    private String description;
    private String nameVi;
    private String nameEn;
    private String path;
    private byte[] data;
    private int fileId;
    private AppPreferences settings = AppPreferences.getInstance();

    public final Date getDate() {
        return date;
    }

    public final void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    /**
     * The array is stored as passed, not copied, so later writes by the caller change this
     * attachment's data; getData hands back the same array.
     */
    public final void setData(byte[] data) {
        this.data = data;
    }

    public final String getDescription() {
        return description;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    /**
     * Null for languages other than "vi" or "en".
     */
    public final String getLocalizedName() {
        String localizedName = null;
        switch (settings.getString("Language")) {
            case "vi":
                localizedName = nameVi;
                break;
            case "en":
                localizedName = nameEn;
                break;
        }
        return localizedName;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final byte[] getData() {
        return data;
    }
}
