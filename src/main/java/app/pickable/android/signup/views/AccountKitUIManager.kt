/*
 * Customises the Account Kit login UI: a header fragment, button types per flow state and a text
 * position. As a Parcelable BaseUIManager it is written to and rebuilt from a Parcel. The private
 * Parcel constructor and writeToParcel must therefore read and write the same fields in the same
 * order. The CREATOR companion sends parcels to that constructor. The public constructor starts a
 * phone-login manager with every optional field null.
 */
package app.pickable.android.signup.views

import android.app.Fragment
import android.os.Parcel
import android.os.Parcelable

import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.ui.BaseUIManager
import com.facebook.accountkit.ui.ButtonType
import com.facebook.accountkit.ui.LoginFlowState
import com.facebook.accountkit.ui.LoginType
import com.facebook.accountkit.ui.TextPosition

class AccountKitUIManager : BaseUIManager {
    /**
     * Only field without a null default; each constructor must assign it.
     */
    private var _loginType: LoginType
    private var _entryButton: ButtonType? = null
    private var _confirmButton: ButtonType? = null
    private var _textPosition: TextPosition? = null
    private var _error: AccountKitError? = null

    private constructor(source: Parcel) : super(source) {
        // Rebuilds the login type from its ordinal, so reordering LoginType constants would change
        // the result. writeToParcel always writes PHONE here, so a round trip yields PHONE.
        _loginType = LoginType.values()[source.readInt()]
        // Read in the same order as writeToParcel writes
        _confirmButton = source.readString()?.let { ButtonType.valueOf(it) }
        // A null name written for a missing button reads back as null, and let skips valueOf; a
        // name that is not a ButtonType constant makes valueOf throw.
        _entryButton = source.readString()?.let { ButtonType.valueOf(it) }
        _textPosition = source.readString()?.let { TextPosition.valueOf(it) }
    }

    constructor() : super(-1) {
        _loginType = LoginType.PHONE
    }

    /**
     * Returns a new header fragment for every flow state.
     */
    override fun getHeaderFragment(state: LoginFlowState): Fragment? {
        return AccountKitHeaderFragment.newInstance()
    }


    /**
     * Entry states (phone or email input) get the entry button and code or confirmation states get
     * the confirm button; every other state gets null.
     */
    override fun getButtonType(state: LoginFlowState): ButtonType? {
        return when (state) {
            LoginFlowState.PHONE_NUMBER_INPUT, LoginFlowState.EMAIL_INPUT -> _entryButton
            LoginFlowState.CODE_INPUT, LoginFlowState.CONFIRM_ACCOUNT_VERIFIED -> _confirmButton
            else -> null
        }
    }

    /**
     * Gives the same position whatever the state.
     */
    override fun getTextPosition(state: LoginFlowState): TextPosition? {
        return _textPosition
    }

    override fun onError(error: AccountKitError?) {
        // Keeps the last reported error; null replaces it.
        _error = error
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base fields go first, matching the super(source) call that the Parcel constructor makes
        // before reading its own fields.
        super.writeToParcel(dest, flags)
        dest.writeInt(LoginType.PHONE.ordinal)
        // Writes the confirm button before the entry button, the order the Parcel constructor
        // reads them in.
        dest.writeString(_confirmButton?.name)
        dest.writeString(_entryButton?.name)
        dest.writeString(_textPosition?.name)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unpacking looks up.
     */
    companion object CREATOR : Parcelable.Creator<AccountKitUIManager> {
        override fun createFromParcel(parcel: Parcel): AccountKitUIManager {
            return AccountKitUIManager(parcel)
        }

        /**
         * Gives a typed array of nulls of the requested size, as the Creator contract expects.
         */
        override fun newArray(size: Int): Array<AccountKitUIManager?> {
            return arrayOfNulls(size)
        }
    }

}
