package com.caldavex.model;

import com.caldavex.common.AppPreferences;

import java.util.Date;

/**
 * done and status are set separately and never reconciled here, so callers must keep them
 * consistent.
 */
public final class Vaccination {
    private int sickId;
    /**
     * doseId and doseNumber are separate values; nothing here derives one from the other.
     */
    private int doseId;
    private int doseNumber;
    private Date date;
    private String nameVi;
    private String nameEn;
    private boolean done;
    private int status;
    private String description;
    private String note;
    private String location;
    private AppPreferences settings = AppPreferences.getInstance();

    public final String getDescription() {
        return description;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final int getSickId() {
        return sickId;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setDoseId(int doseId) {
        this.doseId = doseId;
    }

    /**
     * Returns the stored Date itself; mutating it changes this record.
     */
    public final Date getDate() {
        return date;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final void setDoseNumber(int doseNumber) {
        this.doseNumber = doseNumber;
    }

    public final boolean isDone() {
        return done;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getNote() {
        return note;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final int getDoseId() {
        return doseId;
    }

    public final int getDoseNumber() {
        return doseNumber;
    }

    /**
     * Chooses nameVi or nameEn from the "Language" setting on each call; other codes give null.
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

    public final String getLocation() {
        return location;
    }

    public final int getStatus() {
        return status;
    }
}
