/*
 * Renders one profile card in a list: bindData stores the profile, and onBind resets the per-card
 * state and fills the picture, description, age, height, distance and session countdown from it,
 * wiring the report button to the optional listener. Pressing the picture fades the description
 * panel in, and releasing it fades the panel out. Two flags shared by displayDescription and
 * hideDescription keep those fades from overlapping. The countdown is started on each bind and
 * stopped on detach or when the session has already ended.
 */
package app.pickable.android.browser.views

import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.pickable.android.browser.R
import app.pickable.android.browser.models.PickableProfile
import app.pickable.android.commons.ImperialHeight
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.commons.ui.DistanceTextFormatter
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.predicates.MetricSystemPredicate
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.libs.utils.DistanceConverter

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class PickableProfileViewHolder(view: View, private val _analytics: Analytics, private val _listener: Listener?) : BaseViewHolder(view) {

    private val _pickableProfileMainPictureImageView by bind<ImageView>(R.id.pickableProfileMainPictureImageView)
    private val _pickableProfileReportButtonFrameLayout by bind<FrameLayout>(R.id.pickableProfileReportButtonFrameLayout)
    private val _pickableProfileDistanceTextView by bind<TextView>(R.id.pickableProfileDistanceTextView)
    private val _pickableProfileAgeTextView by bind<TextView>(R.id.pickableProfileAgeTextView)
    private val _pickableProfileHeightTextView by bind<TextView>(R.id.pickableProfileHeightTextView)
    private val _descriptionContainerLinearLayout by bind<LinearLayout>(R.id.descriptionContainerLinearLayout)
    private val _pickableProfileDescriptionTextView by bind<TextView>(R.id.pickableProfileDescriptionTextView)

    private val _pickableProfileForTextView by bind<TextView>(R.id.pickableProfileForTextView)
    private val _iconDescriptionImageView by bind<ImageView>(R.id.iconDescriptionImageView)

    private lateinit var _pickableProfile: PickableProfile

    /**
     * True only from the end of a fade-in until the end of a fade-out; hideDescription acts only
     * while it is set.
     */
    private var _isDescriptionDisplay = false
    /**
     * Set from animation start to animation end, so a press or release that arrives mid-fade is
     * ignored instead of starting a second animation.
     */
    private var _isAnimationInProgress = false

    /**
     * One countdown per holder, reused across binds; its end callback is empty, so the card does
     * nothing extra when time runs out beyond what CountDown itself does.
     */
    private val _sessionCountDown = CountDown(object : CountDown.Listener {
        override fun onCountDownEnded() { }
    })

    init {
        // The session countdown ends with the card: a card that leaves the window never returns.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) = _sessionCountDown.stop()
        })
    }

    /**
     * Casts the item to PickableProfile, so any other type throws ClassCastException; onBind reads
     * this lateinit field, so it must run after this call or it throws
     * UninitializedPropertyAccessException.
     */
    override fun bindData(data: Any) {
        _pickableProfile = data as PickableProfile
    }

    /**
     * Holders are recycled, so every view, listener and flag is rewritten here to drop whatever
     * the previously bound profile left behind.
     */
    override fun onBind() {
        _isDescriptionDisplay = false
        _isAnimationInProgress = false

        _pickableProfileMainPictureImageView.loadPicture(_pickableProfile.picture)

        // Each bind starts with the panel hidden, which matches the flags reset above.
        _descriptionContainerLinearLayout.visibility = View.GONE

        // The description is shown while the picture is pressed and hidden on release
        _pickableProfileMainPictureImageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> displayDescription()
                    MotionEvent.ACTION_UP   -> hideDescription()
                }
                // Consuming ACTION_DOWN is what makes this same listener receive the later
                // ACTION_UP.
                return true
            }
        })

        _descriptionContainerLinearLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                hideDescription()
            }
        })

        // An empty description hides the hint icon and shows a placeholder string instead.
        if(_pickableProfile.description.isEmpty()) {
            _iconDescriptionImageView.visibility = View.GONE
            _pickableProfileDescriptionTextView.setText(app.pickable.android.R.string.browser_description_empty)
        } else {
            _iconDescriptionImageView.visibility = View.VISIBLE
            _pickableProfileDescriptionTextView.text = _pickableProfile.description
        }

        // Values of -1 and below mean no value and leave the field blank, while 0 and above are
        // formatted into the mask.
        if(_pickableProfile.age > -1) {
            _pickableProfileAgeTextView.text = String.format(context().getString(app.pickable.android.R.string.browser_age), _pickableProfile.age.toString())
        } else {
            _pickableProfileAgeTextView.text = ""
        }

        if(_pickableProfile.height > -1) {
            // For imperial locales the feet text for the centimetre value is looked up. For
            // example, height 180 formats the mask with the looked-up text followed by " (180",
            // and the closing parenthesis is appended after formatting.
            if (MetricSystemPredicate.isImperial(Locale.getDefault())) {
                _pickableProfileHeightTextView.text = "${String.format(context().getString(app.pickable.android.R.string.browser_height_cm), ImperialHeight.getMapCmFeet()[_pickableProfile.height] + " (" + _pickableProfile.height)})"
            } else {
                _pickableProfileHeightTextView.text = String.format(context().getString(app.pickable.android.R.string.browser_height_cm), _pickableProfile.height.toString())
            }
        } else {
            _pickableProfileHeightTextView.text = ""
        }

        val distance = DistanceConverter.convert(_pickableProfile.distance, Locale.getDefault())

        val distanceKmMask = context().getString(app.pickable.android.R.string.browser_text_distance_km)
        val distanceMilesMask = context().getString(app.pickable.android.R.string.browser_text_distance_mi)
        val tooCloseKmMask = context().getString(app.pickable.android.R.string.browser_text_distance_close)

        // sessionEnd is read as a UTC instant, and the remaining time is its distance from now.
        // For example, an end 90 seconds ahead gives 90000 ms, while zero or less means the
        // session is over.
        val durationInMillis = (DateTime(_pickableProfile.sessionEnd, DateTimeZone.UTC).millis - DateTime.now().millis)

        if(durationInMillis > 0) {
            _sessionCountDown.start(_pickableProfileForTextView, durationInMillis, context().getString(app.pickable.android.R.string.browser_pickable_for))
        } else {
            // Stopping here keeps a countdown from an earlier bind of this recycled holder from
            // overwriting the zeroed text.
            _sessionCountDown.stop()
            _pickableProfileForTextView.text = String.format(context().getString(app.pickable.android.R.string.browser_pickable_for), "00:00:00")
        }

        // The formatter receives all three masks together with the locale-converted distance.
        _pickableProfileDistanceTextView.text = DistanceTextFormatter.format(distanceKmMask, distanceMilesMask, tooCloseKmMask, distance, Locale.getDefault())

        _pickableProfileReportButtonFrameLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads the field at click time, so the report concerns whichever profile is
                // currently bound; nothing happens when no listener was given.
                _listener?.onReportClick(_pickableProfile)
            }
        })
    }

    /**
     * Fades the panel in over 300 ms and tracks the analytics event, but only when the panel is
     * hidden and no fade is running, so repeated presses neither restart the fade nor track twice.
     */
    private fun displayDescription() {
        if(!_isDescriptionDisplay && !_isAnimationInProgress) {
            _analytics.track(Events.BROWSER_TRACK_SHOW_DESCRIPTION_CLICKED)

            var animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 300
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) { }

                override fun onAnimationEnd(p0: Animation?) {
                    _isDescriptionDisplay = true
                    _isAnimationInProgress = false
                }

                override fun onAnimationStart(p0: Animation?) {
                    _isAnimationInProgress = true
                }
            })

            // _isDescriptionDisplay turns true only when the fade ends. A release within those 300
            // ms is therefore ignored by hideDescription, and the panel stays shown until a later
            // hide request.
            _descriptionContainerLinearLayout.startAnimation(animation)
            _descriptionContainerLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors displayDescription with a 200 ms fade-out and no analytics event, acting only on a
     * panel that has fully faded in.
     */
    private fun hideDescription() {
        if(_isDescriptionDisplay && !_isAnimationInProgress) {
            var animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 200
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) { }

                override fun onAnimationEnd(p0: Animation?) {
                    _isDescriptionDisplay = false
                    _isAnimationInProgress = false
                }

                override fun onAnimationStart(p0: Animation?) {
                    _isAnimationInProgress = true
                }
            })

            _descriptionContainerLinearLayout.startAnimation(animation)
            _descriptionContainerLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Receives a report request for the profile on the card whose report button was tapped.
     */
    interface Listener {
        fun onReportClick(pickableProfile: app.pickable.android.browser.models.PickableProfile)
    }
}
