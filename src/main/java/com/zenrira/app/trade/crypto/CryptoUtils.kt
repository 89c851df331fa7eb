package com.zenrira.app.trade.crypto

/**
 * The dialogs import the trade RSA helper from this package; it is the one in app.trade.util.
 */
typealias CryptoUtils = com.zenrira.app.trade.util.CryptoUtils
