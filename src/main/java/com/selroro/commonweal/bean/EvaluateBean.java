/*
 * Holds an evaluation's eva_id and name as public strings.
 */
package com.selroro.commonweal.bean;

public class EvaluateBean {
    public String eva_id;
    public String name;
}
