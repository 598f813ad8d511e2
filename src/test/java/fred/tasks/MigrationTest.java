/*
 * Writes a store file in the schema-0 layout by hand, opens Realm so the app migrates it, and then
 * reads the file back. The check covers the row's values, a new hex id in place of the numeric
 * one, and the schema-3 column set.
 */
package fred.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.Task;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 10: a store written at schema 0 is migrated to 3 when the app opens it. */
public class MigrationTest extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void schemaZeroStoreIsMigratedToThree() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "default.realm");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The schema version goes first, then a map from table name to a list of rows.
            out.writeLong(0);
            // Schema 0 has a numeric id and no notes column.
            out.writeObject(new HashMap<>(Map.of("Task", List.of(new HashMap<>(
                    Map.of("id", 7L, "title", "Buy milk", "project", "Home"))))));
        }
        Task task = Realm.getDefaultInstance().where(Task.class).findAll().get(0);
        // The numeric id 7 is replaced by a 24-hex-digit ObjectId string.
        assertTrue(task.getId().matches("[0-9a-f]{24}"));
        assertEquals("Buy milk", task.getTitle());
        assertEquals("Home", task.getProject());
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The version written back is 3.
            assertEquals(3, in.readLong());
            Map<String, Object> row = ((Map<String, List<Map<String, Object>>>) in.readObject()).get("Task").get(0);
            // The old id column is gone and notes is added.
            assertEquals(Set.of("_id", "title", "project", "notes"), row.keySet());
        }
    }
}
