/*
 * Adds a test() extension that wraps a LifecycleRegistry in a TestLifecycleOwner through its
 * create factory.
 */
package com.uber.autodispose.android.lifecycle.test

import androidx.lifecycle.LifecycleRegistry

import io.reactivex.annotations.CheckReturnValue

@CheckReturnValue
fun LifecycleRegistry.test(): TestLifecycleOwner {
    return TestLifecycleOwner.create(this)
}
