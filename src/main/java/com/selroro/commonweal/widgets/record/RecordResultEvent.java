package com.selroro.commonweal.widgets.record;

/**
 * Posted by RecordingService when a recording has ended; its type alone carries the news.
 */
public class RecordResultEvent {
}
