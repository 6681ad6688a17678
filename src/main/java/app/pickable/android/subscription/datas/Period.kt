/*
 * Lists the three period units a subscription offer can use.
 */
package app.pickable.android.subscription.datas

enum class Period {
    WEEK, MONTH, YEAR
}
