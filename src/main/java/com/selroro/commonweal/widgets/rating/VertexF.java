/*
 * Holds a float x/y point plus a next reference, so points can be chained as a singly linked list.
 */
package com.selroro.commonweal.widgets.rating;

class VertexF {
    public VertexF next;

    public float x;

    public float y;

    public VertexF() {
        super();
    }

    public VertexF(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }
}
