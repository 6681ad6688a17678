/*
 * Runs the signup step where the user picks, crops and uploads a profile picture. The view model
 * decides each step and the activity only carries out what its streams emit. onCreate hands the
 * launch intent to the view model, then subscribes to every output and error stream on the UI
 * scheduler, scoped to the lifecycle. Those subscribers call the private helpers here to check or
 * request permissions, start camera, gallery or cropper, read the picture's bounds, show it and
 * toggle the button and loader. Every activity result, and the measured size via
 * pictureSizeChecked, flows back into the view model.
 */
package app.pickable.android.features.signup.views;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.pickable.android.R;
import app.pickable.android.common.libs.ActivityResult;
import app.pickable.android.common.libs.images.ImageLoader;
import app.pickable.android.common.libs.rx.transformers.UiSchedulers;
import app.pickable.android.common.libs.storage.PhoneStorage;
import app.pickable.android.common.models.PictureSize;
import app.pickable.android.core.libs.ui.BaseActivity;
import app.pickable.android.core.libs.ui.Transitions;
import app.pickable.android.features.signup.di.SignupComponent;
import app.pickable.android.features.signup.viewmodels.SignupUploadPictureViewModel;
import app.pickable.android.utils.CameraPermissionHelper;
import app.pickable.android.utils.CropIntentBuilder;
import app.pickable.android.utils.GalleryPermissionHelper;
import app.pickable.android.utils.PictureFileCreator;
import app.pickable.android.utils.dialogs.PictureChooserBottomSheetDialog;

import com.google.android.material.snackbar.Snackbar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends BaseActivity, from which getLifecycleProvider is inherited; that provider scopes every
 * subscription made in onCreate.
 */
