/*
 * Room calls createOpenHelper when the database is first opened. RoomOpenHelper, given version 1
 * and the identity hash, checks the schema on open and creates the Server table in a new file.
 * onOpen then hands the open database to the base class and starts invalidation tracking on the
 * Server table, which createInvalidationTracker names.
 */
package com.dralalin.doravpnv4.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dralalin.doravpnv4.room.dao.ServerDao;
import com.dralalin.doravpnv4.room.dao.ServerDao_Impl;

/**
 * Room's companion of AppDatabase, written by hand in the generated style: it creates the Server
 * table with the columns that ServerDao_Impl binds and hands out one ServerDao_Impl. The identity
 * hash must change whenever those columns do.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that every thread sees the lazily built DAO fully constructed, as the
   * double-checked lock below requires.
   */
  private volatile ServerDao _serverDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column names follow Server's fields. id is NOT NULL because it is a Java int.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER NOT NULL, `country` TEXT, `flagUrl` TEXT, `ovpn` TEXT, `ovpnUserName` TEXT, `ovpnUserPassword` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Server`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Must run before any query: the base class works through this database, and the tracker
        // needs it to watch Server.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "6f1c2b0e9d8a4f3c7b5e1a2d3c4b5a69");
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Server");
  }

  @Override
  public void clearAllTables() {
    // Called on the main thread this throws, as Room forbids it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted but the table stays. The transaction means a failure leaves every row in
      // place.
      _db.execSQL("DELETE FROM `Server`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ServerDao serverDao() {
    // Checked again inside the lock, so two racing threads still create only one DAO.
    if (_serverDao == null) {
      synchronized (this) {
        if (_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
      }
    }
    return _serverDao;
  }
}
