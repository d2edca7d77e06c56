/*
 * Room database over the single Server entity at schema version 1, reaching that table only
 * through serverDao.
 */
package com.dralalin.doravpnv4.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.room.dao.ServerDao;

@Database(entities = {Server.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ServerDao serverDao();
}
