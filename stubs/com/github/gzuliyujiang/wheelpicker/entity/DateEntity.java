// Stand-in for AndroidPicker's date value (com.github.gzuliyujiang.wheelpicker.entity), which is
// not served: a year, a 1-based month and a day.
package com.github.gzuliyujiang.wheelpicker.entity;

public class DateEntity {

    public final int year;
    public final int month;
    public final int day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity target(int year, int month, int day) {
        return new DateEntity(year, month, day);
    }
}
