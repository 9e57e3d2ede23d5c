/*
 * Declares the dependency graph for the application as nested component types, each tied to one
 * scope. The singleton component SingletonC is the root; it builds ActivityRetainedC and ServiceC.
 * ActivityRetainedC builds ActivityC and ViewModelC, ActivityC builds FragmentC and ViewC, and
 * FragmentC builds ViewWithFragmentC. Every parent reaches its children through a small builder
 * module that binds the child's Builder to the matching Hilt builder interface, so Hilt's
 * component managers can ask for a builder without naming these classes. A child sees every
 * binding of its ancestors, so moving a module changes both its scope and who can inject it.
 */
package co.veltador.appalloygo;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import co.veltador.appalloygo.base.BaseActivityModule;
import co.veltador.appalloygo.base.BaseActivity_GeneratedInjector;
import co.veltador.appalloygo.data.di.DataModule;
import co.veltador.appalloygo.data.di.DatabaseModule;
import co.veltador.appalloygo.data.di.NetworkModule;
import co.veltador.appalloygo.data.di.ServiceModule;
import co.veltador.appalloygo.data.service.DownloadDescriptorWorker_HiltModule;
import co.veltador.appalloygo.data.service.SubmitDeviceTokenWorker_HiltModule;
import co.veltador.appalloygo.presentation.PresentationModule;
import co.veltador.appalloygo.presentation.app_loader.AppLoaderActivity_GeneratedInjector;
import co.veltador.appalloygo.presentation.app_loader.AppLoaderViewModel_HiltModules;
import co.veltador.appalloygo.presentation.app_loader.CapacitorContainerFragment_GeneratedInjector;
import co.veltador.appalloygo.presentation.auth.LoginActivity_GeneratedInjector;
import co.veltador.appalloygo.presentation.auth.LoginViewModel_HiltModules;
import co.veltador.appalloygo.presentation.auth.verified.VerifyEmailActivity_GeneratedInjector;
import co.veltador.appalloygo.presentation.home.HomeActivity_GeneratedInjector;
import co.veltador.appalloygo.presentation.home.HomeViewModel_HiltModules;
import co.veltador.appalloygo.presentation.home.team_selection.TabletTeamSelectionDialog_GeneratedInjector;
import co.veltador.appalloygo.presentation.home.team_selection.TeamSelectionDialog_GeneratedInjector;
import co.veltador.appalloygo.presentation.locked.AppLockedActivity_GeneratedInjector;
import co.veltador.appalloygo.presentation.locked.LockedViewModel_HiltModules;
import co.veltador.appalloygo.presentation.profile.ProfileActivity_GeneratedInjector;
import co.veltador.appalloygo.presentation.profile.ProfileViewModel_HiltModules;
import co.veltador.appalloygo.presentation.service.DownloadCompatibleBundleWorker_HiltModule;
import co.veltador.appalloygo.presentation.service.FetchLatestCompatibleBundleWorker_HiltModule;
import co.veltador.appalloygo.presentation.service.GoFirebaseMessagingService_GeneratedInjector;
import co.veltador.geofencing.GeofencingModule;
import co.veltador.geofencing.service.HandleGeofencingTriggerWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only holds the nested components and builder modules; the private constructor stops anyone from
 * creating an instance.
 */
public final class MainApplication_HiltComponents {
  private MainApplication_HiltComponents() {}

  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so an activity-retained component can only be built from the
   * application-wide graph.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of an activity and gives fragments
   * access to activity bindings.
   */
  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC; services get their component straight from the root, with no activity
   * in between.
   */
  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so a view model's graph hangs off the retained
   * component and cannot inject activity-scoped bindings.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC; views built from this builder see activity bindings but not fragment
   * bindings.
   */
  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views attached to a fragment can also inject that fragment's
   * bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DataModule.class,
          DatabaseModule.class,
          DownloadCompatibleBundleWorker_HiltModule.class,
          DownloadDescriptorWorker_HiltModule.class,
          FetchLatestCompatibleBundleWorker_HiltModule.class,
          GeofencingModule.class,
          HandleGeofencingTriggerWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MainApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MainApplication_HiltComponents.ServiceCBuilderModule.class,
          NetworkModule.class,
          ServiceModule.class,
          SubmitDeviceTokenWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          BaseActivityModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MainApplication_HiltComponents.FragmentCBuilderModule.class,
          MainApplication_HiltComponents.ViewCBuilderModule.class,
          PresentationModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      AppLoaderActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      VerifyEmailActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      AppLockedActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends ActivityComponentBuilder so ActivityCBuilderModule can bind it to that interface.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installs no modules of its own; every binding a plain view gets comes from ActivityC and its
   * ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = MainApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements CapacitorContainerFragment_GeneratedInjector,
      TabletTeamSelectionDialog_GeneratedInjector,
      TeamSelectionDialog_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One component per view model. Each BindsModule listed here has a matching KeyModule in
   * ActivityRetainedC for the same view model, and the two lists name the same five view models.
   * The factory entry point is how HiltViewModelFactory reaches the view-model providers.
   */
  @Subcomponent(
      modules = {
          AppLoaderViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LockedViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Only GoFirebaseMessagingService is injected from this component; it has no modules, so its
   * bindings come from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements GoFirebaseMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Survives an activity's recreation and is the parent of both ActivityC and ViewModelC. The
   * lifecycle and SavedStateHandle modules supply per-activity lifecycle state and the
   * SavedStateHandle that view models read. The KeyModules register which view models Hilt knows
   * about; their bindings live in ViewModelC.
   */
  @Subcomponent(
      modules = {
          AppLoaderViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LockedViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainApplication_HiltComponents.ActivityCBuilderModule.class,
          MainApplication_HiltComponents.ViewModelCBuilderModule.class,
          ProfileViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends ActivityRetainedComponentBuilder so SingletonC can hand it out through the
    // activity-retained builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }
}
