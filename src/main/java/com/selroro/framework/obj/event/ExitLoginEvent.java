/*
 * Event type with no fields; receivers can tell it apart only by its class.
 */
package com.selroro.framework.obj.event;

public class ExitLoginEvent {
}
