/*
 * Room DAO that reads all stored rule parameters or saves one.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AddParamsDAO_v2 {
  @Query("Select * from AddParamsEntity_v2")
  List<AddParamsEntity_v2> getAllParams();

  /**
   * The key is paramid, so saving a known paramid overwrites that row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void saveParamsInDB(AddParamsEntity_v2 item);
}
