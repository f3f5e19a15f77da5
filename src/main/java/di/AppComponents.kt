/*
 * Declares the abstract component types of the app's Hilt graph, one per Hilt scope, each listing
 * the provision, injection and builder methods the graph exposes. Lookups flow down a tree. The
 * singleton hands out the activity-retained and service builders. The retained component hands out
 * the activity builder. The activity hands out the fragment and view builders, and the fragment
 * hands out the view-with-fragment builder. Getters required by the app's own entry point
 * interfaces are overridden to forward to the abstract provision methods, so one binding serves
 * both names.
 */
package di

import com.norvarix.premlive.App
import com.norvarix.premlive.base.data.repository.BonusMessageRepository
import com.norvarix.premlive.base.data.repository.ChatMessageTipsRepository
import com.norvarix.premlive.base.helper.OtherUserInfoEntryPoint
import com.norvarix.premlive.base.helper.OtherUserInfoProvider
import com.norvarix.premlive.im.call.fragment.CallHistoryActivity
import com.norvarix.premlive.im.call.fragment.CallHistoryCategoryFragment
import com.norvarix.premlive.im.call.fragment.CallHistoryFragment
import com.norvarix.premlive.im.conversation.fragment.ConversationListFragment
import com.norvarix.premlive.im.helper.ChatEntryPoint
import com.norvarix.premlive.im.main.ImMainFragment
import com.norvarix.premlive.im.support.ContactsProvider
import com.norvarix.premlive.im.support.ContactsProviderEntryPoint
import com.norvarix.premlive.ui.main.MainActivityEntryPoint
import com.norvarix.premlive.video.CallKitActivity
import com.norvarix.premlive.video.CallKitEntryPoint
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import payment.hilt.PayGoogleManager
import payment.hilt.PayGoogleManagerEntryPoint
import payment.hilt.PayInfoManager
import payment.hilt.PayInfoManagerEntryPoint

/*
 * The component types of the app's Hilt graph that AppHiltComponent implements. Each one carries
 * the entry points the hilt-android runtime and the app's @EntryPoint interfaces look it up by.
 */

abstract class AppSingletonComponent : SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    ContactsProviderEntryPoint, ChatEntryPoint, PayInfoManagerEntryPoint, PayGoogleManagerEntryPoint,
    OtherUserInfoEntryPoint {
    /**
     * Fills App's injected members, which stay unset until this runs on the app instance.
     */
    abstract fun injectApp(app: App)
    /**
     * Each provision method returns the graph's binding for its type. Whether a binding is scoped
     * is decided by that binding's own declaration.
     */
    abstract fun contactsProvider(): ContactsProvider
    abstract fun bonusMessageRepository(): BonusMessageRepository
    abstract fun chatMessageTipsRepository(): ChatMessageTipsRepository
    abstract fun payInfoManager(): PayInfoManager
    abstract fun otherUserInfoProvider(): OtherUserInfoProvider
    abstract fun payGoogleManager(): PayGoogleManager

    override fun getContactsProvider() = contactsProvider()
    override fun getChatRepository() = bonusMessageRepository()
    override fun getDataRepository() = chatMessageTipsRepository()
    override fun getPayInfoManager() = payInfoManager()
    override fun getOtherUserInfoProvider() = otherUserInfoProvider()
    override fun getPayGoogleManager() = payGoogleManager()
}

/**
 * Reached through the singleton's retained-builder entry point. It exposes the retained lifecycle
 * to Hilt's retained component manager and hands out the activity component builder.
 */
abstract class AppActivityRetainedComponent : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Each nested Builder extends the matching hilt-android builder interface, which lets Hilt's
     * component managers create each child component from its parent.
     */
    interface Builder : ActivityRetainedComponentBuilder
}

abstract class AppActivityComponent : ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint, MainActivityEntryPoint, CallKitEntryPoint {
    /**
     * Expose the view-model key set and the ViewModelComponent builder for Hilt's view-model
     * factory.
     */
    abstract fun getViewModelKeys(): Set<String>
    abstract fun getViewModelComponentBuilder(): ViewModelComponentBuilder
    /**
     * Members-injection methods for the two activities. Only CallKitActivity also has an
     * entry-point method, inject, which forwards here.
     */
    abstract fun injectCallKitActivity(callKitActivity: CallKitActivity)
    abstract fun injectCallHistoryActivity(callHistoryActivity: CallHistoryActivity)

    override fun inject(activity: CallKitActivity) = injectCallKitActivity(activity)

    interface Builder : ActivityComponentBuilder
}

abstract class AppFragmentComponent : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    /**
     * Members-injection methods: each fills the injected fields of the given fragment from this
     * component's bindings.
     */
    abstract fun injectCallHistoryCategoryFragment(fragment: CallHistoryCategoryFragment)
    abstract fun injectCallHistoryFragment(fragment: CallHistoryFragment)
    abstract fun injectConversationListFragment(fragment: ConversationListFragment)
    abstract fun injectImMainFragment(fragment: ImMainFragment)

    interface Builder : FragmentComponentBuilder
}

abstract class AppViewModelComponent : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    interface Builder : ViewModelComponentBuilder
}

/**
 * Serves views whose context is an activity. The view-with-fragment variant below serves views
 * inside a fragment, and its builder comes from the fragment component's entry point.
 */
abstract class AppViewComponent : ViewComponent, GeneratedComponent {
    interface Builder : ViewComponentBuilder
}

abstract class AppViewWithFragmentComponent : ViewWithFragmentComponent, GeneratedComponent {
    interface Builder : ViewWithFragmentComponentBuilder
}

/**
 * Built from the singleton component's service-builder entry point, one per injected service.
 */
abstract class AppServiceComponent : ServiceComponent, GeneratedComponent {
    interface Builder : ServiceComponentBuilder
}
