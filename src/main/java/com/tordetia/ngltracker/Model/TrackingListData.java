/*
 * Pairs a name string with a date string in a Serializable holder. Both are set by the constructor
 * and can be replaced through the setters, with no checks.
 */
package com.tordetia.ngltracker.Model;

import java.io.Serializable;

public class TrackingListData implements Serializable {

    String Name;
    String Date;

    public TrackingListData(String name, String date) {
        Name = name;
        Date = date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
