package com.caldavex.model;

import com.caldavex.common.AppPreferences;

import java.util.Date;

/**
 * Unlike Vaccination, this has no sick or dose identifiers, and the dose value has no getter here.
 */
public final class Vaccine {

    private int order;
    private String location;
    private boolean done;
    private String nameVi;
    private String nameEn;
    private String description;
    private Date date;
    private int dose;
    private String notes;
    private AppPreferences settings = AppPreferences.getInstance();

    public final void setOrder(int order) {
        this.order = order;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final boolean isDone() {
        return done;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    /**
     * The "Language" setting is read on every call; any code other than "vi" or "en" yields null.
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

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored Date itself, so changing it from outside alters this object.
     */
    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final String getNotes() {
        return notes;
    }

    public final void setDose(int dose) {
        this.dose = dose;
    }

    /**
     * List views and adapters that rely on toString show the localized name, which can be null.
     */
    @Override
    public final String toString() {
        return getLocalizedName();
    }
}
