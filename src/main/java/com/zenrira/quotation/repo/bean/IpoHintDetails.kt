/*
 * Makes an IPO hint, a date version string plus an optional list of IPO stock entries, Parcelable
 * so it can pass between Android components. The outer parcel constructor rebuilds the list
 * through the nested CREATOR. Each entry writes its eight string fields in declaration order and
 * reads them back in that same order. A mismatch in either order would shift values into the wrong
 * fields.
 */
package com.zenrira.quotation.repo.bean

import android.os.Parcel
import android.os.Parcelable

data class IpoHintDetails(
    var dateVersion:String = "",
    var ipoList:ArrayList<IpoStockInfo>? = null
):Parcelable{
    // dateVersion and ipoList both go through the parcel, in that order.
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.createTypedArrayList(IpoStockInfo.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(dateVersion)
        // writeTypedList records a null list as a marker, so createTypedArrayList gives back null
        // rather than an empty list.
        parcel?.writeTypedList(ipoList)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class IpoStockInfo(
        var assetId:String = "",
        var name:String = "",
        var targetType:String = "",
        var logoUrl:String = "",
        var issuePrice:String = "",
        var market:String = "",
        var secType:String = "",
        var subSecType:String = ""
    ):Parcelable{
        /**
         * The eight reads follow writeToParcel's order, assetId through subSecType; the !! throws
         * if a null string sits in that slot.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(assetId)
            parcel?.writeString(name)
            parcel?.writeString(targetType)
            parcel?.writeString(logoUrl)
            parcel?.writeString(issuePrice)
            parcel?.writeString(market)
            parcel?.writeString(secType)
            parcel?.writeString(subSecType)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives a static CREATOR field, which Android and
         * createTypedArrayList look up.
         */
        companion object CREATOR : Parcelable.Creator<IpoStockInfo> {
            override fun createFromParcel(parcel: Parcel): IpoStockInfo {
                return IpoStockInfo(parcel)
            }

            override fun newArray(size: Int): Array<IpoStockInfo?> {
                return arrayOfNulls(size)
            }
        }


    }

    companion object CREATOR : Parcelable.Creator<IpoHintDetails> {
        override fun createFromParcel(parcel: Parcel): IpoHintDetails {
            return IpoHintDetails(parcel)
        }

        override fun newArray(size: Int): Array<IpoHintDetails?> {
            return arrayOfNulls(size)
        }
    }


}
