/*
 * Declares the Server table operations that ServerDao_Impl carries out. The bulk insert replaces
 * rows whose key already exists. The single insert uses the default abort strategy, so a key clash
 * throws instead.
 */
package com.dralalin.doravpnv4.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralalin.doravpnv4.model.Server;

import java.util.List;

@Dao
public interface ServerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllServers(List<Server> list);

    @Insert
    void insert(Server server);

    @Delete
    void delete(Server server);

    @Update
    void update(Server server);

    @Query("DELETE FROM server")
    void deleteAll();

    @Query("SELECT * FROM server")
    List<Server> getAll();
}
