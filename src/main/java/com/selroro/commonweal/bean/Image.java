package com.selroro.commonweal.bean;

/**
 * A picture on the device, as listed by the image selector.
 */
public class Image {
    public String path;
}
