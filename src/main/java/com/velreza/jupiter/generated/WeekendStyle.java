/*
 * Weekend day pairs, each with the integer code Weekend writes; none (-1) means unset.
 */
package com.velreza.jupiter.generated;

public enum WeekendStyle {
   none(-1),
   SaturdaySunday(0),
   FridaySaturday(1),
   FINIS(-2);

    private final int _code;
    WeekendStyle(int code) {
        _code = code;
    }

    public int code() {
        return _code;
    }
}
