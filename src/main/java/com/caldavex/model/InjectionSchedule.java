/*
 * Holds one schedule entry filled through setters; getLocalizedName picks nameVi or nameEn from
 * the "Language" value in AppPreferences on each call, so one object answers in whichever language
 * is current.
 */
package com.caldavex.model;

import com.caldavex.common.AppPreferences;

/**
 * One dose of the region's schedule, due at an age in months; descVi, descEn and scheduleId can be
 * set but not read back here.
 */
public final class InjectionSchedule {
    private String nameVi;
    private String nameEn;
    private String descEn;
    private int scheduleId;
    private int sickId;
    /**
     * No range check: any int, zero or negative included, is stored and returned unchanged.
     */
    private int month;
    private String descVi;
    /**
     * Fetched once per object, when it is built; only getLocalizedName reads it.
     */
    private AppPreferences settings = AppPreferences.getInstance();

    public final int getMonth() {
        return month;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setDescVi(String descVi) {
        this.descVi = descVi;
    }

    public final int getSickId() {
        return sickId;
    }

    public final void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final String getLocalizedName() {
        String localizedName = null;
        // Values other than "vi" and "en" give null; a null setting throws NullPointerException
        // from the switch.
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

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final void setDescEn(String descEn) {
        this.descEn = descEn;
    }
}
