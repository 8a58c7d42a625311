/*
 * Names the three stages, each carrying a fixed lowercase-first identifier.
 */
package com.mibenia.data.model

import com.google.gson.annotations.SerializedName

enum class Stage (val stageName: String){
    /**
     * Gson reads and writes this constant as "index" rather than the constant name.
     */
    @SerializedName("index")
    Index("index"),
    @SerializedName("anki")
    Anki("anki"),
    @SerializedName("heatMap")
    HeatMap("heatMap");

    /**
     * Lowercases the first letter of the constant name, e.g. HeatMap gives "heatMap", matching
     * stageName.
     */
    override fun toString(): String {
        return super.toString().decapitalize()
    }
}
