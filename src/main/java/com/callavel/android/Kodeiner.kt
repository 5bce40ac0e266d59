package com.callavel.android

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import at.favre.lib.armadillo.Armadillo
import com.callavel.android.identity.IdentitySvc
import com.callavel.android.network.Networker
import com.callavel.android.pushnotif.PushNotificationSvc
import com.callavel.android.rest.volley.DateDeserializer
import com.callavel.android.s4c.S4cSvc
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_
import com.callavel.android.servicelayer.user.UserService
import com.callavel.android.stories.service.StoryLoader
import com.callavel.android.user.UserSvc
import com.callavel.android.wallet.WalletEventHandler
import com.callavel.android.wallet.model.TicketRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import callavel.security.BarcodeCrypto
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DKodein
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.generic.allInstances
import org.kodein.di.generic.bind
import org.kodein.di.direct
import org.kodein.di.generic.eagerSingleton
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import java.util.Date

class Kodeiner(context: Context) : KodeinAware {
    private val hostContext = context
    private val appContext = context.applicationContext
    override val kodein = Kodein {
        bind<Networker>() with singleton { Networker(kodein, appContext) }
        bind<Context>() with singleton { appContext }
        bind<RemoteConfigService>() with provider { RemoteConfigService_.getInstance_(appContext) }
        bind<TicketRepository>() with singleton { TicketRepository() }
        bind<BarcodeCrypto.Encryptor>() with provider {
            // Falls back to the bundled public key when the purchase card has none
            kodein.direct.Instance(TT(S4cSvc::class)).getPurchaseCard()?.publicKey?.let { BarcodeCrypto.createEncryptor(it) }
                ?: BarcodeCrypto.createEncryptor(
                    "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "")
        }
        bind<PushNotificationSvc>() with singleton { PushNotificationSvc(kodein) }
        bind<SharedPreferences>() with provider { appContext.getSharedPreferences("prefs", Context.MODE_PRIVATE) }
        bind<SharedPreferences>("securePrefs") with singleton {
            val builder = Armadillo.create(appContext, "securePrefs")
            builder.encryptionFingerprint(appContext)
            builder.build()
        }
        bind<StoryLoader>() with provider { StoryLoader(kodein) }

        bind<Gson>() with singleton {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(Date::class.java, DateDeserializer())
            builder.create()
        }
        bind<UserSvc>() with singleton { UserSvc(kodein) }
        bind<IdentitySvc>() with singleton { IdentitySvc(kodein) }
        bind<SQLiteOpenHelper>() with singleton { CallavelApp.getInstance().dbManager.getOpenHelper() }
        bind<UserService>() with singleton { CallavelApp.getInstance().userService }
        bind<String>("userId") with provider { kodein.direct.instance<UserService>().getUserId() }

        bind<WalletEventHandler>() with eagerSingleton { WalletEventHandler(kodein) }
        bind<S4cSvc>() with singleton { S4cSvc(kodein, appContext) }

        bind<Handler>() with provider { Handler() }

        // Once the container is built, hook up event handlers and start auto-initializables
        onReady {
            allInstances<AutoEventHandler>().forEach {
                EventBus.getDefault().register(it)
            }
            allInstances<AutoInitializable>().forEach {
                it.initialize()
            }
            allInstances<AutoInitializable>().forEach {
                it.start()
            }
        }
    }

    fun direct(): DKodein {
        return kodein.direct
    }

    companion object
}
