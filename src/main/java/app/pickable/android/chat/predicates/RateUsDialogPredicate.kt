/*
 * Decides whether the rate-us dialog may be shown by parsing display rules from a remote-config
 * JSON string with Moshi and testing them against stored counts and dates. isShowable evaluates
 * its checks in order and stops at the first one that fails: rules present, feature enabled,
 * install age, message count, and then a cooldown gate. The stored dates are turned into Joda
 * DateTime values as epoch milliseconds, and each rule offset is added to them in minutes.
 */
package app.pickable.android.chat.predicates

import app.pickable.android.chat.preferences.MessageSentPreferencesType
import app.pickable.android.chat.preferences.RateUsPreferencesType
import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.remoteconfig.RateUsDialogDisplayRules
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import com.squareup.moshi.Moshi
import org.joda.time.DateTime
import java.io.IOException
import javax.inject.Inject

class RateUsDialogPredicate @Inject constructor(
    private val _rateUsPreferences: RateUsPreferencesType,
    private val _messageSentPreferences: MessageSentPreferencesType,
    private val _remoteConfig: RemoteConfigType,
    private val _build: Build,

    private val _moshi: Moshi
) : RateUsDialogPredicateType {

    @Throws(IOException::class)
    override fun isShowable(): Boolean {
        // The rules are fetched and parsed again on every call, so a remote-config change applies
        // at the next check. A malformed string makes fromJson throw, and that exception leaves
        // this method.
        val remoteConfigRateUsDialog = _remoteConfig.getString("rate_us_dialog_display_rules")
        val rateUsDialogDisplayRulesJsonAdapter = _moshi.adapter(RateUsDialogDisplayRules::class.java)
        val rateUsDialogDisplayRules = rateUsDialogDisplayRulesJsonAdapter.fromJson(remoteConfigRateUsDialog)

        return when {
            // A null result from the adapter means there are no rules, so the dialog is not shown.
            rateUsDialogDisplayRules == null -> false

            !isFeatureEnable(rateUsDialogDisplayRules) -> false

            !isMinTimeWaitAfterInstallReach(rateUsDialogDisplayRules) -> false

            !isMinMessageSentReach(rateUsDialogDisplayRules) -> false

            // This gate passes when either cooldown has expired or the user has neither rated nor
            // passed. Example: lastRateDate is 0, lastPassDate is 30 minutes ago and
            // delayAfterLater is 60. Both cooldown checks return false, and isNeverAnswer is false
            // because the pass date is set, so the result is false until more than 30 further
            // minutes pass.
            !(isMinTimeBetweenTwoRateDisplayReach(rateUsDialogDisplayRules)
                    || isMinTimeBetweenTwoPassDisplayReach(rateUsDialogDisplayRules)
                    || isNeverAnswer()) -> false

            else -> true
        }
    }

    private fun isFeatureEnable(rateUsDialogDisplayRules: RateUsDialogDisplayRules): Boolean =
            rateUsDialogDisplayRules.isEnable

    private fun isMinTimeWaitAfterInstallReach(rateUsDialogDisplayRules: RateUsDialogDisplayRules): Boolean {
        val firstInstallTime = DateTime(_build.firstInstallTime())

        // minTimeAfterInstall counts minutes; for example, 1440 keeps the dialog blocked for the
        // first day after install.
        val minTimeWanted = firstInstallTime.plusMinutes(rateUsDialogDisplayRules.minTimeAfterInstall)

        return minTimeWanted.isBeforeNow
    }

    private fun isMinMessageSentReach(rateUsDialogDisplayRules: RateUsDialogDisplayRules): Boolean =
            _messageSentPreferences.messageSentCount >= rateUsDialogDisplayRules.minMessagesChatSend

    private fun isMinTimeBetweenTwoRateDisplayReach(rateUsDialogDisplayRules: RateUsDialogDisplayRules): Boolean {
        val isMinTimeBetweenTwoDisplayReach =
                if (_rateUsPreferences.lastRateDate > 0L) {
                    val lastRateUsDateTime = DateTime(_rateUsPreferences.lastRateDate)

                    val nextMinTimeDisplayNotGive = lastRateUsDateTime.plusMinutes(rateUsDialogDisplayRules.periodicityAfterRate)

                    nextMinTimeDisplayNotGive.isBeforeNow
                } else {
                    false
                }

        return isMinTimeBetweenTwoDisplayReach
    }

    private fun isMinTimeBetweenTwoPassDisplayReach(rateUsDialogDisplayRules: RateUsDialogDisplayRules): Boolean {
        val isMinTimeBetweenTwoDisplayReach =
                if (_rateUsPreferences.lastPassDate > 0L) {
                    val lastRateUsDateTime = DateTime(_rateUsPreferences.lastPassDate)

                    val nextMinTimeReach = lastRateUsDateTime.plusMinutes(rateUsDialogDisplayRules.delayAfterLater)

                    nextMinTimeReach.isBeforeNow
                } else {
                    false
                }

        return isMinTimeBetweenTwoDisplayReach
    }

    /**
     * True only when both dates are exactly 0, which lets a first-time user through the cooldown
     * gate.
     */
    private fun isNeverAnswer(): Boolean =
            _rateUsPreferences.lastRateDate == 0L && _rateUsPreferences.lastPassDate == 0L
}
