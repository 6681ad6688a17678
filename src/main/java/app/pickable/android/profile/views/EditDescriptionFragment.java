/*
 * Drives a screen where the user edits a free-text profile description; the view model holds the
 * logic and the fragment wires views to it. Once the view exists, the fragment passes its
 * arguments to the view model, subscribes to its outputs and errors, and then asks for the
 * previous description, which comes back through previousDescription and fills the edit box.
 * Typing and the save and skip clicks are forwarded as inputs. A successful save and a skip both
 * end in the same Listener callback, while errors show toasts. The component, factory and view
 * model are built lazily, each on first use, and each depends on the one before it.
 */
package app.pickable.android.profile.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import app.pickable.android.CoreComponentExtensionKt;
import app.pickable.android.core.libs.extensions.FragmentExtensionKt;
import app.pickable.android.core.libs.rx.transformers.Transformers;
import app.pickable.android.core.models.states.NavigationState;
import app.pickable.android.profile.R;
import app.pickable.android.profile.di.UserProfileComponentManager;
import app.pickable.android.profile.viewmodels.EditDescriptionViewModel;

import com.uber.autodispose.AutoDispose;

import java.util.HashMap;

import kotlin.LazyKt;

public final class EditDescriptionFragment extends app.pickable.android.core.libs.ui.BaseFragment {
    /**
     * Resolved on the first getComponent call, which the factory below triggers when it reads the
     * environment.
     */
    private final kotlin.Lazy componentLazy = LazyKt.lazy(() -> UserProfileComponentManager.INSTANCE.userProfileComponent(CoreComponentExtensionKt.coreComponent(this)));
    private final kotlin.Lazy viewModelFactoryLazy = LazyKt.lazy(() -> new EditDescriptionViewModel.Factory(getComponent().environment(), getScopeProvider()));
    /**
     * ViewModelProviders scopes the view model to this fragment, so the factory is consulted only
     * when no instance exists yet for it.
     */
    private final kotlin.Lazy viewModelLazy = LazyKt.lazy(() -> ViewModelProviders.of(this, getViewModelFactory()).get(EditDescriptionViewModel.class));
    /**
     * Set through setListener and may stay null, in which case save and skip completions are
     * simply dropped.
     */
    private app.pickable.android.profile.views.EditDescriptionFragment.Listener mListener;
    /**
     * Maps view ids to looked-up views; emptied in onDestroyView so views of a destroyed layout
     * are not handed out again.
     */
    private java.util.HashMap _$_findViewCache;
    
    public EditDescriptionFragment() {
        super();
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater inflater, @org.jetbrains.annotations.Nullable()
    android.view.ViewGroup container, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_edit_description, container, false);
    }
    
    @java.lang.Override()
    public void onViewCreated(@org.jetbrains.annotations.NotNull()
    android.view.View view, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments go in first so the view model has its navigation state before any input
        // arrives.
        getViewModel().arguments(getArguments());
        // These subscriptions precede fetchPreviousDescription so a subscriber already exists when
        // the description is emitted; each is observed on the UI thread and disposed through the
        // scope provider.
        getViewModel().getOutputs().previousDescription()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(this::setDescription);
        getViewModel().getOutputs().userDescriptionEditedSuccessfully()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(updated -> {
                    if (mListener != null) {
                        mListener.userDescriptionNextState();
                    }
                });
        // A skip leads to the same next-state callback as a successful save.
        getViewModel().getOutputs().skip()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(skipped -> {
                    if (mListener != null) {
                        mListener.userDescriptionNextState();
                    }
                });
        getViewModel().getErrors().updateUserDescriptionApiError()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(envelope -> FragmentExtensionKt.showToastApiError(this, envelope));
        // Network failures show a fixed string resource rather than anything taken from the error.
        getViewModel().getErrors().updateUserDescriptionNetworkError()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(error -> FragmentExtensionKt.showToastError(this, app.pickable.android.R.string.common_network_error));
        getViewModel().getInputs().fetchPreviousDescription();
        _$_findCachedViewById(R.id.saveUserDescriptionButton).setOnClickListener(clickedView -> getViewModel().getInputs().onSaveClick());
        _$_findCachedViewById(R.id.editDescriptionSkipTextView).setOnClickListener(clickedView -> getViewModel().getInputs().onSkipClick());
        ((EditText) _$_findCachedViewById(R.id.editDescriptionEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit pushes the whole current text, so the view model holds the latest
                // value when save is clicked.
                getViewModel().getInputs().description(editable.toString());
            }
        });
    }
    
    public final void setListener(@org.jetbrains.annotations.NotNull()
    app.pickable.android.profile.views.EditDescriptionFragment.Listener listener) {
        mListener = listener;
    }
    
    // Shows the given description with the cursor at its end and passes it on to the view model.
    private final void setDescription(java.lang.String description) {
        ((EditText) _$_findCachedViewById(R.id.editDescriptionEditText)).setText(description);
        // Puts the cursor after the last character; for "abc" the length is 3, so the selection
        // lands after "c".
        EditText editText = (EditText) _$_findCachedViewById(R.id.editDescriptionEditText);
        if (editText.getText().length() > 0) {
            EditText selectionEditText = (EditText) _$_findCachedViewById(R.id.editDescriptionEditText);
            selectionEditText.setSelection(((EditText) _$_findCachedViewById(R.id.editDescriptionEditText)).getText().length());
        }
        // setText above also fires the text watcher added in onViewCreated, so the view model
        // receives this value there as well.
        getViewModel().getInputs().description(description);
    }
    
    private final app.pickable.android.profile.di.UserProfileComponent getComponent() {
        return (app.pickable.android.profile.di.UserProfileComponent) componentLazy.getValue();
    }
    
    private final app.pickable.android.profile.viewmodels.EditDescriptionViewModel.Factory getViewModelFactory() {
        return (app.pickable.android.profile.viewmodels.EditDescriptionViewModel.Factory) viewModelFactoryLazy.getValue();
    }
    
    private final app.pickable.android.profile.viewmodels.EditDescriptionViewModel getViewModel() {
        return (app.pickable.android.profile.viewmodels.EditDescriptionViewModel) viewModelLazy.getValue();
    }
    
    @java.lang.Override()
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
    
    // Looks a view up by id in the fragment's view and caches it.
    public android.view.View _$_findCachedViewById(int i) {
        // The map is created on the first lookup.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        android.view.View view = (android.view.View) _$_findViewCache.get(i);
        // A cached null counts as a miss, so an id absent from the layout is searched again on
        // every call.
        if (view == null) {
            android.view.View rootView = getView();
            // Before onCreateView or after onDestroyView there is no view, so null is returned and
            // nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        java.util.HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    public static abstract interface Listener {
        
        /**
         * Called once per successful save or skip, and only if a listener is set.
         */
        public abstract void userDescriptionNextState();
    }
    
    /**
     * The navigation state is stored in the arguments under KEY_NAVIGATION_STATE, and
     * onViewCreated passes those arguments to the view model. Arguments are kept when the fragment
     * is re-created.
     */
    @org.jetbrains.annotations.NotNull()
    public static final EditDescriptionFragment getInstance(@org.jetbrains.annotations.NotNull()
    NavigationState navigationState) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_NAVIGATION_STATE", navigationState);
        EditDescriptionFragment fragment = new EditDescriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
