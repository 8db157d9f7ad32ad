/*
 * Checks that loadActiveUsers, given the shared test database, fills the passed state with exactly
 * the two expected users.
 */
package snr.keikopos.feature.laporan

import androidx.compose.runtime.mutableStateOf
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import snr.keikopos.TestDatabase
import snr.keikopos.db.entities.UserEntity

class LoadActiveUsersTest {
    @Test
    fun stateHoldsActiveUsersOnly() = runBlocking {
        val state = mutableStateOf(emptyList<UserEntity>())
        loadActiveUsers(TestDatabase.database, state)
        // List equality also checks order, so ADM must come before KSR.
        assertEquals(listOf(UserEntity("ADM", "Admin"), UserEntity("KSR", "Kasir")), state.value)
    }
}
