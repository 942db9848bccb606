/*
 * Records a touch gesture over a 3 x 3 grid and draws it. Touch events go through cellAt, which
 * maps a point to a cell, and addCell, which appends the cell to the ordered pattern list and
 * marks it in selected, first adding any middle cell the jump skipped over. onDraw paints lines
 * through pattern and rings from selected, so the two must always change together, which addCell
 * and clearPattern do. When the finger lifts, the listener gets a copy of the pattern, so clearing
 * the view afterwards leaves the caller's list unchanged.
 */
package nornezo.android.tools.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 gesture grid, drawn on the canvas. A finger joins the points it passes; lifting it
 * hands the pattern to the OnPatternListener.
 */
public class LockPatternView extends View {
    /**
     * Cells in the order they were joined. The selected array below marks the same cells by row
     * and column, so membership is checked without scanning this list.
     */
    private final List<PatternCell> pattern = new ArrayList<PatternCell>();
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener patternListener;
    private boolean pathHidden;
    private boolean drawing;
    /**
     * Last finger position. While drawing is true, a loose line runs from the last joined cell to
     * this point.
     */
    private float fingerX, fingerY;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are given in dp and scaled by density; for example, 4 dp becomes 8 px at
        // density 2.
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(2 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setColor(Color.parseColor("#2894FF"));
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.patternListener = listener;
    }

    /**
     * true draws neither the joined points nor the lines, so nobody can read the gesture off the
     * screen.
     */
    public void hiddenPath(boolean hidden) {
        this.pathHidden = hidden;
        invalidate();
    }

    public void clearPattern() {
        // Empties the list and the flags together and ends any loose line to the finger, then
        // redraws.
        pattern.clear();
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                selected[r][c] = false;
        drawing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the smaller side wins, so a wrap_content height follows the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED height, as inside a vertical scroll parent, takes the width. A width of
        // 600 under UNSPECIFIED gives a 600 x 600 view, while 600 x 400 otherwise gives 400 x 400.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            height = width;
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        // One third of the smaller padded side, so a 300 x 300 view with no padding has 100 px
        // cells and column 1 is centred at 150. The grid starts at the top-left padding, and any
        // extra width or height is left at the right or bottom.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /**
     * The cell whose inner circle (a third of the cell) holds the point, or null.
     */
    private PatternCell cellAt(float x, float y) {
        float size = cellSize();
        float radius = size / 3f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                // The hit area reaches sqrt(1.6), about 1.26, times the ring radius. With 90 px
                // cells the ring radius is 30 px, so a point counts up to about 37.9 px from the
                // centre. Cells are tried in row order and the first hit wins.
                if (dx * dx + dy * dy <= radius * radius * 1.6f)
                    return PatternCell.of(r, c);
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        // A cell already in the pattern is ignored, so each cell appears once and passing over it
        // again adds nothing.
        if (selected[cell.getRow()][cell.getColumn()])
            return;
        // A line across the middle point of a row, column or diagonal takes that point too.
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dr = cell.getRow() - last.getRow();
            int dc = cell.getColumn() - last.getColumn();
            // Only straight or diagonal jumps over one cell get here: 0 or 2 rows and 0 or 2
            // columns. From (0,0), going to (0,2) adds (0,1) first, and going to (2,2) adds (1,1).
            // A jump from (0,0) to (2,1) has |dc| = 1 and adds nothing in between.
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1) {
                // Integer division truncates toward zero, so dr = -2 gives -1 and the midpoint is
                // right in both directions.
                int midRow = last.getRow() + dr / 2;
                int midColumn = last.getColumn() + dc / 2;
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    pattern.add(PatternCell.of(midRow, midColumn));
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the touch is not consumed and the pattern stays as it
        // is.
        if (!isEnabled())
            return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts from an empty grid, dropping what the last gesture
                // left there.
                clearPattern();
                drawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Down and move both fall through to the code after the switch, which records the
                // finger and adds any cell under it.
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // The lift point is checked once more, so a cell reached only by the final event
                // still counts.
                PatternCell upCell = cellAt(x, y);
                if (upCell != null)
                    addCell(upCell);
                invalidate();
                if (!pattern.isEmpty() && patternListener != null)
                    patternListener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without telling the listener.
                clearPattern();
                return true;
            default:
                // Other actions are consumed without moving the finger point or adding cells.
                return true;
        }
        fingerX = x;
        fingerY = y;
        PatternCell cell = cellAt(x, y);
        if (cell != null)
            addCell(cell);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        float outer = size / 3f;
        float inner = size / 9f;
        boolean showPath = !pathHidden;

        // Lines are drawn before the circles, so the white-filled rings cover each line's ends and
        // the path appears to run between ring edges.
        if (showPath && !pattern.isEmpty()) {
            PatternCell first = pattern.get(0);
            float lastX = centerX(first.getColumn());
            float lastY = centerY(first.getRow());
            for (int n = 1; n < pattern.size(); n++) {
                PatternCell cell = pattern.get(n);
                float cx = centerX(cell.getColumn());
                float cy = centerY(cell.getRow());
                canvas.drawLine(lastX, lastY, cx, cy, pathPaint);
                lastX = cx;
                lastY = cy;
            }
            // The loose segment to the finger shows only while a gesture is in progress; ACTION_UP
            // clears drawing before its redraw.
            if (drawing)
                canvas.drawLine(lastX, lastY, fingerX, fingerY, pathPaint);
        }

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float cx = centerX(c);
                float cy = centerY(r);
                // With the path hidden, every ring is drawn grey and without a dot, so joined
                // cells look like the rest.
                boolean on = showPath && selected[r][c];
                // Style and colour are set for every ring because the shared paint is left in fill
                // mode with the previous ring's colour. Each ring is a white fill plus an outline
                // of the same radius. Joined rings also get a dot a third of the ring radius,
                // which is a ninth of the cell.
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, outer, circlePaint);
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(on ? Color.parseColor("#2894FF") : Color.parseColor("#CCCCCC"));
                canvas.drawCircle(cx, cy, outer, circlePaint);
                if (on) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, inner, circlePaint);
                }
            }
        }
    }
}
