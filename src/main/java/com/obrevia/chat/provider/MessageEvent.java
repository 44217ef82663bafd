/*
 * Abstract event subtype that adds no members and leaves getCode and getPayload to subclasses.
 */
package com.obrevia.chat.provider;

public abstract class MessageEvent extends BaseEvent {

}
