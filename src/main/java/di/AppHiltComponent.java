/*
 * Wires the app's dependency graph by hand for Hilt: a singleton component owns lazily created,
 * memoized providers for the Room database and its DAOs, and child components are built from it in
 * a fixed tree. The tree runs singleton to activity-retained to activity to fragment to
 * view-with-fragment, activity to view, activity-retained to ViewModel, and singleton to service.
 * Each child receives references to all its ancestors through a builder, so any level can reach
 * the shared singleton providers. Repositories, managers and ViewModels are created fresh on every
 * request but wrap the shared DAO instances. A builder's required instance must be set before
 * build, or build fails.
 */
package di;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.norvarix.premlive.App;
import com.norvarix.premlive.base.data.repository.BonusMessageRepository;
import com.norvarix.premlive.base.data.repository.CallHistoryRepository;
import com.norvarix.premlive.base.data.repository.ChatMessageTipsRepository;
import com.norvarix.premlive.base.data.repository.ContactsRepository;
import com.norvarix.premlive.base.data.repository.PayGoogleRepository;
import com.norvarix.premlive.base.data.repository.PayInfoRepository;
import com.norvarix.premlive.base.data.repository.UserRepository;
import com.norvarix.premlive.base.data.roomdb.AppDatabase;
import com.norvarix.premlive.base.helper.OtherUserInfoProvider;
import com.norvarix.premlive.im.call.fragment.CallHistoryActivity;
import com.norvarix.premlive.im.call.fragment.CallHistoryCategoryFragment;
import com.norvarix.premlive.im.call.fragment.CallHistoryFragment;
import com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel;
import com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModelKeyFactory;
import com.norvarix.premlive.im.conversation.fragment.ConversationListFragment;
import com.norvarix.premlive.im.main.ImMainFragment;
import com.norvarix.premlive.im.support.ContactsProvider;
import com.norvarix.premlive.ui.main.DBOldDataViewModel;
import com.norvarix.premlive.ui.main.DBOldDataViewModelKeyFactory;
import com.norvarix.premlive.ui.main.MainActivity;
import com.norvarix.premlive.video.CallKitActivity;
import com.norvarix.premlive.video.viewmodel.CallViewModel;

import app.viewmodel.CallViewModelKeyProvider;
import payment.hilt.PayGoogleManager;
import payment.hilt.PayInfoManager;

import draverio.BonusMessageDao;
import draverio.CallHistoryDao;
import draverio.ContactsDao;
import draverio.GooglePayDao;
import draverio.MessageTipsDao;
import draverio.PayInfoDao;
import draverio.UserInfoDao;
import draverio.UserRelationDao;

import app.di.DatabaseModule;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds the component implementations and builders as nested classes; the only public entry point
 * is newAppComponentBuilder.
 */
@DaggerGenerated
public final class AppHiltComponent {
  /**
   * Private so the holder is never instantiated; everything is reached through the static builder
   * factory.
   */
  private AppHiltComponent() {
  }

