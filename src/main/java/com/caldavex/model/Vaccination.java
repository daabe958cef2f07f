/*
 * Holds one dose row with its user, dose and disease ids, date, done flag, both an int number and
 * a String injectionNumber, a description and a vaccine name. Every field is set separately, so a
 * half-filled object keeps Java defaults: 0 for the ids and number, false for done and null for
 * the strings and date. getLocalizedName picks nameVi or nameEn from the current "Language"
 * setting.
 */
package com.caldavex.model;

import com.caldavex.common.AppPreferences;

import java.util.Date;

/**
 * One dose of a child's book, as viewUserSchedule gives it.
 */
public final class Vaccination {
    private int userId;
    private int doseId;
    private int sickId;
    private Date date;
    private String nameVi;
    private String nameEn;
    private boolean done;
    /**
     * number is an int while injectionNumber is a String; the two are set separately and nothing
     * here keeps them in step.
     */
    private int number;
    private String description;
    private String injectionNumber;
    private String vaccineName;
    private AppPreferences settings = AppPreferences.getInstance();

    public final String getDescription() {
        return description;
    }

    /**
     * The Date is kept by reference and getDate returns it, so changes made to it by either side
     * show in this object.
     */
    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setInjectionNumber(String injectionNumber) {
        this.injectionNumber = injectionNumber;
    }

    public final void setDoseId(int doseId) {
        this.doseId = doseId;
    }

    public final Date getDate() {
        return date;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final boolean isDone() {
        return done;
    }

    public final void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public final void setNumber(int number) {
        this.number = number;
    }

    public final String getInjectionNumber() {
        return injectionNumber;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final int getDoseId() {
        return doseId;
    }

    public final int getSickId() {
        return sickId;
    }

    public final String getLocalizedName() {
        String localizedName = null;
        // "vi" and "en" are matched exactly; other values return null, and a null setting throws
        // NullPointerException.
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

    public final String getVaccineName() {
        return vaccineName;
    }

    public final int getNumber() {
        return number;
    }
}