public final class SignupUploadPictureActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult; they come back as requestCode in
     * onActivityResult, which forwards them with every other result to the view model.
     */
    private static final int GALLERY_PHOTO_REQUEST_CODE = 2;
    private static final int CAMERA_PHOTO_REQUEST_CODE = 3;

    /**
     * Maps a view id (boxed Integer) to the View found for it; stays null until the first
     * findCachedView call builds it.
     */
    private HashMap _$_findViewCache;
    /**
     * Each Lazy runs its initializer once on the first getValue and hands back that same object
     * afterwards; the three private getters below are the only places that read these fields.
     */
    private final Lazy component$delegate = LazyKt.lazy(new ComponentInitializer(this));
    private final Lazy viewModelFactory$delegate = LazyKt.lazy(new ViewModelFactoryInitializer(this));
    private final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer(this));

    // Entry points used by the listener and consumer classes of this screen.
    public static final void access$navigateBack(SignupUploadPictureActivity activity) {
        activity.navigateBack();
    }

    public static final void access$checkCameraPermissionState(SignupUploadPictureActivity activity) {
        activity.checkCameraPermissionState();
    }

    public static final void access$checkGalleryPermissionState(SignupUploadPictureActivity activity) {
        activity.checkGalleryPermissionState();
    }

    public static final SignupComponent access$getComponent(SignupUploadPictureActivity activity) {
        return activity.getComponent();
    }

    public static final AndroidLifecycleScopeProvider access$getLifecycleProvider(SignupUploadPictureActivity activity) {
        return activity.getLifecycleProvider();
    }

    public static final SignupUploadPictureViewModel access$getViewModel(SignupUploadPictureActivity activity) {
        return activity.getViewModel();
    }

    public static final SignupUploadPictureViewModel.Factory access$getViewModelFactory(SignupUploadPictureActivity activity) {
        return activity.getViewModelFactory();
    }

    public static final void access$showCameraPermissionSystemDialog(SignupUploadPictureActivity activity) {
        activity.showCameraPermissionSystemDialog();
    }

    public static final void access$showPermissionSystemDialog(SignupUploadPictureActivity activity) {
        activity.showPermissionSystemDialog();
    }

    public static final void access$showPictureChooserBottomSheetDialog(SignupUploadPictureActivity activity) {
        activity.showPictureChooserBottomSheetDialog();
    }

    public static final void access$showSnackbarPermissionDenied(SignupUploadPictureActivity activity) {
        activity.showSnackbarPermissionDenied();
    }

    public static final void access$checkPictureSize(SignupUploadPictureActivity activity, Uri uri) {
        activity.checkPictureSize(uri);
    }

    public static final void access$displayPictureSelected(SignupUploadPictureActivity activity, Uri uri) {
        activity.displayPictureSelected(uri);
    }

    public static final void access$launchCropper(SignupUploadPictureActivity activity, Uri uri) {
        activity.launchCropper(uri);
    }

    public static final void access$enableUploadPictureButton(SignupUploadPictureActivity activity, boolean enable) {
        activity.enableUploadPictureButton(enable);
    }

    public static final void access$launchGalleryIntent(SignupUploadPictureActivity activity, Intent intent) {
        activity.launchGalleryIntent(intent);
    }

    public static final void access$launchCameraIntent(SignupUploadPictureActivity activity, Intent intent) {
        activity.launchCameraIntent(intent);
    }

    public static final void access$showLoadingView(SignupUploadPictureActivity activity, boolean display) {
        activity.showLoadingView(display);
    }

    /**
     * Passes both a granted and a not-granted callback; CameraPermissionHelper decides which one
     * runs for the current permission state.
     */
    private void checkCameraPermissionState() {
        CameraPermissionHelper.INSTANCE.checkPermissionState(this, new CameraPermissionGrantedCallback(this), new CameraPermissionNotGrantedCallback(this));
    }

    private void checkGalleryPermissionState() {
        GalleryPermissionHelper.INSTANCE.checkPermissionState(this, new GalleryPermissionGrantedCallback(this), new GalleryPermissionNotGrantedCallback(this));
    }

    /**
     * Shows the system camera permission prompt; the accepted or refused callback receives the
     * user's answer.
     */
    private void showCameraPermissionSystemDialog() {
        CameraPermissionHelper.INSTANCE.requestPermission(this, new CameraPermissionAcceptedCallback(this), new CameraPermissionRefusedCallback(this));
    }

    private void showPermissionSystemDialog() {
        GalleryPermissionHelper.INSTANCE.requestPermission(this, new GalleryPermissionAcceptedCallback(this), new GalleryPermissionRefusedCallback(this));
    }

    /**
     * Anchored to the root linear layout so the snackbar sits at the bottom of this screen; it is
     * used for any denied permission and always shows the gallery-denied text.
     */
    private void showSnackbarPermissionDenied() {
        Snackbar snackBar = Snackbar.make((LinearLayout) this.findCachedView(R.id.signupPictureLinearLayout), R.string.common_permission_gallery_denied_text, Snackbar.LENGTH_LONG);

        // The action button's listener receives this activity.
        snackBar.setAction(R.string.common_permission_gallery_denied_button, new PermissionDeniedActionListener(this));

        snackBar.show();
    }

    private void showPictureChooserBottomSheetDialog() {
        // A fresh dialog is made on every call; handing it the view model inputs lets the user's
        // choice go straight to the view model rather than through this activity.
        PictureChooserBottomSheetDialog dialog = PictureChooserBottomSheetDialog.Companion.newInstance();

        dialog.setInputs(this.getViewModel().getInputs());
        // Tag under which the fragment manager registers the dialog.
        dialog.show(this.getSupportFragmentManager(), "PICTURE_CHOOSER_DIALOG");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code or result code, is wrapped and passed on; the
        // view model filters by request code and result.
        super.onActivityResult(requestCode, resultCode, data);

        getViewModel().activityResult(ActivityResult.Companion.create(requestCode, resultCode, data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViewListeners or any stream that touches views,
        // because findCachedView resolves views through findViewById.
        setContentView(R.layout.activity_signup_upload_picture);

        // Hands the launch intent to the view model before any of its outputs below are
        // subscribed.
        this.getViewModel().intent(this.getIntent());

        // Each subscription follows one pattern: observe on the UI thread through UiSchedulers,
        // then bind to the lifecycle scope through AutoDispose so it is disposed automatically;
        // as() returns an Object here, hence the cast to ObservableSubscribeProxy before
        // subscribe.
        Object as = this.getViewModel().getOutputs().back()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as).subscribe(new BackConsumer(this));

        Object as1 = this.getViewModel().getOutputs().showPictureChooserBottomSheetDialog()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as1).subscribe(new ShowPictureChooserConsumer(this));

        Object as8 = this.getViewModel().getOutputs().checkGalleryPermissionState()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as8).subscribe(new CheckGalleryPermissionConsumer(this));

        Object as9 = this.getViewModel().getOutputs().showGalleryPermissionSystemDialog()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as9).subscribe(new ShowGalleryPermissionDialogConsumer(this));

        Object as10 = this.getViewModel().getOutputs().checkCameraPermissionState()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as10).subscribe(new CheckCameraPermissionConsumer(this));

        Object as11 = this.getViewModel().getOutputs().showCameraPermissionSystemDialog()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as11).subscribe(new ShowCameraPermissionDialogConsumer(this));

        // Gallery and camera events are first mapped to an Intent and only then launched;
        // GalleryIntentMapper takes this activity while CameraIntentMapper is a shared instance.
        Object as2 = this.getViewModel().getOutputs().launchGalleryIntent()
                .compose(UiSchedulers.observeForUI())
                .map(new GalleryIntentMapper(this))
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as2).subscribe(new FunctionConsumer(new LaunchGalleryIntentFunction(this)));

        Object as3 = this.getViewModel().getOutputs().launchCameraIntent()
                .compose(UiSchedulers.observeForUI())
                .map(CameraIntentMapper.INSTANCE)
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as3).subscribe(new FunctionConsumer(new LaunchCameraIntentFunction(this)));

        // The remaining outputs carry their payload straight to a function wrapped in
        // FunctionConsumer, such as the picture Uri for the cropper or a boolean for the button
        // and loader.
        Object as4 = this.getViewModel().getOutputs().launchCropper()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as4).subscribe(new FunctionConsumer(new LaunchCropperFunction(this)));

        Object as5 = this.getViewModel().getOutputs().checkPictureSize()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as5).subscribe(new FunctionConsumer(new CheckPictureSizeFunction(this)));

        Object as6 = this.getViewModel().getOutputs().displayPictureSelected()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as6).subscribe(new FunctionConsumer(new DisplayPictureSelectedFunction(this)));

        Object as7 = this.getViewModel().getOutputs().enableUploadPictureButton()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as7).subscribe(new FunctionConsumer(new EnableUploadPictureButtonFunction(this)));

        Object as12 = this.getViewModel().getOutputs().showLoadingView()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as12).subscribe(new FunctionConsumer(new ShowLoadingViewFunction(this)));

        Object as13 = this.getViewModel().getOutputs().showSnackbar()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as13).subscribe(new ShowSnackbarConsumer(this));

        // The settings event is turned into an Intent by a mapper that takes this activity before
        // the consumer starts it.
        Object as14 = this.getViewModel().getOutputs().launchSettings()
                .compose(UiSchedulers.observeForUI())
                .map(new ApplicationSettingsIntentMapper(this))
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as14).subscribe(new ApplicationSettingsIntentConsumer(this));

        Object as15 = this.getViewModel().getOutputs().nextNavigation()
                .compose(UiSchedulers.observeForUI())
                .map(new NextIntentMapper(this))
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as15).subscribe(new NextIntentConsumer(this));

        // Upload and user-update failures arrive on separate HTTP and non-HTTP streams, each with
        // its own consumer.
        Object as16 = this.getViewModel().getErrors().uploadPictureHttpError()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as16).subscribe(new UploadPictureHttpErrorConsumer(this));

        Object as17 = this.getViewModel().getErrors().uploadPictureError()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as17).subscribe(new UploadPictureErrorConsumer(this));

        Object as18 = this.getViewModel().getErrors().updateUserHttpError()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as18).subscribe(new UpdateUserHttpErrorConsumer(this));

        Object as19 = this.getViewModel().getErrors().updateUserError()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as19).subscribe(new UpdateUserErrorConsumer(this));

        Object as20 = this.getViewModel().getErrors().pictureError()
                .compose(UiSchedulers.observeForUI())
                .as(AutoDispose.autoDisposable(getLifecycleProvider()));
        ((ObservableSubscribeProxy) as20).subscribe(new PictureErrorConsumer(this));

        // Listeners are attached last, after every stream is subscribed, so a click cannot emit
        // before its result has a subscriber.
        this.initViewListeners();
    }

    /**
     * Each click listener holds this activity and calls back into it; the add-picture and
     * change-picture views get separate listeners.
     */
    private void initViewListeners() {
        ((FrameLayout) this.findCachedView(R.id.uploadPictureBackFrameLayout)).setOnClickListener(new BackClickListener(this));
        ((ImageView) this.findCachedView(R.id.addPictureImageView)).setOnClickListener(new AddPictureClickListener(this));
        ((Button) this.findCachedView(R.id.uploadPictureButton)).setOnClickListener(new UploadPictureClickListener(this));
        ((TextView) this.findCachedView(R.id.changePictureTextView)).setOnClickListener(new ChangePictureClickListener(this));
    }

    /**
     * Prepares an empty file for the camera to write into and launches the camera only when that
     * file exists.
     */
    private void launchCameraIntent(Intent intent) {
        File file = null;
        try {
            file = PictureFileCreator.Companion.createPictureFile(this);
        } catch (IOException exception) {
            // On failure the error goes to PhoneStorage and file stays null, so the method returns
            // below without starting the camera.
            PhoneStorage.handleError(exception);
        }

        if (file == null) {
            return;
        }

        Application application = this.getApplication();

        // The authority is the package name plus ".fileprovider"; a package a.b gives
        // a.b.fileprovider, and FileProvider throws IllegalArgumentException if no provider with
        // that authority covers the file's path.
        String fileProviderName = application.getPackageName() + ".fileprovider";
        Uri uri = FileProvider.getUriForFile(this, fileProviderName, file);

        // EXTRA_OUTPUT makes the camera app write the full-size photo to this content Uri instead
        // of returning a thumbnail in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        this.startActivityForResult(intent, CAMERA_PHOTO_REQUEST_CODE);
    }

    private void launchGalleryIntent(Intent intent) {
        this.startActivityForResult(intent, GALLERY_PHOTO_REQUEST_CODE);
    }

    /**
     * The cropper is started with this activity as its host.
     */
    private void launchCropper(Uri pictureToCropUri) {
        CropIntentBuilder.start(this, pictureToCropUri);
    }

    /**
     * Reads only the picture's width and height and reports them with the Uri to the view model,
     * which then decides what happens to the picture.
     */
    private void checkPictureSize(Uri pictureToCropUri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds, decodeFileDescriptor allocates no pixels and returns null; it
        // fills only outWidth and outHeight, which are -1 when the data cannot be decoded.
        options.inJustDecodeBounds = true;

        try {
            parcelFileDescriptor = this.getContentResolver()
                    .openFileDescriptor(pictureToCropUri, "r");
            // A null descriptor throws a NullPointerException here, which the catch below rethrows
            // like any other failure.
            if (parcelFileDescriptor == null) {
                Intrinsics.throwNpe();
            }
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
            // For example a 4000 by 3000 photo is reported as PictureSize(4000, 3000, uri); an
            // undecodable file is reported as (-1, -1, uri).
            this.getViewModel().getInputs().pictureSizeChecked(new PictureSize(options.outWidth, options.outHeight, pictureToCropUri));
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Swaps the empty state for the selected picture: the add icon goes, the change-picture text
     * appears and the picture loads into pictureUserImageView.
     */
    private void displayPictureSelected(Uri pictureToCropUri) {
        ImageView addPictureImageView = (ImageView) this.findCachedView(R.id.addPictureImageView);
        // GONE makes the add icon unreachable, so from here on the change-picture text is the way
        // to pick again.
        addPictureImageView.setVisibility(View.GONE);

        TextView changePictureTextView = (TextView) this.findCachedView(R.id.changePictureTextView);
        changePictureTextView.setVisibility(View.VISIBLE);

        ImageView pictureUserImageView = (ImageView) this.findCachedView(R.id.pictureUserImageView);
        ImageLoader.load(pictureUserImageView, pictureToCropUri);
    }

    /**
     * Only the enabled state changes; the button keeps its click listener either way.
     */
    private void enableUploadPictureButton(boolean enable) {
        Button uploadPictureButton = (Button) this.findCachedView(R.id.uploadPictureButton);
        uploadPictureButton.setEnabled(enable);
    }

    /**
     * Shows or hides the in-button loading state; the two branches undo each other.
     */
    private void showLoadingView(boolean display) {
        if(display){
            Button uploadPictureButton = (Button) this.findCachedView(R.id.uploadPictureButton);
            // The label is cleared so the progress bar shows in its place without overlapping
            // text.
            uploadPictureButton.setText("");

            ProgressBar updatePictureProgressBar = (ProgressBar) this.findCachedView(R.id.updatePictureProgressBar);
            updatePictureProgressBar.setVisibility(View.VISIBLE);
        }
        else{
            Button uploadPictureButton = (Button) this.findCachedView(R.id.uploadPictureButton);

            // The label is restored from the string resource, not from whatever text the button
            // held before.
            uploadPictureButton.setText(R.string.signup_upload_picture_button);

            ProgressBar updatePictureProgressBar = (ProgressBar) this.findCachedView(R.id.updatePictureProgressBar);

            // INVISIBLE rather than GONE keeps the progress bar's layout space, so the button does
            // not shift between states.
            updatePictureProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private SignupComponent getComponent() {
        return (SignupComponent) this.component$delegate.getValue();
    }

    private SignupUploadPictureViewModel getViewModel() {
        return (SignupUploadPictureViewModel) this.viewModel$delegate.getValue();
    }

    private SignupUploadPictureViewModel.Factory getViewModelFactory() {
        return (SignupUploadPictureViewModel.Factory) this.viewModelFactory$delegate.getValue();
    }

    /**
     * Returns the View for an id, looking it up once and reusing the result; callers cast it to
     * the widget type they expect.
     */
    public View findCachedView(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(viewId);
        // A lookup that finds nothing stores null, and since get then returns null again, the next
        // call simply retries findViewById.
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Overrides the base activity hook with the shared exit transition pair from Transitions.
     */
    @Override
     protected Pair<Integer, Integer> exitTransition() {
        return Transitions.exitTransition();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and since generics are erased the
        // cast never fails, so the original Throwable, checked or not, propagates unchanged; the
        // return type lets callers write throw rethrow(...) so the path visibly ends.
        throw (T) thrown;
    }
}