  /**
   * Starts the graph: the returned builder needs no inputs, so calling build on it right away is
   * enough to get the root component.
   */
  public static AppComponentBuilder newAppComponentBuilder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  public static final class AppComponentBuilder {
    private AppComponentBuilder() {
    }

    /**
     * Each call creates an independent SingletonComponentImpl with its own memoized database and
     * DAO providers, so two calls would yield two separate database instances.
     */
    public AppSingletonComponent build() {
      return new SingletonComponentImpl();
    }

    // The module instance is not used; it is only checked for null.
    @Deprecated
    public AppComponentBuilder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }
  }

  /**
   * Carries the root component into each new activity-retained component; it has no required
   * inputs, so build never fails.
   */
  private static final class ActivityRetainedComponentBuilder2 implements AppActivityRetainedComponent.Builder {
    private final SingletonComponentImpl singletonComponentImpl;

    @Override
    public AppActivityRetainedComponent build() {
      // A new retained component, and so a new memoized ActivityRetainedLifecycle, is made on
      // every build call.
      return new ActivityRetainedComponentImpl(singletonComponentImpl);
    }

    private ActivityRetainedComponentBuilder2(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }
  }

  /**
   * Collects the Activity needed to build an activity component, while keeping the singleton and
   * retained parents it was created with.
   */
  private static final class ActivityComponentBuilder2 implements AppActivityComponent.Builder {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    @Override
    public AppActivityComponent build() {
      // Fails the build if activity(...) was never called, so the setter must come before build.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activity);
    }

    @Override
    public ActivityComponentBuilder2 activity(Activity activity) {
      // A null Activity is rejected here with a NullPointerException rather than later inside the
      // component.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    private ActivityComponentBuilder2(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  /**
   * Builder for a fragment component, holding all three ancestors so the fragment component can
   * hand them on to view-with-fragment children.
   */
  private static final class FragmentComponentBuilder2 implements AppFragmentComponent.Builder {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    @Override
    public AppFragmentComponent build() {
      // Fails if fragment(...) was not called before build.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }

    @Override
    public FragmentComponentBuilder2 fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    private FragmentComponentBuilder2(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Builder for a view component under a fragment; it keeps four ancestor references and needs a
   * View before build.
   */
  private static final class ViewWithFragmentComponentBuilder2 implements AppViewWithFragmentComponent.Builder {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private View view;

    @Override
    public AppViewWithFragmentComponent build() {
      // Fails if view(...) was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
    }

    @Override
    public ViewWithFragmentComponentBuilder2 view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    private ViewWithFragmentComponentBuilder2(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }
  }

  /**
   * Builder for a view component directly under an activity, with no fragment parent, unlike
   * ViewWithFragmentComponentBuilder2.
   */
  private static final class ViewComponentBuilder2 implements AppViewComponent.Builder {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private View view;

    @Override
    public AppViewComponent build() {
      // Fails if view(...) was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
    }

    @Override
    public ViewComponentBuilder2 view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    private ViewComponentBuilder2(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Needs two inputs, a SavedStateHandle and a ViewModelLifecycle; they can be set in either
   * order, but both must be set before build.
   */
  private static final class ViewModelComponentBuilder2 implements AppViewModelComponent.Builder {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    @Override
    public AppViewModelComponent build() {
      // Both checks run before construction, so a missing handle fails first even when the
      // lifecycle is missing too.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilder2 savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder2 viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    private ViewModelComponentBuilder2(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  /**
   * Builder for a service component, whose only parent is the singleton component; it needs a
   * Service before build.
   */
  private static final class ServiceComponentBuilder2 implements AppServiceComponent.Builder {
    private final SingletonComponentImpl singletonComponentImpl;

    private Service service;

    @Override
    public AppServiceComponent build() {
      // Fails if service(...) was not called first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(singletonComponentImpl, service);
    }

    @Override
    public ServiceComponentBuilder2 service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    private ServiceComponentBuilder2(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }
  }

  /**
   * Leaf component for views inside fragments; it only stores its ancestors and exposes no
   * bindings of its own.
   */
  private static final class ViewWithFragmentComponentImpl extends AppViewWithFragmentComponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

    private ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View viewParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;


    }
  }

  /**
   * Fragment-level component; it reuses the activity's ViewModel factory setup and creates
   * view-with-fragment builders.
   */
  private static final class FragmentComponentImpl extends AppFragmentComponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    /**
     * Self reference handed to child builders so view-with-fragment components point back at this
     * exact instance.
     */
    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the parent activity component, so a fragment sees the same ViewModel key set
      // and a ViewModel builder tied to the same retained component as its activity.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder per call; the view itself is supplied later through view(...).
      return new ViewWithFragmentComponentBuilder2(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
    }

    @Override
    public void injectCallHistoryCategoryFragment(CallHistoryCategoryFragment callHistoryCategoryFragment) {
    }

    @Override
    public void injectCallHistoryFragment(CallHistoryFragment callHistoryFragment) {
    }

    @Override
    public void injectConversationListFragment(ConversationListFragment conversationListFragment) {
    }

    @Override
    public void injectImMainFragment(ImMainFragment imMainFragment) {
    }
  }

  /**
   * View component under an activity only; it stores its ancestors and adds no bindings.
   */
  private static final class ViewComponentImpl extends AppViewComponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final ViewComponentImpl viewComponentImpl = this;

    private ViewComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View viewParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }
  }

  /**
   * Activity-level component: it is the source of ViewModel factory data and of fragment and view
   * builders.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the current key set from getViewModelKeys with a fresh ViewModel builder; both
      // are rebuilt on each call, so the result is never cached here.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder2(singletonComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // The ViewModel builder is parented on the retained component, not on this activity
      // component, so ViewModel components do not hold the Activity.
      return new ViewModelComponentBuilder2(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this component as the fragment's activity parent along with the shared singleton
      // and retained components.
      return new FragmentComponentBuilder2(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilder2(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectCallKitActivity(CallKitActivity callKitActivity) {
    }

    @Override
    public void injectCallHistoryActivity(CallHistoryActivity callHistoryActivity) {
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Collects one key from each of three key providers into a set sized for three; if two
      // providers returned the same key the set would hold fewer entries.
      return SetBuilder.<String>newSetBuilder(3).add(CallHistoryViewModelKeyFactory.provideKey()).add(CallViewModelKeyProvider.provideName()).add(DBOldDataViewModelKeyFactory.provideKey()).build();
    }
  }

  /**
   * One instance is built per ViewModelComponentBuilder2.build call; it maps ViewModel class names
   * to providers that construct them.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * These three providers are not memoized, so each get builds a new ViewModel with new
     * repositories.
     */
    private Provider<CallHistoryViewModel> callHistoryViewModelProvider;

    private Provider<CallViewModel> callViewModelProvider;

    private Provider<DBOldDataViewModel> dbOldDataViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


      // Called from the constructor so that the provider fields are set before getHiltViewModelMap
      // can be called.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Not cached: each call makes a new UserRepository, but the UserInfoDao inside is the shared
     * memoized one from the singleton component.
     */
    private UserRepository createUserRepository() {
      return new UserRepository(singletonComponentImpl.userDao.get());
    }

    /**
     * Builds a new UserRepository as well, so every CallHistoryRepository gets its own
     * UserRepository over the shared DAOs.
     */
    private CallHistoryRepository createCallHistoryRepository() {
      return new CallHistoryRepository(singletonComponentImpl.callHistoryDao.get(), createUserRepository());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The integer passed to each SwitchingProvider picks the case in its get method, so these
      // ids must stay in step with the switch below.
      this.callHistoryViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.callViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.dbOldDataViewModelProvider = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on every call with string keys of fully qualified class names; the raw
      // Provider casts let each typed provider sit under Provider<ViewModel>.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3).put("com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel", (Provider) callHistoryViewModelProvider).put("com.norvarix.premlive.video.viewmodel.CallViewModel", (Provider) callViewModelProvider).put("com.norvarix.premlive.ui.main.DBOldDataViewModel", (Provider) dbOldDataViewModelProvider).build();
    }

    /**
     * One class stands in for several providers: the id chosen at construction decides which
     * ViewModel get returns, and the unchecked cast to T relies on the id matching the declared
     * type.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: a provider made with id 2 returns a DBOldDataViewModel built from a new
        // CallHistoryRepository and a new BonusMessageRepository from the singleton component.
        switch (id) {
          case 0: // com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel 
          // Each call builds a fresh repository chain: CallHistoryRepository over the shared
          // CallHistoryDao and a new UserRepository.
          return (T) new CallHistoryViewModel(viewModelComponentImpl.createCallHistoryRepository());

          case 1: // com.norvarix.premlive.video.viewmodel.CallViewModel 
          // CallViewModel gets the same kind of dependency as CallHistoryViewModel, but through a
          // separate repository instance.
          return (T) new CallViewModel(viewModelComponentImpl.createCallHistoryRepository());

          case 2: // com.norvarix.premlive.ui.main.DBOldDataViewModel 
          // Mixes scopes: the call-history repository comes from this component and the
          // bonus-message repository from the singleton component, with both backed by shared
          // DAOs.
          return (T) new DBOldDataViewModel(viewModelComponentImpl.createCallHistoryRepository(), singletonComponentImpl.bonusMessageRepository());

          // Any id outside 0 to 2 has no binding and throws an AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-level component; it keeps only the singleton parent and exposes no bindings of its
   * own.
   */
  private static final class ServiceComponentImpl extends AppServiceComponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl,
        Service serviceParam) {
      this.singletonComponentImpl = singletonComponentImpl;


    }
  }

  /**
   * Lives across activity recreation as the parent of activity and ViewModel components, and holds
   * one memoized ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;

      // Sets the lifecycle provider during construction so getActivityRetainedLifecycle never sees
      // an unset field.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the first get create the lifecycle and every later get return that same
      // instance for this retained component.
      this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // New activity builders share this retained component, so activities built from it reach the
      // same lifecycle and ViewModel parent.
      return new ActivityComponentBuilder2(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The lifecycle is created lazily here on the first call, not when the component is built.
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Single-binding switch: only id 0 is defined, and it is the only id passed in initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Obtains the lifecycle through the Hilt library factory; memoization comes from the
          // DoubleCheck wrapper, not from this call.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws an AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component: it owns the database and DAO providers, each memoized, and hands them to every
   * descendant through the builders.
   */
  private static final class SingletonComponentImpl extends AppSingletonComponent {
    /**
     * Every DAO case in SwitchingProvider reads this field, so the first DAO request also triggers
     * creation of the database.
     */
    private Provider<AppDatabase> appDatabase;

    private Provider<ContactsDao> contactsDao;

    private Provider<UserInfoDao> userDao;

    /**
     * Holds the UserRelationDao, which is paired with the UserInfoDao in otherUserInfoProvider.
     */
    private Provider<UserRelationDao> otherUserInfoDao;

    private Provider<CallHistoryDao> callHistoryDao;

    private Provider<BonusMessageDao> messageDao;

    /**
     * Holds the MessageTipsDao; chatMessageTipsRepository is its only reader.
     */
    private Provider<MessageTipsDao> callRecordDao;

    private Provider<GooglePayDao> payGoogleDao;

    private Provider<PayInfoDao> payInfoDao;

    /**
     * Self reference passed to providers and child builders, so they all read this instance's
     * provider fields.
     */
    private final SingletonComponentImpl singletonComponentImpl = this;

    private SingletonComponentImpl() {

      // All provider fields are assigned here, before any get; SwitchingProvider reads the fields
      // only at get time, so a get before this finished would hit a null field.
      initialize();

    }

    /**
     * Not cached: each call wraps the shared ContactsDao in a new repository.
     */
    private ContactsRepository createContactsRepository() {
      return new ContactsRepository(contactsDao.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Ids are not in field order: 1 is the database and 0 the UserInfoDao, and only the id ties
      // each field to its case in the switch below.
      this.appDatabase = dagger.internal.DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonComponentImpl, 1));
      this.userDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<UserInfoDao>(singletonComponentImpl, 0));
      this.otherUserInfoDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<UserRelationDao>(singletonComponentImpl, 2));
      this.messageDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<BonusMessageDao>(singletonComponentImpl, 3));
      this.callRecordDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<MessageTipsDao>(singletonComponentImpl, 4));
      this.contactsDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ContactsDao>(singletonComponentImpl, 5));
      this.payGoogleDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<GooglePayDao>(singletonComponentImpl, 6));
      this.payInfoDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PayInfoDao>(singletonComponentImpl, 7));
      // Assignment order does not affect creation order: nothing is created until the first get,
      // and then the database is created before the requested DAO.
      this.callHistoryDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CallHistoryDao>(singletonComponentImpl, 8));
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so no binding adds a value for this flag.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder; the retained component it builds gets its own lifecycle
      // provider.
      return new ActivityRetainedComponentBuilder2(singletonComponentImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilder2(singletonComponentImpl);
    }

    @Override
    public ContactsProvider contactsProvider() {
      // Each call returns a new ContactsProvider over a new ContactsRepository, both backed by the
      // one ContactsDao.
      return new ContactsProvider(createContactsRepository());
    }

    @Override
    public BonusMessageRepository bonusMessageRepository() {
      // Also used by the ViewModel component for DBOldDataViewModel; the repository is new per
      // call, but the DAO is shared.
      return new BonusMessageRepository(messageDao.get());
    }

    @Override
    public ChatMessageTipsRepository chatMessageTipsRepository() {
      return new ChatMessageTipsRepository(callRecordDao.get());
    }

    @Override
    public PayInfoManager payInfoManager() {
      // Manager and repository are new per call, while the PayInfoDao inside is the memoized one.
      return new PayInfoManager(createPayInfoRepository());
    }

    @Override
    public OtherUserInfoProvider otherUserInfoProvider() {
      // Both DAOs come from their memoized providers, so every OtherUserInfoProvider shares the
      // same two DAO instances.
      return new OtherUserInfoProvider(userDao.get(), otherUserInfoDao.get());
    }

    @Override
    public PayGoogleManager payGoogleManager() {
      // Manager and repository are new per call, while the GooglePayDao inside is the memoized
      // one.
      return new PayGoogleManager(createPayGoogleRepository());
    }

    private PayGoogleRepository createPayGoogleRepository() {
      return new PayGoogleRepository(payGoogleDao.get());
    }

    private PayInfoRepository createPayInfoRepository() {
      return new PayInfoRepository(payInfoDao.get());
    }

    /**
     * Id-driven provider for the database and the eight DAOs; its results are memoized by the
     * DoubleCheck wrappers built in initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponentImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: the first userDao.get runs case 0, which calls appDatabase.get, which runs case
        // 1 and creates the database; a later contactsDao.get runs case 5 and reuses that
        // database.
        switch (id) {
          case 0: // UserInfoDao
          return (T) DatabaseModule.provideUserInfoDao(singletonComponentImpl.appDatabase.get());

          case 1: // com.norvarix.premlive.base.data.roomdb.AppDatabase 
          // Takes no inputs; it runs at most once per component because appDatabase wraps it in
          // DoubleCheck.
          return (T) DatabaseModule.provideDatabase();

          case 2: // UserRelationDao
          return (T) DatabaseModule.provideUserRelationDao(singletonComponentImpl.appDatabase.get());

          case 3: // BonusMessageDao
          return (T) DatabaseModule.provideBonusMessageDao(singletonComponentImpl.appDatabase.get());

          case 4: // MessageTipsDao
          return (T) DatabaseModule.provideMessageTipsDao(singletonComponentImpl.appDatabase.get());

          case 5: // ContactsDao
          return (T) DatabaseModule.provideContactsDao(singletonComponentImpl.appDatabase.get());

          case 6: // GooglePayDao
          return (T) DatabaseModule.provideGooglePayDao(singletonComponentImpl.appDatabase.get());

          case 7: // PayInfoDao
          return (T) DatabaseModule.providePayInfoDao(singletonComponentImpl.appDatabase.get());

          case 8: // CallHistoryDao
          return (T) DatabaseModule.provideCallHistoryDao(singletonComponentImpl.appDatabase.get());

          // Any id outside 0 to 8 has no binding and throws an AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
