/*
 * Maps Gender to its string tag and back; Moshi finds the two methods through their @ToJson and
 * @FromJson annotations.
 */
package app.pickable.android.core.network.adapters

import app.pickable.android.core.models.enums.Gender
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for {@link Gender}.
 */
class GenderAdapter {

    @ToJson
    fun toJson(gender: Gender): String {
        return gender.tag
    }

    @FromJson
    fun fromJson(tag: String): Gender? {
        return Gender.genderFromTag(tag)
    }

}
