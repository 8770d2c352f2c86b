package com.sw.basiclib.event;

/**
 * Posted when the stored TF origin channel changes, so the TopOn waterfall group is set again.
 */
public class TopOnWaterfallFlowGroupEvent {

}
