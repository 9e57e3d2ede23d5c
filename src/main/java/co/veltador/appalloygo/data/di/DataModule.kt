/*
 * Tells Hilt which concrete class to use for each data-source, repository and sync-service
 * interface in the app-wide singleton component. Each @Binds method maps its parameter type to its
 * return type. Hilt builds the implementation from whatever binding it has for that class, so
 * nothing is constructed here. The two SyncService bindings differ only in their @Named qualifier,
 * so an injection point must name one of them.
 */
package co.veltador.appalloygo.data.di

import co.veltador.appalloygo.data.repository.AppBundleRepositoryImpl
import co.veltador.appalloygo.data.repository.AppDescriptorRepositoryImpl
import co.veltador.appalloygo.data.repository.AppRepositoryImpl
import co.veltador.appalloygo.data.repository.AuthRepositoryImpl
import co.veltador.appalloygo.data.repository.BundleMetaDataRepositoryImpl
import co.veltador.appalloygo.data.repository.TeamRepositoryImpl
import co.veltador.appalloygo.data.repository.WhiteLabelRepositoryImpl
import co.veltador.appalloygo.data.service.FirebaseSyncDescriptorService
import co.veltador.appalloygo.data.service.FirebaseSyncEmailService
import co.veltador.appalloygo.data.source.BundleMetadataDataSource
import co.veltador.appalloygo.data.source.GoBundleDataSource
import co.veltador.appalloygo.data.source.local.BundleMetadataLocalDataSource
import co.veltador.appalloygo.data.source.pref.PrefPermissionConfigDataSource
import co.veltador.appalloygo.data.source.remote.FirebaseAppDataSource
import co.veltador.appalloygo.data.source.remote.FirebaseAuthDataSource
import co.veltador.appalloygo.data.source.remote.FirebaseTeamDataSource
import co.veltador.appalloygo.data.source.remote.appbundle.GoBundleRemoteDataSource
import co.veltador.appalloygo.data.source.remote.descriptor.DescriptorRemoteDataSource
import co.veltador.appalloygo.data.source.remote.whitelabel.WhiteLabelRemoteDataSource
import co.veltador.appalloygo.domain.SyncService
import co.veltador.appalloygo.domain.repository.AppBundleRepository
import co.veltador.appalloygo.domain.repository.AppRepository
import co.veltador.appalloygo.domain.repository.AuthRepository
import co.veltador.appalloygo.domain.repository.BundleMetaDataRepository
import co.veltador.appalloygo.domain.repository.DescriptorRepository
import co.veltador.appalloygo.domain.repository.TeamRepository
import co.veltador.appalloygo.domain.repository.WhiteLabelRepository
import co.veltador.appalloygo.domain.source.AppDataSource
import co.veltador.appalloygo.domain.source.AuthDataSource
import co.veltador.appalloygo.domain.source.GoDescriptorDataSource
import co.veltador.appalloygo.domain.source.PermissionConfigDataSource
import co.veltador.appalloygo.domain.source.TeamDataSource
import co.veltador.appalloygo.domain.source.WhiteLabelDataSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * Binds each data-layer abstraction to its implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {

    @Binds
    abstract fun bindAppDataSource(dataSource: FirebaseAppDataSource): AppDataSource

    @Binds
    abstract fun bindAuthDataSource(dataSource: FirebaseAuthDataSource): AuthDataSource

    @Binds
    abstract fun bindTeamDataSource(dataSource: FirebaseTeamDataSource): TeamDataSource

    /**
     * Descriptors are bound to a remote source here; the local DescriptorDao comes separately from
     * DatabaseModule.
     */
    @Binds
    abstract fun bindGoDescriptorDataSource(dataSource: DescriptorRemoteDataSource): GoDescriptorDataSource

    @Binds
    abstract fun bindWhiteLabelDataSource(dataSource: WhiteLabelRemoteDataSource): WhiteLabelDataSource

    @Binds
    abstract fun bindPermissionConfigDataSource(dataSource: PrefPermissionConfigDataSource): PermissionConfigDataSource

    @Binds
    abstract fun bindGoBundleDataSource(dataSource: GoBundleRemoteDataSource): GoBundleDataSource

    /**
     * Bundle metadata is bound to a local implementation, while the bundle source above is bound
     * to a remote one.
     */
    @Binds
    abstract fun bindBundleMetadataDataSource(dataSource: BundleMetadataLocalDataSource): BundleMetadataDataSource

    /**
     * Each domain repository interface maps to one implementation, so changing a binding here
     * changes it for every consumer in the app.
     */
    @Binds
    abstract fun bindAppRepository(repository: AppRepositoryImpl): AppRepository

    @Binds
    abstract fun bindAuthRepository(repository: AuthRepositoryImpl): AuthRepository

    @Binds
    abstract fun bindTeamRepository(repository: TeamRepositoryImpl): TeamRepository

    /**
     * This is the one pair whose interface and implementation names differ: DescriptorRepository
     * is bound to AppDescriptorRepositoryImpl.
     */
    @Binds
    abstract fun bindDescriptorRepository(repository: AppDescriptorRepositoryImpl): DescriptorRepository

    @Binds
    abstract fun bindAppBundleRepository(repository: AppBundleRepositoryImpl): AppBundleRepository

    @Binds
    abstract fun bindBundleMetaDataRepository(repository: BundleMetaDataRepositoryImpl): BundleMetaDataRepository

    @Binds
    abstract fun bindWhiteLabelRepository(repository: WhiteLabelRepositoryImpl): WhiteLabelRepository

    /**
     * Two bindings of the same interface would clash without qualifiers. Consumers ask for
     * "descriptorSync" or "emailSync", and a misspelled name fails at compile time as a missing
     * binding.
     */
    @Binds
    @Named("descriptorSync")
    abstract fun bindDescriptorSyncService(service: FirebaseSyncDescriptorService): SyncService

    @Binds
    @Named("emailSync")
    abstract fun bindEmailSyncService(service: FirebaseSyncEmailService): SyncService
}
