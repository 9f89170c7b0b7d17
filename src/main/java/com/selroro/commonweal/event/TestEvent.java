/*
 * Empty class with no fields or methods; its type is its only content.
 */
package com.selroro.commonweal.event;

@SuppressWarnings("ALL")
public class TestEvent {
}
