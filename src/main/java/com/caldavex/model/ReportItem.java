package com.caldavex.model;

import com.caldavex.common.AppPreferences;

/**
 * One disease of a child's report, as viewReport gives it: the number of doses and each dose's
 * status.
 */
public final class ReportItem {
    private int totalDoses;
    private int sickId;
    private int total;
    private int userId;
    private int number1;
    private String codeVi;
    private String nameVi;
    private String codeEn;
    private String nameEn;
    private int number3;
    private int number4;
    private int number5;
    private int number2;
    private int number6;
    private AppPreferences settings = AppPreferences.getInstance();

    public final int getTotal() {
        return total;
    }

    /**
     * userId can be set but has no getter here.
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setCodeVi(String codeVi) {
        this.codeVi = codeVi;
    }

    public final int getNumber1() {
        return number1;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setCodeEn(String codeEn) {
        this.codeEn = codeEn;
    }

    public final int getNumber2() {
        return number2;
    }

    public final void setNumber1(int number1) {
        this.number1 = number1;
    }

    public final void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public final int getNumber3() {
        return number3;
    }

    public final void setNumber2(int number2) {
        this.number2 = number2;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final int getNumber4() {
        return number4;
    }

    public final void setNumber3(int number3) {
        this.number3 = number3;
    }

    public final int getNumber5() {
        return number5;
    }

    public final void setNumber4(int number4) {
        this.number4 = number4;
    }

    public final int getNumber6() {
        return number6;
    }

    public final void setNumber5(int number5) {
        this.number5 = number5;
    }

    public final int getTotalDosesX() {
        return totalDoses;
    }

    public final void setNumber6(int number6) {
        this.number6 = number6;
    }

    public final int getSickId() {
        return sickId;
    }

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    /**
     * Read on each call from the "Language" setting; null for codes other than "vi" or "en".
     */
    public final String getLocalizedCode() {
        String localizedName = null;
        switch (settings.getString("Language")) {
            case "vi":
                localizedName = codeVi;
                break;
            case "en":
                localizedName = codeEn;
                break;
        }
        return localizedName;
    }

    /**
     * Returns the localized name, not the code; it is null when the language is neither "vi" nor
     * "en".
     */
    @Override
    public final String toString() {
        String localizedDescription = null;
        switch (settings.getString("Language")) {
            case "vi":
                localizedDescription = nameVi;
                break;
            case "en":
                localizedDescription = nameEn;
                break;
        }
        return localizedDescription;
    }
}
