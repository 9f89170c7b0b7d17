/*
 * Wraps one public WebPhotoObject field with no accessors.
 */
package com.selroro.commonweal.bean;

public class UploadPhotoObject {
	public WebPhotoObject n;
}
