/*
 * Lets Android carry a skip rule's five optional text fields through a Parcel: writeToParcel
 * writes them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package ai.syrovio.app.security.shouldnotobfuscated.dto

import android.os.Parcel
import android.os.Parcelable

class SkipRuleConfig():Parcelable {
    var ruleid:String? =""
    var title:String? =""
    var skipTime:String? =""
    var skipFlag:String? =""
    var skipDuration:String? =""
    /**
     * Reads must match writeToParcel's order exactly, and a parcel carrying null leaves the field
     * null rather than the default empty string.
     */
    constructor(parcel: Parcel) : this() {
        ruleid = parcel.readString()
        title = parcel.readString()
        skipTime = parcel.readString()
        skipFlag = parcel.readString()
        skipDuration = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ruleid)
        parcel.writeString(title)
        parcel.writeString(skipTime)
        parcel.writeString(skipFlag)
        parcel.writeString(skipDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipRuleConfig> {
        override fun createFromParcel(parcel: Parcel): SkipRuleConfig {
            return SkipRuleConfig(parcel)
        }

        override fun newArray(size: Int): Array<SkipRuleConfig?> {
            return arrayOfNulls(size)
        }
    }

}
