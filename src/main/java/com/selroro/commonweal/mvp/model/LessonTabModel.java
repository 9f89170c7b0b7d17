/*
 * Holds no state and no request methods; its constructor does nothing.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.LessonTabContract;

public class LessonTabModel implements LessonTabContract.Model {

    public LessonTabModel() {
    }

}
