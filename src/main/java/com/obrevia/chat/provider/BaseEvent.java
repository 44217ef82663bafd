/*
 * Base type for events that expose an integer code and an untyped payload.
 */
package com.obrevia.chat.provider;

public abstract class BaseEvent  {

    public abstract int getCode();

    public abstract Object getPayload();
}
