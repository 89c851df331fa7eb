/*
 * Holds one payload with its module, sub-module and package-type numbers.
 */
package com.zenrira.socket

data class BusinessData(var module : Int,var subModule :Int,var pkgType :Int,var content: ByteArray ) {
}
