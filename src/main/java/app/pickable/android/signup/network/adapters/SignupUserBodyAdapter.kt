/*
 * Flattens a SignupData into the UserEnvelopeBody request body, passing fields by position; a null
 * gender or location gives a null tag, latitude and longitude.
 */
package app.pickable.android.signup.network.adapters

import app.pickable.android.commons.network.envelopes.UserEnvelopeBody
import app.pickable.android.signup.datas.SignupData

object SignupUserBodyAdapter {
    @JvmStatic
    fun toJson(
        signupData: SignupData
    ): UserEnvelopeBody = UserEnvelopeBody(
        signupData.gender?.tag,
        signupData.age,
        signupData.height,
        signupData.location?.latitude,
        signupData.location?.longitude,
        signupData.pictureId,
        signupData.phone
    )
}
