package com.caldavex.model;

/**
 * Plain holder; count and limit accept any int, and index has no getter.
 */
public final class Interval {
    private int index;
    private int count;
    private int limit;

    public final int getCount() {
        return count;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final int getLimit() {
        return limit;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }
}
