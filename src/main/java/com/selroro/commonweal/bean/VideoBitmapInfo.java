package com.selroro.commonweal.bean;

/**
 * The 3:4 area of the camera view that a snapshot keeps, in view pixels. Dividing by scale gives
 * snapshot pixels.
 */
public class VideoBitmapInfo {

    private int screenX;
    private int screenY;
    private int width;
    private int height;
    private float scale;

    public int getScreenX() {
        return screenX;
    }

    public void setScreenX(int screenX) {
        this.screenX = screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public void setScreenY(int screenY) {
        this.screenY = screenY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
