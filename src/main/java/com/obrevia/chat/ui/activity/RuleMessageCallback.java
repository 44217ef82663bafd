package com.obrevia.chat.ui.activity;

import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.ui.weight.MessageFormatter;

/**
 * Holds the arguments of one saveRuleSession call so it can be handed out as a MessageFormatter and
 * run later for each message.
 */
public final class RuleMessageCallback implements MessageFormatter {
    public final ChatSession context;
    public final boolean flagged;
    public final ZimHomeActivity_yueduiwangluo.RtmEventListener formatter;
    public final int index;
    public final ZimMsgRuleRecord rule;

    public RuleMessageCallback(ZimHomeActivity_yueduiwangluo.RtmEventListener formatter, ZimMsgRuleRecord rule, ChatSession context, int index, boolean flagged) {
        this.formatter = formatter;
        this.rule = rule;
        this.context = context;
        this.index = index;
        this.flagged = flagged;
    }

    @Override // com.obrevia.chat.ui.weight.MessageFormatter
    public final String format(ZimMsgRuleRecord message) {
        // Every call reuses the same rule, session, index and flag. Only the message changes.
        return this.formatter.saveRuleSession(this.rule, this.context, this.index, this.flagged, message);
    }
}
