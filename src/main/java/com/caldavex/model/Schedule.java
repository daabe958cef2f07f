package com.caldavex.model;

import com.caldavex.common.AppPreferences;

/**
 * Timing fields are stored as given with no ordering check, so ageFrom may exceed ageTo and
 * startMonth may exceed endMonth.
 */
public final class Schedule {
    private int totalDoses;
    private int order;
    private int ageFrom;
    private int ageMin;
    private int ageTo;
    private String nameVi;
    private String descVi;
    private String nameEn;
    private String descEn;
    private int startMonth;
    private int endMonth;
    private int gapDays;
    private int interval;
    private int reminderDays;
    private AppPreferences settings = AppPreferences.getInstance();

    public final int getAgeFrom() {
        return ageFrom;
    }

    /**
     * ageMin can be set but has no getter here.
     */
    public final void setAgeMin(int ageMin) {
        this.ageMin = ageMin;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final int getAgeTo() {
        return ageTo;
    }

    public final void setAgeFrom(int ageFrom) {
        this.ageFrom = ageFrom;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final int getInterval() {
        return interval;
    }

    public final void setAgeTo(int ageTo) {
        this.ageTo = ageTo;
    }

    public final void setDescVi(String descVi) {
        this.descVi = descVi;
    }

    public final int getStartMonth() {
        return startMonth;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public final void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public final int getEndMonth() {
        return endMonth;
    }

    public final void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public final int getGapDays() {
        return gapDays;
    }

    public final void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public final int getReminderDays() {
        return reminderDays;
    }

    public final void setGapDays(int gapDays) {
        this.gapDays = gapDays;
    }

    public final int getTotalDoses() {
        return totalDoses;
    }

    public final void setReminderDays(int reminderDays) {
        this.reminderDays = reminderDays;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    /**
     * Read on each call from the "Language" setting; null for codes other than "vi" or "en".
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

    /**
     * Returns the localized description, not the name, so any list or spinner that renders this
     * through toString shows the description; it is null when the language is neither "vi" nor
     * "en".
     */
    @Override
    public final String toString() {
        String localizedDescription = null;
        switch (settings.getString("Language")) {
            case "vi":
                localizedDescription = descVi;
                break;
            case "en":
                localizedDescription = descEn;
                break;
        }
        return localizedDescription;
    }
}
