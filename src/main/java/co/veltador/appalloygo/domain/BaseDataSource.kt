package co.veltador.appalloygo.domain

/**
 * Base of the data sources that are not backed by Firebase (e.g. the HTTP ones).
 */
abstract class BaseDataSource
