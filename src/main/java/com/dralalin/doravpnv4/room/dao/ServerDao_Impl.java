/*
 * Implements ServerDao against a RoomDatabase by binding each Server's seven columns to prepared
 * SQL and reading rows back through a cursor. The constructor builds one adapter for each kind of
 * write: INSERT OR REPLACE for the bulk insert, INSERT OR ABORT for the single insert, a delete
 * and an update both keyed on id, and a shared DELETE statement that clears the table. Each write
 * method asserts it is not inside a suspending transaction, then opens a transaction, runs its
 * statement and marks success. It ends the transaction in finally, so a thrown error rolls the
 * change back. getAll runs its query without an explicit transaction and maps every row into a new
 * Server.
 */
package com.dralalin.doravpnv4.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralalin.doravpnv4.model.Server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServerDao_Impl implements ServerDao {
  /**
   * The database that every adapter is bound to, and whose transactions wrap each call.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAllServers. REPLACE means an incoming row whose id already exists
   * overwrites the stored row.
   */
  private final EntityInsertionAdapter<Server> __insertionAdapterOfServer;

  /**
   * Used only by insert. ABORT makes a duplicate id throw, leaving the table unchanged.
   */
  private final EntityInsertionAdapter<Server> __insertionAdapterOfServer_1;

  /**
   * Deletes by id alone; the other fields of the passed Server play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Server> __deletionAdapterOfServer;

  private final EntityDeletionOrUpdateAdapter<Server> __updateAdapterOfServer;

  /**
   * Reusable statement for deleteAll; each acquire must be matched by a release so the statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ServerDao_Impl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfServer = new EntityInsertionAdapter<Server>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Server` (`id`,`country`,`flagUrl`,`ovpn`,`ovpnUserName`,`ovpnUserPassword`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        // Parameter positions follow the column list in the query: id is 1, country is 2, through
        // status at 7.
        stmt.bindLong(1, value.id);
        // Each nullable String is bound as SQL NULL when null, because bindString does not accept
        // null.
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getFlagUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFlagUrl());
        }
        if (value.getOvpn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOvpn());
        }
        if (value.getOvpnUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOvpnUserName());
        }
        if (value.getOvpnUserPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOvpnUserPassword());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
      }
    };
    this.__insertionAdapterOfServer_1 = new EntityInsertionAdapter<Server>(db) {
      @Override
      public String createQuery() {
        // Same column list and binding as the REPLACE adapter; only the conflict clause differs.
        return "INSERT OR ABORT INTO `Server` (`id`,`country`,`flagUrl`,`ovpn`,`ovpnUserName`,`ovpnUserPassword`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.id);
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getFlagUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFlagUrl());
        }
        if (value.getOvpn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOvpn());
        }
        if (value.getOvpnUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOvpnUserName());
        }
        if (value.getOvpnUserPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOvpnUserPassword());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
      }
    };
    this.__deletionAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(db) {
      @Override
      public String createQuery() {
        // If no row has this id, nothing is deleted and no error is raised.
        return "DELETE FROM `Server` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id as well. Placeholder 8 is the WHERE key, and both come from the
        // same field, so the key does not change.
        return "UPDATE OR ABORT `Server` SET `id` = ?,`country` = ?,`flagUrl` = ?,`ovpn` = ?,`ovpnUserName` = ?,`ovpnUserPassword` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.id);
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getFlagUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFlagUrl());
        }
        if (value.getOvpn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOvpn());
        }
        if (value.getOvpnUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOvpnUserName());
        }
        if (value.getOvpnUserPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOvpnUserPassword());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        // This second binding of id fills the WHERE placeholder. Without it that placeholder stays
        // NULL and the update matches no row.
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM server";
        return _query;
      }
    };
  }

  @Override
  public void insertAllServers(final List<Server> list) {
    // Guards against making this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go through one transaction, so a failure partway leaves none of the list written;
      // an empty list writes nothing.
      __insertionAdapterOfServer.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Server server) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate id throws here. setTransactionSuccessful is then skipped, and the transaction
      // rolls back in finally.
      __insertionAdapterOfServer_1.insert(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Server server) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfServer.handle(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Server server) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id that matches no row changes nothing and does not throw; ABORT applies only to
      // constraint violations.
      __updateAdapterOfServer.handle(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the affected-row count returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Server> getAll() {
    final String _sql = "SELECT * FROM server";
    // Zero bind arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly without copying, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name; a missing column throws rather than reading
      // the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
      final int _cursorIndexOfOvpn = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpn");
      final int _cursorIndexOfOvpnUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserName");
      final int _cursorIndexOfOvpnUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserPassword");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Server _item;
        _item = new Server();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCountry;
        // A NULL column is mapped back to null explicitly, mirroring bindNull on writes. For
        // example, a row stored with a null country comes back with getCountry() returning null.
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(_tmpCountry);
        final String _tmpFlagUrl;
        if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
          _tmpFlagUrl = null;
        } else {
          _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
        }
        _item.setFlagUrl(_tmpFlagUrl);
        final String _tmpOvpn;
        if (_cursor.isNull(_cursorIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _cursor.getString(_cursorIndexOfOvpn);
        }
        _item.setOvpn(_tmpOvpn);
        final String _tmpOvpnUserName;
        if (_cursor.isNull(_cursorIndexOfOvpnUserName)) {
          _tmpOvpnUserName = null;
        } else {
          _tmpOvpnUserName = _cursor.getString(_cursorIndexOfOvpnUserName);
        }
        _item.setOvpnUserName(_tmpOvpnUserName);
        final String _tmpOvpnUserPassword;
        if (_cursor.isNull(_cursorIndexOfOvpnUserPassword)) {
          _tmpOvpnUserPassword = null;
        } else {
          _tmpOvpnUserPassword = _cursor.getString(_cursorIndexOfOvpnUserPassword);
        }
        _item.setOvpnUserPassword(_tmpOvpnUserPassword);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query object in finally, even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, because this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
