/*
 * Holds one dose for display in DialogDetailInjection: names in two languages, vaccine name, dose
 * label, date, description and a done flag. Names are chosen at read time from the "Language"
 * setting, and toString returns the same localized name.
 */
package com.caldavex.model;

import com.caldavex.common.AppPreferences;

import java.util.Date;

/**
 * One dose of a child's book, as viewInjectionBook gives it; its ids have no getter here.
 */
public final class Injection {

    private int sickId;
    private String vaccineName;
    /**
     * DialogDetailInjection checks this first, so a done dose shows as injected whatever its date.
     */
    private boolean done;
    private String nameVi;
    private String nameEn;
    private String description;
    /**
     * Kept by reference; getDate returns this same Date, so changes to it by a caller alter the
     * dose.
     */
    private Date date;
    private int userId;
    /**
     * Kept as text; nothing here parses it, so the label shows whatever string was set.
     */
    private String injectionNumber;
    private AppPreferences settings = AppPreferences.getInstance();

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final String getVaccineName() {
        return vaccineName;
    }

    public final void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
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

    public final String getLocalizedName() {
        String localizedName = null;
        // Unmatched languages give null, and a null setting throws NullPointerException from the
        // switch.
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

    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setInjectionNumber(String injectionNumber) {
        this.injectionNumber = injectionNumber;
    }

    public final String getInjectionNumber() {
        return injectionNumber;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public final String toString() {
        return getLocalizedName();
    }
}
