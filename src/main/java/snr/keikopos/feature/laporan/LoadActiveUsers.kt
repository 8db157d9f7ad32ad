/*
 * Reads the active users through the database's user DAO and stores them in the given Compose
 * state, replacing its previous list.
 */
package snr.keikopos.feature.laporan

import androidx.compose.runtime.MutableState
import snr.keikopos.db.KeikoDatabase
import snr.keikopos.db.entities.UserEntity

suspend fun loadActiveUsers(
    db: KeikoDatabase,
    userOptions: MutableState<List<UserEntity>>
) {
    val users = db.userDao().getActiveUsers()
    userOptions.value = users
}
