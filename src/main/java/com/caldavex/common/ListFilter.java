/*
 * Three list filters, each with an int code from 0 to 2 that getValue returns.
 */
package com.caldavex.common;

public enum ListFilter {
	NEW(0), 
	RECENT(1), 
	GROUP(2); 
    private int value;    

    private ListFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
