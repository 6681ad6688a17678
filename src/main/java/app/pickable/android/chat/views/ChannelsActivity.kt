/*
 * Shows the user's chat channels by connecting a ChannelsViewModel to this screen's views.
 * Viewmodel outputs arrive on the UI thread, are disposed through scopeProvider, and become view
 * changes, adapter updates, toasts or launched intents. Clicks and scrolling are sent back through
 * the viewmodel inputs. onCreate builds the views first, then subscribes to every output, then
 * fires the first fetches. onResume refreshes chat requests, rate-us eligibility, the free-request
 * timer and the notification state each time the screen comes back. Ads follow a round trip:
 * showInterstitial loads an ad, the load callback tells the viewmodel, and its displayInterstitial
 * output shows the ad.
 */
package app.pickable.android.chat.views

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pickable.android.chat.R
import app.pickable.android.chat.di.ChatComponent
import app.pickable.android.chat.di.ChatComponentManager
import app.pickable.android.chat.viewmodels.ChannelsViewModel
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.RecyclerViewPaginator
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.enums.isMan
import app.pickable.android.coreComponent

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.uber.autodispose.kotlin.autoDisposable

import io.reactivex.functions.Action

import kotlinx.android.synthetic.main.activity_channels.*

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ChannelsActivity : BaseActivity() {

    /**
     * These three lazy values build on each other, so the first use of _viewModel builds the
     * component, then the factory, then the viewmodel. ViewModelProviders keeps one viewmodel per
     * activity scope.
     */
    private val _component: ChatComponent by lazy { ChatComponentManager.chatComponent(coreComponent()) }
    private val _viewModelFactory by lazy { ChannelsViewModel.Factory(_component.environment(), scopeProvider) }
    private val _viewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(ChannelsViewModel::class.java) }

    /**
     * Assigned only at the end of onCreate, after every output is subscribed.
     */
    private var _recyclerViewPaginator: RecyclerViewPaginator? = null
    /**
     * Set in initViews, which must run before anything reads it.
     */
    private lateinit var _channelsAdapter: ChannelsAdapter
    private lateinit var _countDown: CountDown
    /**
     * Assigned only in loadInterstitial, so displayInterstitial must not run before an ad has been
     * requested.
     */
    private lateinit var _interstitial: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_channels)

        // Hands the launching intent to the viewmodel before any input is sent.
        _viewModel.intent(intent)

        // Must come before the subscriptions below: `_channelsAdapter::takeItems` reads the
        // lateinit adapter when the subscription is created, and reading it before initViews would
        // throw.
        initViews()

        _viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe({ back() })

        _viewModel.outputs.initGenderBasedViews()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(this::initGenderBasedViews)

        _viewModel.outputs.displayNotificationsDisable()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(::displayNotificationsDisable)

        // The emitted value is ignored; each emission only triggers building and launching the
        // notification settings intent.
        _viewModel.outputs.launchNotificationsSettingIntent()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildNotificationsSettingsIntent(this) }
                .autoDisposable(scopeProvider)
                .subscribe { launchIntent(it) }

        _viewModel.outputs.displayRateUsDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(this::displayRateUsDialog)

        _viewModel.outputs.launchGooglePlayIntent()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildGooglePlayIntent(this) }
                .autoDisposable(scopeProvider)
                .subscribe { launchIntent(it) }

        _viewModel.outputs.displayEmptyViews()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(this::displayEmptyViews)

        _viewModel.outputs.items()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(_channelsAdapter::takeItems)

        // Each emission is a pair of list position and item, destructured here; updateItem decides
        // whether to replace or append.
        _viewModel.outputs.updateItem()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { (position, item) ->
                    updateItem(position, item)
                }

        // Removal goes through safeRemoveItem so it never changes the list while it is scrolling.
        _viewModel.outputs.removeItem()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { (position, item) ->
                    safeRemoveItem(position, item)
                }

        // Each emission pairs a chat request with a navigation state. The intent is built from the
        // state, and the chat request is attached under the "KEY_CHAT_REQUEST" extra.
        _viewModel.outputs
                .nextNavigateToChatRequest()
                .compose(Transformers.observeForUI())
                .map {
                    val navigationState = it.second
                    val intent = IntentBuilder.build(navigationState)
                    intent.putExtra("KEY_CHAT_REQUEST", it.first)
                    return@map intent
                }
                .autoDisposable(scopeProvider)
                .subscribe { launchIntent(it) }

        _viewModel.outputs.nextFreeChatRequestsTime()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(::nextFreeChatRequestsTime)

        _viewModel.outputs.hideNextFreeChatRequestsCountdown()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    this.freeChatRequestCountDownLinearLayout.visibility = View.GONE
                }

        _viewModel.outputs
                .nextNavigationState()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.build(it) }
                .autoDisposable(scopeProvider)
                .subscribe { launchIntent(it) }

        _viewModel.outputs.showBanner()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(this::showBanner)

        _viewModel.outputs.showInterstitial()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe(this::showInterstitial)

        _viewModel.outputs.displayInterstitial()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { displayInterstitial() }

        // API errors show the error's own message; the network-error streams below show one shared
        // generic string instead.
        _viewModel.errors.fetchChatRequestsApiError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { this.showToastApiError(it) }

        _viewModel.errors.fetchChatRequestsNetworkError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { this.showToastError(app.pickable.android.R.string.common_network_error) }

        _viewModel.errors.fetchNextFreeChatRequestsTimeApiError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { this.showToastApiError(it) }

        _viewModel.errors.fetchNextFreeChatRequestsTimeNetworkError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { this.showToastError(app.pickable.android.R.string.common_network_error) }

        // The paginator gets the list and an action that asks the viewmodel for the next page of
        // channels.
        _recyclerViewPaginator = RecyclerViewPaginator(channelsRecyclerView, Action { _viewModel.inputs.fetchNextChannels() })

        // These inputs are sent only after every output above has a subscriber.
        _viewModel.inputs.startChatConnectIfNeeded()
        _viewModel.inputs.fetchUserMe()

        _viewModel.inputs.fetchChannels()
        initAds(mChannelsListBannerView)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return from the system notification settings. The
        // notification flag is read fresh each time, so the warning row follows changes made
        // outside the app.
        _viewModel.inputs.fetchChatRequests()
        _viewModel.inputs.couldDisplayRateUsDialog()
        _viewModel.inputs.fetchNextFreeChatRequestsTimer()
        _viewModel.inputs.areNotificationsEnabled(NotificationManagerCompat.from(this).areNotificationsEnabled())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown started in nextFreeChatRequestsTime.
        _countDown.stop()
    }

    override fun exitTransition(): Pair<Int, Int> = TransitionUtils.slideOutRight()


    /**
     * PRIVATE METHODS
     */

    private fun initViews() {
        channelsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            // The adapter receives the viewmodel inputs, so its rows talk to the same viewmodel as
            // this screen.
            itemAnimator = DefaultItemAnimator()
            _channelsAdapter = ChannelsAdapter(_viewModel.inputs)
            adapter = _channelsAdapter
        }

        channelsBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

        noChannelsButton.setOnClickListener {
            _viewModel.inputs.onNoChannelsClick()
        }

        notificationOffLinearLayout.setOnClickListener {
            _viewModel.inputs.onTurnOnNotificationClick()
        }

        // View.setOnScrollChangeListener exists only from API 23. On older devices the app bar is
        // never marked selected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            channelsRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                channelsAppBarLayout.isSelected = channelsRecyclerView.canScrollVertically(-1)
            }
        }

        val part1Text = getString(app.pickable.android.R.string.chat_all_subscription_unlimited_chat_request_part_1)
        val part2Text = getString(app.pickable.android.R.string.chat_all_subscription_unlimited_chat_request_part_2)
        val brightGrayColor = ContextCompat.getColor(this, app.pickable.android.R.color.brightGray)
        val colorAccent = ContextCompat.getColor(this, app.pickable.android.R.color.colorAccent)

        // The parts are joined with one space, which no span covers. If part 1 has 3 characters
        // and part 2 has 4, the text has 8 characters: gray covers 0–3, and accent plus bold cover
        // 4–8.
        val text = "$part1Text $part2Text"
        val spannableString = SpannableString(text)

        spannableString.setSpan(ForegroundColorSpan(brightGrayColor), 0, part1Text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(colorAccent), part1Text.length + 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), part1Text.length + 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        subscriptionUnlimitedCRTextView.text = spannableString

        // Created here, and not in onDestroy's scope, so that onDestroy can always stop it once
        // initViews has run.
        _countDown = CountDown(_viewModel.inputs)
    }

    private fun showBanner(should: Boolean) {
        if (should) {
            mChannelsListBannerView.visibility = View.VISIBLE
        } else {
            mChannelsListBannerView.visibility = View.GONE
        }
    }

    /**
     * A false value does nothing. Each true value builds a new InterstitialAd that replaces any
     * earlier one.
     */
    private fun showInterstitial(should: Boolean) {
        if (should) {
            loadInterstitial()
        }
    }

    private fun loadInterstitial() {
        _interstitial = InterstitialAd(this)
        _interstitial.adUnitId = getString(app.pickable.android.R.string.INTERSITIAL1)
        // Only loading is reported. Showing the ad waits for the viewmodel's displayInterstitial
        // output, which comes after this callback.
        _interstitial.adListener = object : AdListener() {
            override fun onAdLoaded() {
                _viewModel.interstitialLoaded()
            }
        }
        _interstitial.loadAd(AdRequest.Builder().build())
    }

    private fun displayInterstitial() {
        _interstitial.show()
    }

    private fun initGenderBasedViews(userMe: UserMe) {

        // requireNotNull throws IllegalArgumentException if the gender is null. Men get their own
        // texts and the second subtitle; all other genders get the women texts with that subtitle
        // hidden.
        if (requireNotNull(userMe.gender).isMan()) {
            noChannelsTitleTextView.text = getString(app.pickable.android.R.string.chat_all_title_empty_men)
            noChannelsSubtitleTextView.text = getString(app.pickable.android.R.string.chat_all_subtitle_empty_men)
            noChannelsButton.text = getString(app.pickable.android.R.string.chat_all_button_empty_men)
            noChannelsSubtitle2TextView.visibility = View.VISIBLE

        } else {
            noChannelsTitleTextView.text = getString(app.pickable.android.R.string.chat_all_title_empty_women)
            noChannelsSubtitleTextView.text = getString(app.pickable.android.R.string.chat_all_subtitle_empty_women)
            noChannelsButton.text = getString(app.pickable.android.R.string.chat_all_button_empty_women)
            noChannelsSubtitle2TextView.visibility = View.GONE
        }
    }

    /**
     * True shows the empty-state block and hides the list; false does the reverse. The two are
     * never visible together.
     */
    private fun displayEmptyViews(shouldDisplayButton: Boolean) {
        if (shouldDisplayButton) {
            noChannelsLinearLayout.visibility = View.VISIBLE
            channelsRecyclerView.visibility = View.GONE

        } else {
            noChannelsLinearLayout.visibility = View.GONE
            channelsRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The flag means notifications are on, so true hides the warning row and false shows it.
     */
    private fun displayNotificationsDisable(areNotificationsEnable: Boolean) {
        if (areNotificationsEnable) {
            notificationOffLinearLayout.visibility = View.GONE
        } else {
            notificationOffLinearLayout.visibility = View.VISIBLE
        }
    }

    private fun displayRateUsDialog(gender: Gender) {
        RateUsDialog.show(this, gender, _viewModel.inputs)
    }

    /**
     * An empty adapter, or a position at or past the end, appends the item; any other position
     * replaces the row in place. With 5 items, position 5 appends and position 2 replaces row 2.
     */
    private fun updateItem(position: Int, item: Any) {
        val itemsCount = _channelsAdapter.itemCount
        if (itemsCount > 0) {
            if (position >= itemsCount) {
                _channelsAdapter.takeItem(item)
            } else {
                _channelsAdapter.updateItem(position, item)
            }
        } else {
            _channelsAdapter.takeItem(item)
        }
    }

    /**
     * Checks containsItem before removing, so an item that is already gone is skipped instead of
     * removed again.
     */
    private fun safeRemoveItem(position: Int, item: Any) {
        if (channelsRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (_channelsAdapter.containsItem(item)) {
                _channelsAdapter.removeItem(position, item)
            }
        } else {
            // defer the removal until scrolling has stopped
            channelsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (_channelsAdapter.containsItem(item)) {
                            _channelsAdapter.removeItem(position, item)

                            channelsRecyclerView.removeOnScrollListener(this)
                        }
                    }
                }
            })
        }
    }

    /**
     * An empty string means there is no pending free request, so the countdown row is hidden.
     */
    private fun nextFreeChatRequestsTime(nextFreeTime: String) {
        if (nextFreeTime.isNotEmpty()) {
            freeChatRequestCountDownLinearLayout.visibility = View.VISIBLE

            //calculate CountDown
            val nextFreeTimeDateTime = DateTime(nextFreeTime, DateTimeZone.UTC)
            val nextFreeTimeInMillis = nextFreeTimeDateTime.millis
            val nowInMillis = DateTime.now().millis
            // Remaining time in milliseconds; for example, 12:00:00Z minus a current 11:59:00Z
            // gives 60000. If the time has already passed, the value is negative.
            val countDown = nextFreeTimeInMillis - nowInMillis

            _countDown.start(nextFreeChatRequestTextView, countDown)

            //listening for countdown click
            freeChatRequestCountDownLinearLayout.setOnClickListener {
                _viewModel.inputs.onUnlimitedChatRequestClick()
            }
        } else {
            freeChatRequestCountDownLinearLayout.visibility = View.GONE
        }
    }
}
