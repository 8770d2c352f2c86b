package com.pritania.game.UtilView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pritania.game.bean.Bean_Road;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The one-stroke board. The stroke starts on the start cell and is drawn by dragging to
 * neighbouring open cells (up, down, left or right); no cell may be used twice, and dragging back
 * onto the previous cell takes the last step back. Touching a cell of the stroke cuts it back to
 * that cell. The road is passed when the stroke covers every open cell.
 * Help looks for a full road on a worker thread and draws it under the stroke.
 */
public class Grid_Yibi extends View {
    private static final int COLOR_CELL = 0xFFE3E1F2;
    private static final int COLOR_VISITED = 0xFFFFC46B;
    private static final int COLOR_START = 0xFF7E57C2;
    private static final int COLOR_STROKE = 0xFFFF7043;
    private static final int COLOR_HELP = 0x9942A5F5;

    private Bean_Road road;
    private Listener listener;
    private final List<Integer> stroke = new ArrayList<>();
    private List<Integer> helpRoad;
    private boolean passed;
    /**
     * Bumped by every reset, so an answer from a search started before it is dropped.
     */
    private volatile int searchId;
    private boolean searching;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cellRect = new RectF();
    private final Path linePath = new Path();
    private float cellSize;
    private float left;
    private float top;

    public Grid_Yibi(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void initGrid(Bean_Road road, Listener listener) {
        this.road = road;
        this.listener = listener;
        refreshGrid();
    }

    /**
     * Clears the stroke back to the start cell and leaves help.
     */
    public void refreshGrid() {
        searchId++;
        searching = false;
        stroke.clear();
        if (road != null) {
            stroke.add(road.getStart());
        }
        passed = false;
        helpRoad = null;
        if (listener != null) {
            listener.setIsHelping(false);
        }
        invalidate();
    }

    /**
     * Shows a full road. It is searched once per puzzle and kept in the Bean_Road.
     */
    public void getHelp() {
        if (road == null || searching) {
            return;
        }
        if (road.getRoad() != null) {
            showHelp(road.getRoad());
            return;
        }
        searching = true;
        final int id = searchId;
        final Bean_Road target = road;
        final Listener targetListener = listener;
        new Thread(() -> {
            List<Integer> found = findRoad(target, targetListener, id);
            if (found == null) {
                post(() -> {
                    if (id == searchId) {
                        searching = false;
                    }
                });
                return;
            }
            target.setRoad(found);
            targetListener.saveYibi(target, found);
            post(() -> {
                if (id == searchId) {
                    searching = false;
                    showHelp(found);
                }
            });
        }).start();
    }

    private void showHelp(List<Integer> found) {
        helpRoad = found;
        // The stroke keeps only the part that already follows the road.
        int same = 0;
        while (same < stroke.size() && same < found.size() && stroke.get(same).equals(found.get(same))) {
            same++;
        }
        while (stroke.size() > Math.max(1, same)) {
            stroke.remove(stroke.size() - 1);
        }
        listener.setIsHelping(true);
        invalidate();
    }

    // ---- road search ----

    private List<Integer> findRoad(Bean_Road r, Listener l, int id) {
        int[] found = new int[r.getOpenCount()];
        boolean[] used = new boolean[r.getRow() * r.getCol()];
        found[0] = r.getStart();
        used[r.getStart()] = true;
        if (!search(r, l, id, used, found, 1)) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (int cell : found) {
            list.add(cell);
        }
        return list;
    }

    private boolean search(Bean_Road r, Listener l, int id, boolean[] used, int[] found, int length) {
        if (length == found.length) {
            return true;
        }
        if (id != searchId || l.stopGettingRoad()) {
            return false;
        }
        int head = found[length - 1];
        if (!canFinish(r, used, head, found.length - length)) {
            return false;
        }
        // Cells with the fewest free neighbours first: they are the easiest to strand.
        Integer[] next = freeNeighbours(r, used, head);
        Arrays.sort(next, (a, b) -> freeNeighbours(r, used, a).length - freeNeighbours(r, used, b).length);
        for (int cell : next) {
            used[cell] = true;
            found[length] = cell;
            if (search(r, l, id, used, found, length + 1)) {
                return true;
            }
            used[cell] = false;
        }
        return false;
    }

    /**
     * False when the free cells are no longer one region reachable from the head, or when more
     * than one of them has a single way in (only the last cell of the road may).
     */
    private boolean canFinish(Bean_Road r, boolean[] used, int head, int remaining) {
        boolean[] seen = new boolean[used.length];
        List<Integer> todo = new ArrayList<>();
        for (int cell : freeNeighbours(r, used, head)) {
            seen[cell] = true;
            todo.add(cell);
        }
        int reached = 0;
        int ends = 0;
        while (!todo.isEmpty()) {
            int cell = todo.remove(todo.size() - 1);
            reached++;
            Integer[] free = freeNeighbours(r, used, cell);
            int ways = free.length + (isNeighbour(r, cell, head) ? 1 : 0);
            if (ways <= 1 && ++ends > 1) {
                return false;
            }
            for (int next : free) {
                if (!seen[next]) {
                    seen[next] = true;
                    todo.add(next);
                }
            }
        }
        return reached == remaining;
    }

    private Integer[] freeNeighbours(Bean_Road r, boolean[] used, int cell) {
        List<Integer> list = new ArrayList<>(4);
        int y = cell / r.getCol();
        int x = cell % r.getCol();
        if (y > 0) list.add(cell - r.getCol());
        if (y < r.getRow() - 1) list.add(cell + r.getCol());
        if (x > 0) list.add(cell - 1);
        if (x < r.getCol() - 1) list.add(cell + 1);
        List<Integer> free = new ArrayList<>(4);
        for (int c : list) {
            if (r.isOpen(c) && !used[c]) {
                free.add(c);
            }
        }
        return free.toArray(new Integer[0]);
    }

    private boolean isNeighbour(Bean_Road r, int a, int b) {
        int ay = a / r.getCol();
        int ax = a % r.getCol();
        int by = b / r.getCol();
        int bx = b % r.getCol();
        return Math.abs(ay - by) + Math.abs(ax - bx) == 1;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (road == null || passed) {
            return false;
        }
        int cell = cellAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int index = stroke.indexOf(cell);
                if (index >= 0) {
                    while (stroke.size() > index + 1) {
                        stroke.remove(stroke.size() - 1);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (cell >= 0) {
                    moveTo(cell);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Steps the stroke toward the cell along its row or column, one neighbour at a time, so a
     * quick drag over several cells in a line is followed. Any blocked, used or off-line cell
     * stops it.
     */
    private void moveTo(int cell) {
        int col = road.getCol();
        boolean changed = false;
        while (!passed) {
            int head = stroke.get(stroke.size() - 1);
            if (head == cell) {
                break;
            }
            int hy = head / col;
            int hx = head % col;
            int cy = cell / col;
            int cx = cell % col;
            int next;
            if (hy == cy) {
                next = head + (cx > hx ? 1 : -1);
            } else if (hx == cx) {
                next = head + (cy > hy ? col : -col);
            } else {
                break;
            }
            if (stroke.size() > 1 && stroke.get(stroke.size() - 2) == next) {
                // Back onto the previous cell: the last step is taken back.
                stroke.remove(stroke.size() - 1);
            } else if (road.isOpen(next) && !stroke.contains(next)) {
                stroke.add(next);
                if (stroke.size() == road.getOpenCount()) {
                    passed = true;
                }
            } else {
                break;
            }
            changed = true;
        }
        if (changed) {
            invalidate();
        }
        if (passed && listener != null) {
            listener.saveYibi(road, new ArrayList<>(stroke));
            listener.passed(road);
        }
    }

    private int cellAt(float x, float y) {
        measureCells();
        if (cellSize <= 0) {
            return -1;
        }
        int cx = (int) Math.floor((x - left) / cellSize);
        int cy = (int) Math.floor((y - top) / cellSize);
        if (cx < 0 || cy < 0 || cx >= road.getCol() || cy >= road.getRow()) {
            return -1;
        }
        return cy * road.getCol() + cx;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (road == null) {
            return;
        }
        int rows = road.getRow();
        int cols = road.getCol();
        measureCells();
        float gap = cellSize * 0.06f;
        float corner = cellSize * 0.18f;

        cellPaint.setStyle(Paint.Style.FILL);
        for (int cell = 0; cell < rows * cols; cell++) {
            if (!road.isOpen(cell)) {
                continue;
            }
            float x = left + (cell % cols) * cellSize;
            float y = top + (cell / cols) * cellSize;
            cellRect.set(x + gap, y + gap, x + cellSize - gap, y + cellSize - gap);
            cellPaint.setColor(stroke.contains(cell) ? COLOR_VISITED : COLOR_CELL);
            canvas.drawRoundRect(cellRect, corner, corner, cellPaint);
        }

        if (helpRoad != null) {
            linePaint.setColor(COLOR_HELP);
            linePaint.setStrokeWidth(cellSize * 0.12f);
            canvas.drawPath(pathOf(helpRoad), linePaint);
        }
        if (stroke.size() > 1) {
            linePaint.setColor(COLOR_STROKE);
            linePaint.setStrokeWidth(cellSize * 0.24f);
            canvas.drawPath(pathOf(stroke), linePaint);
        }

        cellPaint.setColor(COLOR_START);
        int start = road.getStart();
        canvas.drawCircle(centerX(start), centerY(start), cellSize * 0.22f, cellPaint);
    }

    /**
     * Square cells as large as the view allows, the board centred; touches are read against the
     * same grid, drawn or not.
     */
    private void measureCells() {
        int rows = road.getRow();
        int cols = road.getCol();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        cellSize = Math.min(width / (float) cols, height / (float) rows);
        left = getPaddingLeft() + (width - cellSize * cols) / 2f;
        top = getPaddingTop() + (height - cellSize * rows) / 2f;
    }

    private Path pathOf(List<Integer> cells) {
        linePath.reset();
        for (int i = 0; i < cells.size(); i++) {
            int cell = cells.get(i);
            if (i == 0) {
                linePath.moveTo(centerX(cell), centerY(cell));
            } else {
                linePath.lineTo(centerX(cell), centerY(cell));
            }
        }
        return linePath;
    }

    private float centerX(int cell) {
        return left + (cell % road.getCol() + 0.5f) * cellSize;
    }

    private float centerY(int cell) {
        return top + (cell / road.getCol() + 0.5f) * cellSize;
    }

    public interface Listener {
        /**
         * A full road of the puzzle: the one found for help, or the player's finished stroke.
         */
        void saveYibi(Bean_Road road, List<Integer> path);

        void passed(Bean_Road road);

        void setIsHelping(boolean isHelping);

        boolean isHelping();

        /**
         * Polled while the help search runs; true stops it.
         */
        boolean stopGettingRoad();
    }
}
