/*
 * Reads users ordered by UserId on Dispatchers.IO. All users come as a one-shot cold flow, and
 * only those with Aktif = 1 come through a suspend call.
 */
package snr.keikopos.db.dao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import snr.keikopos.db.KeikoDatabase
import snr.keikopos.db.entities.UserEntity

class UserDao(private val db: KeikoDatabase) {
    /**
     * where is placed into the SQL text unchanged; the callers here pass only fixed strings, and
     * an empty one means no filter.
     */
    private fun users(where: String) =
        db.query("SELECT UserId, UserName FROM users $where ORDER BY UserId") { UserEntity(it.getString(1), it.getString(2)) }

    fun selectAll(): Flow<List<UserEntity>> = flow { emit(users("")) }.flowOn(Dispatchers.IO)

    /**
     * Hanya user yang ditandai aktif (Aktif = 1).
     */
    suspend fun getActiveUsers(): List<UserEntity> = withContext(Dispatchers.IO) { users("WHERE Aktif = 1") }
}
