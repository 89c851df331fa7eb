/*
 * Builds protobuf Base.BaseMsg envelopes for the push socket: heartbeat, logon, subscribe and
 * unsubscribe. Each public builder serializes its inner request message to bytes and hands them to
 * buildBaseMsg, which wraps them with a command, tag and market. The builders keep no state, so
 * they can be called in any order.
 */
package com.zenrira.socket

import com.google.protobuf.ByteString
import com.zenrira.log.LogProxy
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.LogonReq
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.push.probuf.Subscribe
import com.zenrira.push.probuf.Unsubscribe

class ProbufHelper {
    companion object {
        /**
         * A heartbeat carries no body, only the HEART_BEAT command with the default tag and
         * market.
         */
        fun buildHeartBeatMsg(): Base.BaseMsg {
            return buildBaseMsg(PushCommonDefine.Command.HEART_BEAT, ByteString.EMPTY)
        }

        fun buildSessionMsg(encryptSession: String) :Base.BaseMsg{
            val contentMsg = LogonReq.LogonReqMsg.newBuilder().setEncryptSession(encryptSession).build()
            // The logon envelope uses the default empty tag and the HK market.
            return buildBaseMsg(PushCommonDefine.Command.LOGON_REQ, contentMsg.toByteString())
        }

        fun buildSubscribeMsg(assetIds: List<String>, commands: List<PushCommonDefine.Command>, tag: String = "", level: String = "LV0", language: String = "zh-rCN", market: String = "HK"): Base.BaseMsg {
            // Joins command names with trailing spaces, e.g. [A, B] becomes "A B ", only for the
            // warning log.
            var temp = StringBuilder()
            for (command in commands!!) {
                temp?.append(command.toString() + " ")
            }
            LogProxy.instant().warning("buildSubscribeMsg cmd: $temp", SocketHelper.TAG)
            // Language is sent only on subscribe, while tag and market go on the outer envelope.
            val contentMsg = Subscribe.SubscribeMsg.newBuilder().setQuotLevel(level).setLanguage(language).addAllAssetIds(assetIds).addAllCmds(commands).build()
            return buildBaseMsg(PushCommonDefine.Command.SUBSCRIBE, contentMsg.toByteString(), tag, market)
        }

        fun buildUnSubscribeMsg(assetIds: List<String>, commands: List<PushCommonDefine.Command>, tag: String = "", level: String = "LV0", market: String = "HK"): Base.BaseMsg {
            var temp = StringBuilder()
            for (command in commands!!) {
                temp?.append(command.toString() + " ")
            }
            LogProxy.instant().warning("buildUnSubscribeMsg cmd: $temp", SocketHelper.TAG)
            // Unlike subscribe, no language is set on the unsubscribe request.
            val contentMsg = Unsubscribe.UnsubscribeMsg.newBuilder().setQuotLevel(level!!).addAllAssetIds(assetIds).addAllCmds(commands).build()
            return buildBaseMsg(PushCommonDefine.Command.UNSUBSCRIBE, contentMsg.toByteString(), tag, market)
        }


        private fun buildBaseMsg(cmd: PushCommonDefine.Command, contents: ByteString, tag: String = "", market: String = "HK"): Base.BaseMsg {
            return Base.BaseMsg.newBuilder().setCmd(cmd).setTag(tag).setMarket(market).setContents(contents).build()
        }

        /**
         * A null level falls back to the same "LV0" default the builders use.
         */
        fun transformQuotLevel(level: String?): String {
            return level ?: "LV0"
        }


    }
}
