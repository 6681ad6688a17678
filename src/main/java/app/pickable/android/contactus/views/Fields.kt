/*
 * Numeric field ids grouped by field. Source and Platform also carry a fixed string key, while
 * Version and Reason have only an id.
 */
package app.pickable.android.contactus.views

object Fields {

    object Source {
        const val ID = 114099565654L
        const val KEY = "source_android"
    }

    object Platform {
        const val ID = 114099563674L
        const val KEY = "android"
    }

    object Version {
        const val ID = 114099550053L
    }

    object Reason {
        const val ID = 114099565954L
    }
}
