/*
 * A public url string with width and height, preset to an empty string and 0.
 */
package com.selroro.commonweal.bean;

public class WebPhotoObject{
	public String  url     = "";
	public int     w       = 0;
	public int     h       = 0;
}
