/*
 * Models an asset group that is read from JSON, with unknown keys ignored, and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must keep the same
 * field order. assetInfos is never written, so a group rebuilt from a Parcel always has a null
 * asset list.
 */
package com.zenrira.optional.repo.bean

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OptionalGroup<T>(
    var groupId: Long = 0,
    var groupName: String? = "",
    var systemFlag: Int = -1,
    var groupType: Int = -1,
    var hideFlag: Int = -1,
    var isSelected: Boolean = false,
    //文件夹收录的个数
    var assetCount: Int = 0,
    //观察列表中已选中的个数
    var selectedCount: Int = 0,
    var assetIsChange: Boolean = false,
    var assetInfos: ArrayList<T>? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean travels as one
     * byte, and any nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        null
    )

    /**
     * When dest is null, nothing is written. A field added here needs a matching read at the same
     * position in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeLong(groupId)
        dest?.writeString(groupName)
        dest?.writeInt(systemFlag)
        dest?.writeInt(groupType)
        dest?.writeInt(hideFlag)
        dest?.writeByte(if (isSelected) 1 else 0)
        dest?.writeInt(assetCount)
        dest?.writeInt(selectedCount)
        dest?.writeByte(if (assetIsChange) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Always produces OptionalGroup<Any>, whatever element type the group had when it was written.
     */
    companion object CREATOR : Parcelable.Creator<OptionalGroup<Any>> {
        override fun createFromParcel(parcel: Parcel): OptionalGroup<Any> {
            return OptionalGroup(parcel)
        }

        override fun newArray(size: Int): Array<OptionalGroup<Any>?> {
            return arrayOfNulls(size)
        }
    }


}
