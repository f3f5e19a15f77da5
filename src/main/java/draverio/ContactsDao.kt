/*
 * Room data access for contacts_history: single or batch insert, each replacing a row whose key
 * already exists, and a synchronous load of every row for one ownerLogin.
 */
package draverio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ContactHistoryEntity

@Dao
interface ContactsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContact(entity: ContactHistoryEntity)



    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContacts(entity: List<ContactHistoryEntity>)

    @Query("SELECT * FROM contacts_history where ownerLogin=:ownerLogin")
    fun loadContacts(ownerLogin: String): List<ContactHistoryEntity>

}
