/*
 * Uploads a profile image file as the user's avatar by returning the auth repository's upload
 * state flow. flowOn moves the upstream upload work to Dispatchers.IO, while collectors receive
 * the states on their own context.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.domain.repository.AuthRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class UploadProfileImage @Inject constructor(private val authRepository: AuthRepository) {
    operator fun invoke(profileImageFile: File): Flow<UploadProfileState> {
        return authRepository.uploadAvatar(profileImageFile).flowOn(Dispatchers.IO)
    }
}
