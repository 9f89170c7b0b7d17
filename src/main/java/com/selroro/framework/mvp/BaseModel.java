/*
 * Marker type for the models that presenters receive through initVM.
 */
package com.selroro.framework.mvp;

public interface BaseModel {

}
