/*
 * Immutable grid point. of always builds a new instance and checks no range, and equals is not
 * overridden, so two cells with the same row and column are distinct to equals and to collections.
 */
package nornezo.android.tools.lock;

/**
 * One point of the 3 x 3 gesture grid. PatternStorage stores it as row * 3 + column.
 */
public class PatternCell {
    private final int row;
    private final int column;

    private PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static PatternCell of(int row, int column) {
        return new PatternCell(row, column);
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
