/*
 * Checks the generated protobuf outer classes under quote.client, communication.client and
 * push.probuf: each one's embedded descriptor must load, link its dependencies and carry the
 * expected package. Calling getDescriptor() runs the class's static setup, which parses the
 * embedded descriptor and builds its dependencies, so a broken one throws while the array is being
 * filled and fails the test before any assertion. Each loaded FileDescriptor is then compared with
 * its own proto form: the dependency names it declares against the descriptors it actually linked,
 * in order. Finally its package is checked against the rule keyed on the file name's "client/"
 * prefix.
 */
package com.zenrira.protobuf;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.Descriptors.FileDescriptor;

import org.junit.Test;

/**
 * Every generated outer class (the ones in the tree and the ones protoc makes from src/main/proto)
 * loads: its embedded descriptor parses and links to the same dependencies it names.
 */
public class ProtobufDescriptorsTest {

    /**
     * Only the listed classes are checked, so a newly generated outer class is covered only once
     * it is added to the array.
     */
    @Test
    public void everyGeneratedOuterClassLoads() {
        // Each entry's getDescriptor() call loads its class and its dependencies' classes in turn,
        // so an error in a shared dependency shows up at the first entry that needs it.
        FileDescriptor[] files = {
                com.zenrira.protobuf.quote.client.QuoteBasePush.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteBaseReq.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteBaseResp.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteCommonDefine.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushBaseQuote.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowOuterClass.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowTs.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushDetailQuote.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushExtendQuote.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushMarketStatus.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushTimesharing.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushTinyQuote.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuotePushTradeTicker.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqCapitalNetflow.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqCapitalNetflowTs.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqFiveTimesharing.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqKlineWithTech.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqQuote.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqQuoteList.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqTimesharing.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteReqTradeTicker.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteSubscribe.getDescriptor(),
                com.zenrira.protobuf.quote.client.QuoteUnsubscribe.getDescriptor(),
                com.zenrira.protobuf.quote.client.Wrapper.getDescriptor(),
                com.zenrira.protobuf.communication.client.CmncLoginReq.getDescriptor(),
                com.zenrira.protobuf.communication.client.CmncLoginResp.getDescriptor(),
                com.zenrira.push.probuf.Base.getDescriptor(),
                com.zenrira.push.probuf.BaseQuot.getDescriptor(),
                com.zenrira.push.probuf.HkBondQuot.getDescriptor(),
                com.zenrira.push.probuf.HkBroker.getDescriptor(),
                com.zenrira.push.probuf.HkBrokerV2.getDescriptor(),
                com.zenrira.push.probuf.HkCapitalFlow.getDescriptor(),
                com.zenrira.push.probuf.HkCapitalNetFlowTs.getDescriptor(),
                com.zenrira.push.probuf.HkCbbcQuot.getDescriptor(),
                com.zenrira.push.probuf.HkConcept.getDescriptor(),
                com.zenrira.push.probuf.HkFundQuot.getDescriptor(),
                com.zenrira.push.probuf.HkIdxQuot.getDescriptor(),
                com.zenrira.push.probuf.HkIndustry.getDescriptor(),
                com.zenrira.push.probuf.HkOrder.getDescriptor(),
                com.zenrira.push.probuf.HkStkQuot.getDescriptor(),
                com.zenrira.push.probuf.HkTimesharing.getDescriptor(),
                com.zenrira.push.probuf.HkTradeTicker.getDescriptor(),
                com.zenrira.push.probuf.HkWarrantQuot.getDescriptor(),
                com.zenrira.push.probuf.IdxDetailForIdxPage.getDescriptor(),
                com.zenrira.push.probuf.LogonReq.getDescriptor(),
                com.zenrira.push.probuf.LogonResp.getDescriptor(),
                com.zenrira.push.probuf.Option.getDescriptor(),
                com.zenrira.push.probuf.PushCommonDefine.getDescriptor(),
                com.zenrira.push.probuf.QuotDetail.getDescriptor(),
                com.zenrira.push.probuf.Session.getDescriptor(),
                com.zenrira.push.probuf.StockConnect.getDescriptor(),
                com.zenrira.push.probuf.Subscribe.getDescriptor(),
                com.zenrira.push.probuf.Unsubscribe.getDescriptor(),
        };
        // Every assertion passes the file's name as its message, so a failure names the descriptor
        // that broke.
        for (FileDescriptor file : files) {
            // The proto form lists the dependency names written in the file, and getDependencies()
            // lists the linked descriptors; a count mismatch means a dependency was dropped or
            // added while linking.
            assertEquals(file.getName(), file.toProto().getDependencyList().size(), file.getDependencies().size());
            for (int i = 0; i < file.getDependencies().size(); i++) {
                // Names are compared position by position, so the linked dependencies must keep
                // the declared order as well as the same set.
                assertEquals(file.getName(), file.toProto().getDependency(i), file.getDependencies().get(i).getName());
            }
            // A file whose name begins with "client/" must declare no package; every other file
            // must declare com.zenrira.push.probuf.
            String expected = file.getName().startsWith("client/") ? "" : "com.zenrira.push.probuf";
            assertEquals(file.getName(), expected, file.getPackage());
        }
    }
}
