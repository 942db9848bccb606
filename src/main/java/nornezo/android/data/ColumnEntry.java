/*
 * Mutable triple of strings for one column entry: id, name and value. With no constructor
 * declared, every field stays null until its setter runs.
 */
package nornezo.android.data;

public class ColumnEntry {

    private String columnId;
    private String columnName;
    private String columnValue;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

}
