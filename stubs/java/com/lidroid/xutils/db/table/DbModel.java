/*
 * Stand-in for xUtils' DbModel (outside code, not served by any registry here).
 * One result row: column values kept as text by column name.
 */
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<String, String>();

    public void add(String columnName, String value) {
        dataMap.put(columnName, value);
    }

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }

    /** Throws NumberFormatException when the column is missing or not a number. */
    public long getLong(String columnName) {
        return Long.parseLong(dataMap.get(columnName));
    }
}
