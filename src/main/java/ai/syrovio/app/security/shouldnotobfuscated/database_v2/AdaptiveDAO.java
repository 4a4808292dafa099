/*
 * Room access to AdaptiveEntity rows: read all of them, or insert one, replacing any row it
 * conflicts with.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AdaptiveDAO {
  @Query("Select * from AdaptiveEntity")
  List<AdaptiveEntity> getAllAdaptiveData();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void saveAdaptiveObjInDB(AdaptiveEntity item);
}
