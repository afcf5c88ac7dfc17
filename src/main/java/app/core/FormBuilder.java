/*
 * Starts loading a consent form for an activity and reports the outcome to a
 * MobileAdsInitListener. buildForm reads the pending FormConfig from the activity's FormLoader. It
 * wires a set of providers from the FormComponent reached through that loader, then loads the
 * resulting Form with a success callback and an error forwarder. A missing config becomes a
 * FormFailure with code 3, and nothing is built. The two nested interfaces declare callbacks for a
 * ready form and for an error keyed by a NamedKey.
 */
package app.core;

import androidx.annotation.RecentlyNonNull;

import activity.AdsBaseActivity;
import activity.MobileAdsInitListener;

import callbacks.ErrorForwarder;

import tasks.RequestTask;

import com.google.android.gms.internal.ads.af0;

import consent.ConsentComponents;
import consent.DelegateProvider;
import consent.Form;
import consent.FormAssembler;
import consent.FormComponent;
import consent.FormConfig;
import consent.FormFactory;
import consent.FormFailure;
import consent.FormLoader;
import consent.FormProvider;
import consent.FormSource;
import consent.KeyedProvider;
import consent.Provider;
import consent.Providers;
import consent.ThreadUtil;
import consent.ValueProvider;

public final class FormBuilder {

    public interface FormReadyListener {

        void onFormReady(@RecentlyNonNull Form method);
    }

    public interface FormErrorListener {

        void onError(@RecentlyNonNull NamedKey pair);
    }

    public static void buildForm(
            @RecentlyNonNull final AdsBaseActivity activity,
            @RecentlyNonNull final MobileAdsInitListener cb) {
        // Nothing to show: report success right away.
        if (ConsentComponents.get(activity).getState().isReady()) {
            cb.a(null);
            return;
        }
        FormLoader loader = ConsentComponents.get(activity).getFormLoader();
        ThreadUtil.check();
        // Both callbacks wrap the same cb, so cb hears about the load whether it succeeds or
        // fails.
        RequestTask successCallback = new RequestTask(activity, 6, cb);
        ErrorForwarder errorCallback = new ErrorForwarder(cb);
        ThreadUtil.check();
        FormConfig config = (FormConfig) loader.config.get();
        if (config == null) {
            // The failure goes through errorCallback, the same path as a load error, so cb sees
            // both cases in one way.
            errorCallback.onFailure(new FormFailure("No available form can be built.", 3).toError());
        } else {
            af0 af = (af0) loader.componentProvider.get();
            af.h = config;
            FormComponent component = (FormComponent) af.g;
            ValueProvider rootProvider = component.rootProvider;
            // The assembler, the factory and the form provider below all share this one keyed
            // provider, built over the root provider with key 1.
            Provider keyedProvider = Providers.cached(new KeyedProvider(rootProvider, 1));
            ValueProvider configValue = new ValueProvider(config);
            // Created without a delegate and passed to the FormAssembler first, so the assembler
            // can refer to the form that is only wired up afterwards; the delegate must be
            // assigned before get() is called.
            DelegateProvider formProvider = new DelegateProvider();
            ValueProvider assemblerRoot = component.rootProvider;
            Provider settingsProvider = component.settingsProvider;
            FormSource formSource = component.formSource;
            Provider sharedProvider = component.sharedProvider;
            FormAssembler assembler = new FormAssembler(assemblerRoot, keyedProvider, settingsProvider, formSource,
                    formProvider, sharedProvider);
            FormFactory factory = new FormFactory(keyedProvider, assembler);
            Provider extraProvider = component.extraProvider;
            Provider formDelegate = Providers.cached(
                    new FormProvider(assemblerRoot, extraProvider, keyedProvider, sharedProvider, configValue, factory));
            // The delegate may only be set once.
            if (formProvider.delegate != null) {
                throw new IllegalStateException();
            }
            formProvider.delegate = formDelegate;
            ((Form) formProvider.get()).load(successCallback, errorCallback);
        }
    }
}
