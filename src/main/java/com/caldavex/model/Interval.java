package com.caldavex.model;

/**
 * Plain holder; number and subMonth accept any int, and sickId has no getter.
 */
public final class Interval {
    private int sickId;
    private int number;
    private int subMonth;

    public final int getNumber() {
        return number;
    }

    public final void setSickId(int sickId) {
        this.sickId = sickId;
    }

    public final int getSubMonth() {
        return subMonth;
    }

    public final void setNumber(int number) {
        this.number = number;
    }

    public final void setSubMonth(int subMonth) {
        this.subMonth = subMonth;
    }
}
