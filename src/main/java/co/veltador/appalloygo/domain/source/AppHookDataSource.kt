/*
 * Declares reading, saving and deleting app hooks, either for one app id or for all of them.
 */
package co.veltador.appalloygo.domain.source

import co.veltador.appalloygo.domain.models.AppHook

abstract class AppHookDataSource {

    abstract suspend fun getAllAppHooks(appId: String): List<AppHook>

    /**
     * Overload with no appId argument.
     */
    abstract suspend fun getAllAppHooks(): List<AppHook>

    /**
     * Not suspending, unlike both delete methods.
     */
    abstract fun saveHooks(appId: String, hookIds: List<String>)

    abstract suspend fun deleteHooks(appId: String)

    abstract suspend fun deleteAllHooks()

}
