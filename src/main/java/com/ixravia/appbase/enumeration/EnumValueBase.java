package com.ixravia.appbase.enumeration;

/**
 * An enumeration that travels as a number.
 */
public interface EnumValueBase {

    int getIntValue();
}
