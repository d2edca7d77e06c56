/*
 * Exercises the Room ServerDao on the test application's database, running each call through the
 * inherited off helper. A bulk insert replaces rows that share an id, while a single insert of an
 * existing id fails with a constraint error. Update and delete match rows by id, and deleteAll
 * empties the table.
 */
package com.dralalin.doravpnv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.room.DatabaseClient;
import com.dralalin.doravpnv4.room.dao.ServerDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerDaoTest extends AppRun {

    /**
     * Only the id and country vary; the profile text is checked again after the replace.
     */
    private static Server server(int id, String country) {
        return new Server(id, country, "flag:us", "remote a 1", "u", "p", "free");
    }

    @Test
    public void writesAndReadsTheServerTable() throws Exception {
        ServerDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().serverDao();
        off(() -> { dao.insertAllServers(Arrays.asList(server(1, "A"), server(2, "B"))); return null; });
        // Inserting id 2 again through the bulk call replaces B with C instead of failing.
        off(() -> { dao.insertAllServers(Arrays.asList(server(2, "C"))); return null; });
        assertThrows(SQLiteConstraintException.class, () -> off(() -> { dao.insert(server(1, "D")); return null; }));
        off(() -> { dao.insert(server(3, "E")); return null; });
        Server updated = server(1, "F");
        updated.setStatus("premium");
        // The delete passes an empty country, so it can only remove id 3 because rows are matched
        // by id.
        off(() -> { dao.update(updated); dao.delete(server(3, "")); return null; });
        List<Server> all = off(dao::getAll);
        assertEquals(2, all.size());
        // The rows come back in id order here: 1 updated to F, then 2 as C.
        assertEquals("F", all.get(0).getCountry());
        assertEquals("premium", all.get(0).getStatus());
        assertEquals("C", all.get(1).getCountry());
        assertEquals("remote a 1", all.get(1).getOvpn());
        off(() -> { dao.deleteAll(); return null; });
        assertEquals(0, off(dao::getAll).size());
    }
}
