package com.xy103.edu.utils;

import java.util.List;

/**
 * List checks for the sectioned catalogue adapters.
 */
public class HotelUtils {

    /**
     * True for a null list or one with no items.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
