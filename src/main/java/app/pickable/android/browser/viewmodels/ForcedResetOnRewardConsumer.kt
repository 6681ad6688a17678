/*
 * On every reward state it accepts, null included, it emits one Irrelevant signal to the
 * forced-reset subject; the state's contents are never read.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.RewardState
import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class ForcedResetOnRewardConsumer(private val forcedResetAfterUnlockedReward: PublishSubject<Irrelevant>) : Consumer<RewardState> {
    override fun accept(state: RewardState?) {
            forcedResetAfterUnlockedReward.onNext(Irrelevant)
        }
}
