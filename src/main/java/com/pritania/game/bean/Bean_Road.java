package com.pritania.game.bean;

import java.util.List;

/**
 * One one-stroke ("一笔画") puzzle: a grid of rows x cols cells, some of them blocked, and the cell
 * the stroke starts from. Cells are numbered row by row from 0. The road (a stroke through every
 * open cell) is found on the first request for help and kept here.
 */
public class Bean_Road {
    private final int row;
    private final int col;
    private final int start;
    private final boolean[] open;
    private final int openCount;
    private List<Integer> road;

    public Bean_Road(int row, int col, int start, boolean[] open) {
        this.row = row;
        this.col = col;
        this.start = start;
        this.open = open;
        int count = 0;
        for (boolean b : open) {
            if (b) {
                count++;
            }
        }
        this.openCount = count;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getStart() {
        return start;
    }

    public boolean isOpen(int cell) {
        return open[cell];
    }

    public int getOpenCount() {
        return openCount;
    }

    public List<Integer> getRoad() {
        return road;
    }

    public void setRoad(List<Integer> road) {
        this.road = road;
    }
}
