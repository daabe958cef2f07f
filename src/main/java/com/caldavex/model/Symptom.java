package com.caldavex.model;

import com.caldavex.common.AppPreferences;

/**
 * Severity and level are independent ints with no range check; note, detail and order can be set
 * but not read back here.
 */
public final class Symptom {
    private String nameVi;
    private String nameEn;
    private String detail;
    private int order;
    private int severity;
    private int level;
    private String note;
    private AppPreferences settings = AppPreferences.getInstance();

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final int getSeverity() {
        return severity;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    /**
     * Language is read per call; any code other than "vi" or "en" yields null.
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

    public final void setSeverity(int severity) {
        this.severity = severity;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }
}
