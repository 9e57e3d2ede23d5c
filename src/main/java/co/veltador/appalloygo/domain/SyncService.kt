package co.veltador.appalloygo.domain

/**
 * A background sync that Home starts with execute() and stops with destroy().
 */
interface SyncService {
    fun execute()
    fun destroy()
}
