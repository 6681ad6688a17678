/*
 * Gives a Context, Activity or Fragment the app-wide CoreComponent held by PickableApplication;
 * any other application class fails the cast.
 */
package app.pickable.android

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import app.pickable.android.core.CoreComponent

fun coreComponent(context: Context): CoreComponent =
    (context.applicationContext as PickableApplication).coreComponent

fun Activity.coreComponent(): CoreComponent = coreComponent(this)

fun Fragment.coreComponent(): CoreComponent = coreComponent(requireContext())
