/*
 * Lets the user pick a new profile picture from the gallery or the camera, have it cropped and
 * size-checked, and submit it. Clicks and permission results go into the view model's inputs.
 * onCreate subscribes to every output and error stream and turns each emission into a view change,
 * a dialog, a permission request or an activity launch. Results of launched activities come back
 * through onActivityResult and are forwarded to the view model unfiltered. The Dagger component,
 * the view model factory and the view model are created lazily in a chain on the first
 * getViewModel call.
 */
package app.pickable.android.features.profile.views;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import app.pickable.android.R;
import app.pickable.android.common.libs.ActivityResult;
import app.pickable.android.common.libs.ErrorLogger;
import app.pickable.android.common.libs.extensions.ImageViewExtensions;
import app.pickable.android.common.libs.rx.transformers.Transformers;
import app.pickable.android.common.models.PictureSize;
import app.pickable.android.core.libs.ui.BaseActivity;
import app.pickable.android.core.libs.ui.Transitions;
import app.pickable.android.features.profile.di.DaggerUserProfileComponent;
import app.pickable.android.features.profile.di.UserProfileComponent;
import app.pickable.android.features.profile.viewmodels.EditUserPictureViewModel;
import app.pickable.android.helpers.CameraPermissionHelper;
import app.pickable.android.helpers.Cropper;
import app.pickable.android.helpers.GalleryPermissionHelper;
import app.pickable.android.helpers.PictureFileFactory;
import app.pickable.android.helpers.PictureIntentBuilder;
import app.pickable.android.helpers.dialogs.PictureChooserBottomSheetDialog;

import com.google.android.material.snackbar.Snackbar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/** Edit user picture activity.*/
public final class EditUserPictureActivity extends BaseActivity {
    /**
     * Built from the application-level component the first time it is read, which happens only
     * when the factory below is first needed.
     */
    private final Lazy<UserProfileComponent> componentLazy = LazyKt.lazy(
        () -> DaggerUserProfileComponent.builder().appComponent(getAppComponent()).build());


    /**
     * Read through getComponent, so asking for the factory is what builds the component.
     */
    private final Lazy<EditUserPictureViewModel.Factory> viewModelFactoryLazy = LazyKt.lazy(
        () -> getComponent().editUserPictureViewModelFactory());

    /**
     * Created on first access rather than at construction, because ViewModelProviders needs an
     * activity attached to its application, which holds once onCreate runs. For this activity it
     * returns the same instance across configuration changes, so the factory is used only when no
     * view model exists yet.
     */
    private final Lazy<EditUserPictureViewModel> viewModelLazy = LazyKt.lazy(
        () -> ViewModelProviders.of(this, getViewModelFactory()).get(EditUserPictureViewModel.class));
    /**
     * Views already found by id, keyed by the id; stays null until the first lookup.
     */
    private HashMap _$_findViewCache;

    private final void showPictureChooserBottomSheetDialog() {
        PictureChooserBottomSheetDialog dialog = PictureChooserBottomSheetDialog.Companion.newInstance();
        // The view model's inputs act as the dialog listener, so the choice made in the sheet goes
        // straight to the view model without passing through this activity.
        dialog.setListener(getViewModel().getInputs());
        dialog.show(getSupportFragmentManager(), "PICTURE_CHOOSER_DIALOG");
    }

