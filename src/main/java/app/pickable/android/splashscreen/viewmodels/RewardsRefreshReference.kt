/*
 * Binds a RewardsType so its refresh can be passed as a (List<Reward>) -> Unit, for example as a
 * stream callback.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.models.Reward

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class RewardsRefreshReference(type: RewardsType) : FunctionReference(1, type),
    (List<Reward>) -> Unit {
    override fun getName() = "refresh"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(RewardsType::class.java)
    /**
     * Descriptor shows the erased java.util.List parameter and a void result.
     */
    override fun getSignature() = "refresh(Ljava/util/List;)V"
    /**
     * Each list goes to the RewardsType given to the constructor.
     */
    override fun invoke(p1: List<Reward>) = (receiver as RewardsType).refresh(p1)
}
