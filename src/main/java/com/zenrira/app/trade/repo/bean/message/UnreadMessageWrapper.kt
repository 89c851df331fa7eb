package com.zenrira.app.trade.repo.bean.message

/**
 * Gson target for the unread-message JSON handed over by the message module
 * (ModuleImpl.getUnreadMsgInfo). No trade caller reads a field of it yet.
 */
class UnreadMessageWrapper
