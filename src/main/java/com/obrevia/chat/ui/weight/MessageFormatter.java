/*
 * Turns a ZimMsgRuleRecord into a String through a single format method.
 */
package com.obrevia.chat.ui.weight;

import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;

/**
 * @ClassName MessageFormatter
 **/
public interface MessageFormatter {
    String format(ZimMsgRuleRecord message);

}