    private final void showSnackbarPermissionDenied() {
        Snackbar snackbar = Snackbar.make(
            _$_findCachedViewById(R.id.editUserPictureLinearLayout),
            R.string.common_permission_gallery_denied_text,
            Snackbar.LENGTH_LONG);
        // The action only reports the click; opening the settings screen happens when
        // launchPermissionSettings emits, as subscribed in onCreate.
        snackbar.setAction(R.string.common_permission_gallery_denied_button,
            view -> getViewModel().getInputs().permissionSettingsClicked());
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is wrapped, whatever its request or result code, including cancelled ones;
        // the codes this screen uses are 2 for the gallery and 3 for the camera.
        getViewModel().activityResult(ActivityResult.Companion.create(requestCode, resultCode, intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the subscriptions and click wiring below, since they look views up by
        // id and would otherwise get null.
        setContentView(R.layout.activity_edit_user_picture);
        // This first getViewModel call builds the component, the factory and the view model; the
        // launching intent reaches the view model before any output is subscribed.
        getViewModel().intent(getIntent());
        // Every stream below follows the same shape: compose with Transformers.observeForUI, bind
        // to getScopeProvider through AutoDispose so the subscription ends with that scope, cast
        // the untyped result back to ObservableSubscribeProxy, then subscribe.
        Object as = getViewModel().getOutputs().back()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as).subscribe(ignored -> back());
        Object as1 = getViewModel().getOutputs().showPictureChooser()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as1).subscribe(ignored -> showPictureChooserBottomSheetDialog());
        Object as2 = getViewModel().getOutputs().checkGalleryPermission()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as2).subscribe(ignored -> checkGalleryPermissionState());
        Object as3 = getViewModel().getOutputs().showGalleryPermissionDialog()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as3).subscribe(ignored -> showPermissionSystemDialog());
        Object as4 = getViewModel().getOutputs().checkCameraPermission()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as4).subscribe(ignored -> checkCameraPermissionState());
        Object as5 = getViewModel().getOutputs().showCameraPermissionDialog()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as5).subscribe(ignored -> showCameraPermissionSystemDialog());
        // The map runs after observeForUI, so the gallery intent is built only when the view model
        // asks for a launch, using this activity as context.
        Object as6 = getViewModel().getOutputs().launchGallery()
            .compose(Transformers.observeForUI())
            .map(ignored -> PictureIntentBuilder.INSTANCE.buildGalleryIntent(this))
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Intent>) as6)
            .subscribe(this::launchGalleryIntent);
        // The camera intent is built without a target file; launchCameraIntent creates the file
        // and attaches it.
        Object as7 = getViewModel().getOutputs().launchCamera()
            .compose(Transformers.observeForUI())
            .map(ignored -> PictureIntentBuilder.INSTANCE.buildCameraIntent())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Intent>) as7)
            .subscribe(this::launchCameraIntent);
        Object as8 = getViewModel().getOutputs().launchCropper()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Uri>) as8)
            .subscribe(this::launchCropper);
        // The boolean is applied as-is to the update button's enabled state.
        Object as9 = getViewModel().getOutputs().enableUpdateButton()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Boolean>) as9)
            .subscribe(this::enableUpdateButton);
        // A picture that checkPictureSize cannot open is logged, so the subscription stays alive
        // and later size checks on this screen are still observed.
        Object as10 = getViewModel().getOutputs().checkPictureSize()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Uri>) as10)
            .subscribe(pictureUri -> {
                try {
                    checkPictureSize(pictureUri);
                } catch (FileNotFoundException ex) {
                    ErrorLogger.INSTANCE.log(ex);
                }
            });
        Object as11 = getViewModel().getOutputs().displayPicture()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Uri>) as11)
            .subscribe(this::displayPictureSelected);
        Object as12 = getViewModel().getOutputs().showLoading()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Boolean>) as12)
            .subscribe(this::showLoadingView);
        // A successful update closes the screen exactly as the back button does.
        Object as13 = getViewModel().getOutputs().updateUserPictureSuccess()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as13).subscribe(ignored -> back());
        Object as14 = getViewModel().getOutputs().showSnackbarPermissionDenied()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) as14).subscribe(ignored -> showSnackbarPermissionDenied());
        // Started with startActivity, not for a result, so returning from the settings screen
        // produces no onActivityResult call.
        Object as15 = getViewModel().getOutputs().launchPermissionSettings()
            .compose(Transformers.observeForUI())
            .map(ignored -> PictureIntentBuilder.INSTANCE.buildPermissionSettingsIntent(this))
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<Intent>) as15).subscribe(intent -> startActivity(intent));
        // Each of the five error streams carries a ready message string and shows it the same way,
        // as a long snackbar on the root layout.
        Object as16 = getViewModel().getErrors().uploadPictureError()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<String>) as16).subscribe(message -> Snackbar.make(
            _$_findCachedViewById(R.id.editUserPictureLinearLayout), message, Snackbar.LENGTH_LONG).show());
        Object as17 = getViewModel().getErrors().uploadPictureNetworkError()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<String>) as17)
            .subscribe(message -> Snackbar.make(
                _$_findCachedViewById(R.id.editUserPictureLinearLayout), message, Snackbar.LENGTH_LONG).show());
        Object as18 = getViewModel().getErrors().updateUserPictureError()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<String>) as18)
            .subscribe(message -> Snackbar.make(
                _$_findCachedViewById(R.id.editUserPictureLinearLayout), message, Snackbar.LENGTH_LONG).show());
        Object as19 = getViewModel().getErrors().updateUserPictureNetworkError()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<String>) as19)
            .subscribe(message -> Snackbar.make(
                _$_findCachedViewById(R.id.editUserPictureLinearLayout), message, Snackbar.LENGTH_LONG).show());
        Object as20 = getViewModel().getErrors().pictureSizeError()
            .compose(Transformers.observeForUI())
            .as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy<String>) as20).subscribe(message -> Snackbar.make(
            _$_findCachedViewById(R.id.editUserPictureLinearLayout), message, Snackbar.LENGTH_LONG).show());
        // Listeners only forward clicks to the view model; every visible reaction arrives through
        // the subscriptions above.
        FrameLayout editPictureBackFrameLayout = (FrameLayout)_$_findCachedViewById(R.id.editPictureBackFrameLayout);
        editPictureBackFrameLayout.setOnClickListener(view -> getViewModel().getInputs().backButtonClicked());
        ImageView editAddPictureImageView = (ImageView)_$_findCachedViewById(R.id.editAddPictureImageView);
        editAddPictureImageView.setOnClickListener(view -> getViewModel().getInputs().addPictureClicked());
        TextView editUploadAnotherPictureTextView = (TextView)_$_findCachedViewById(R.id.editUploadAnotherPictureTextView);
        editUploadAnotherPictureTextView.setOnClickListener(view -> getViewModel().getInputs().uploadAnotherPictureClicked());
        Button updateUserPictureButton = (Button)_$_findCachedViewById(R.id.updateUserPictureButton);
        updateUserPictureButton.setOnClickListener(view -> getViewModel().getInputs().updatePictureClicked());
    }

    private final void showCameraPermissionSystemDialog() {
        // Asks the system for camera permission; the Kotlin function types of both callbacks
        // require returning Unit.INSTANCE.
        CameraPermissionHelper.INSTANCE.requestPermission(this,
            () -> { getViewModel().getInputs().cameraPermissionGranted(); return Unit.INSTANCE; },
            () -> { getViewModel().getInputs().cameraPermissionDenied(); return Unit.INSTANCE; });
    }

    private final void showPermissionSystemDialog() {
        // Same as the camera request, but for gallery access, reporting through the gallery
        // inputs.
        GalleryPermissionHelper.INSTANCE.requestPermission(this,
            () -> { getViewModel().getInputs().galleryPermissionGranted(); return Unit.INSTANCE; },
            () -> { getViewModel().getInputs().galleryPermissionDenied(); return Unit.INSTANCE; });
    }

    private final void checkCameraPermissionState() {
        // Reports the current camera permission without prompting, through the same granted and
        // denied inputs as the request dialog, so the view model treats both paths alike.
        CameraPermissionHelper.INSTANCE.checkPermissionState(this,
            () -> { getViewModel().getInputs().cameraPermissionGranted(); return Unit.INSTANCE; },
            () -> { getViewModel().getInputs().cameraPermissionDenied(); return Unit.INSTANCE; });
    }

    private final void checkGalleryPermissionState() {
        // Reports the current gallery permission without prompting, through the same two inputs
        // used by showPermissionSystemDialog.
        GalleryPermissionHelper.INSTANCE.checkPermissionState(this,
            () -> { getViewModel().getInputs().galleryPermissionGranted(); return Unit.INSTANCE; },
            () -> { getViewModel().getInputs().galleryPermissionDenied(); return Unit.INSTANCE; });
    }

    private final void launchCropper(Uri pictureToCropUri) {
        // Hands the picture to Cropper with this activity as the caller.
        Cropper.launch(this, pictureToCropUri);
    }

    private final void launchCameraIntent(Intent baseDirectCaptureIntent) {
        // Stays null if the file cannot be created; the IOException is logged and the camera is
        // then not launched at all.
        File file = null;

        try {
            file = PictureFileFactory.Companion.createImageFile(this);
        } catch (IOException ex) {
            ErrorLogger.INSTANCE.log(ex);
        }

        if (file != null) {
            Context context = this;
            Application application = getApplication();
            String appPackageName = application.getPackageName();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(appPackageName);
            stringBuilder.append(".fileprovider");
            // The authority is the package name plus ".fileprovider", so a package a.b gives
            // a.b.fileprovider; it must match the authority of the FileProvider the app declares,
            // or getUriForFile throws IllegalArgumentException.
            String authority = stringBuilder.toString();
            Uri photoURI = FileProvider.getUriForFile(context, authority, file);

            // The camera app writes the full-size picture to this content URI instead of returning
            // only a thumbnail in the result intent.
            baseDirectCaptureIntent.putExtra("output", photoURI);

            // Request code 3 comes back in onActivityResult together with the camera's result
            // code.
            startActivityForResult(baseDirectCaptureIntent, 3);
        }
    }

    @Override
    protected Pair<Integer, Integer> exitTransition() {
        // The exit animation pair is taken from Transitions.closeTransition.
        return Transitions.closeTransition();
    }

    private final void launchGalleryIntent(Intent pickPictureFromGalleryIntent) {
        // Request code 2 comes back in onActivityResult together with the picked picture's intent.
        startActivityForResult(pickPictureFromGalleryIntent, 2);
    }

    private final void showLoadingView(boolean show) {
        if (show) {
            Button updateUserPictureButton = (Button)_$_findCachedViewById(R.id.updateUserPictureButton);
            // The label is cleared so the progress bar is what shows on the button while the
            // update runs.
            updateUserPictureButton.setText("");
            ProgressBar editPictureProgressBar = (ProgressBar)_$_findCachedViewById(R.id.editPictureProgressBar);
            editPictureProgressBar.setVisibility(View.VISIBLE);
        } else {
            Button updateUserPictureButton2 = (Button)_$_findCachedViewById(R.id.updateUserPictureButton);
            // Restores the label from its resource when loading ends.
            updateUserPictureButton2.setText(R.string.user_picture_button);
            ProgressBar editPictureProgressBar2 = (ProgressBar)_$_findCachedViewById(R.id.editPictureProgressBar);
            // INVISIBLE keeps the bar's layout space, so hiding it does not shift the button.
            editPictureProgressBar2.setVisibility(View.INVISIBLE);
        }
    }

    private final void enableUpdateButton(boolean shouldEnable) {
        Button updateUserPictureButton = (Button)_$_findCachedViewById(R.id.updateUserPictureButton);
        // Applied directly, with no check of the loading state.
        updateUserPictureButton.setEnabled(shouldEnable);
    }

    private final void checkPictureSize(Uri pictureUri) throws FileNotFoundException {
        // Decode only the bounds to read the picture dimensions without loading it.
        BitmapFactory.Options bitmapFactoryOptionsOnlySize = new BitmapFactory.Options();
        bitmapFactoryOptionsOnlySize.inJustDecodeBounds = true;
        // openFileDescriptor throws FileNotFoundException if the URI cannot be opened; it
        // propagates to the subscriber in onCreate, which logs it and sends nothing to the view
        // model.
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(pictureUri, "r");

        if (parcelFileDescriptor != null) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
            // outHeight; if the data cannot be decoded both are left at -1.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, (Rect) null, bitmapFactoryOptionsOnlySize);
            // A 4000 by 3000 picture is reported as PictureSize(4000, 3000, pictureUri); whether
            // that size is accepted is decided by the view model, which reports a rejection
            // through pictureSizeError.
            getViewModel().getInputs().pictureSizeChecked(new PictureSize(bitmapFactoryOptionsOnlySize.outWidth, bitmapFactoryOptionsOnlySize.outHeight, pictureUri));
        } else {
            // A provider that returns no descriptor is turned into the same
            // FileNotFoundException that openFileDescriptor throws.
            throw new FileNotFoundException();
        }
    }

    private final void displayPictureSelected(Uri pictureUri) {
        ImageView newPictureUserImageView = (ImageView)_$_findCachedViewById(R.id.newPictureUserImageView);
        // Loads the selected picture through the ImageView extension.
        ImageViewExtensions.loadPicture(newPictureUserImageView, pictureUri);
        TextView editUploadAnotherPictureTextView = (TextView)_$_findCachedViewById(R.id.editUploadAnotherPictureTextView);
        // Reveals the upload-another link, which sends uploadAnotherPictureClicked through its
        // click listener.
        editUploadAnotherPictureTextView.setVisibility(View.VISIBLE);
        ImageView editAddPictureImageView = (ImageView)_$_findCachedViewById(R.id.editAddPictureImageView);
        editAddPictureImageView.setVisibility(8);
    }

    private final UserProfileComponent getComponent() {
        // Reading the value triggers the component build on first use.
        return componentLazy.getValue();
    }

    private final EditUserPictureViewModel getViewModel() {
        // The first read triggers the whole lazy chain; later reads return the same view model.
        return viewModelLazy.getValue();
    }

    private final EditUserPictureViewModel.Factory getViewModelFactory() {
        // Reading the factory builds the component first if needed.
        return viewModelFactoryLazy.getValue();
    }

    // Looks views up once and caches them by id.
    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup only.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View)_$_findViewCache.get(id);
        // HashMap.get also returns null for an id whose earlier lookup found no view, so a missing
        // view is looked up again on every call rather than cached as absent.
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
