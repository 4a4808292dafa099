/*
 * Read-only Room DAO that returns every stored app row; it declares no insert or delete.
 */
package ai.syrovio.app.security.shouldnotobfuscated.database_v2;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppListDAO_v2 {
  @Query("Select * from AppListEntity_v2")
  List<AppListEntity_v2> getAllAppList();
}
