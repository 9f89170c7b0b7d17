/*
 * Marker interface for activity views; it adds nothing to BaseView.
 */
package com.selroro.framework.mvp;

public interface BaseActivityView extends BaseView {
}
