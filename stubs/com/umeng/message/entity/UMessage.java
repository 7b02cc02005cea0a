/*
 * Stand-in for the Umeng push SDK (not served by any registry): a pushed message. The app reads
 * none of its members; it only hands the message on to UTrack.
 */
package com.umeng.message.entity;

/**
 * Empty here, whereas the SDK's message carries fields such as the title, text and custom body.
 */
public class UMessage {
}
