/*
 * Holds the state of a correcting control: one selected menu position plus five independent
 * boolean flags named for red pen, arrow, circle, back and before, each read and written through
 * its own getter and setter.
 */
package com.selroro.commonweal.adapter;

public class CorrectingControlStatus {
    /**
     * Defaults to 0, and no range check is made on it here.
     */
    private int menuPosition;
    private boolean redPen;
    private boolean redArrow;
    private boolean redCircle;
    private boolean redBack;
    private boolean redBefore;


    public int getMenuPosition() {
        return menuPosition;
    }

    public void setMenuPosition(int menuPosition) {
        this.menuPosition = menuPosition;
    }

    public boolean isRedPen() {
        return redPen;
    }

    public void setRedPen(boolean redPen) {
        this.redPen = redPen;
    }

    public boolean isRedArrow() {
        return redArrow;
    }

    public void setRedArrow(boolean redArrow) {
        this.redArrow = redArrow;
    }

    public boolean isRedCircle() {
        return redCircle;
    }

    public void setRedCircle(boolean redCircle) {
        this.redCircle = redCircle;
    }

    public boolean isRedBack() {
        return redBack;
    }

    public void setRedBack(boolean redBack) {
        this.redBack = redBack;
    }

    public boolean isRedBefore() {
        return redBefore;
    }

    public void setRedBefore(boolean redBefore) {
        this.redBefore = redBefore;
    }

}
